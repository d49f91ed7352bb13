/*
 * A Parcelable result of the address search: the chosen place plus its meta info. The meta info is
 * private and exposed only through the role and position getters. The place is written with no
 * presence flag, so it must be non-null.
 */
package com.zennomex.presentation.entity

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.domain.entity.PlaceObject
import com.zennomex.entity.AddressMetaInfo
import com.zennomex.entity.AddressRole

data class SearchAddressResult(
        val placeObject: PlaceObject,
        private val addressMetaInfo: AddressMetaInfo
) : Parcelable {

    val addressKind: AddressRole
        get() = addressMetaInfo.addressKind

    /**
     * Reads addressPosition from the meta info.
     */
    val distance: Int
        get() = addressMetaInfo.addressPosition

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        placeObject.writeToParcel(parcel, 0)
        parcel.writeParcelable(addressMetaInfo, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SearchAddressResult> = SearchAddressResultCreator()
    }

    class SearchAddressResultCreator : Parcelable.Creator<SearchAddressResult> {

        override fun createFromParcel(parcel: Parcel): SearchAddressResult {
            // Reads the place first and then the meta info, matching the order in writeToParcel.
            return SearchAddressResult(PlaceObject.CREATOR.createFromParcel(parcel), parcel.readParcelable(SearchAddressResult::class.java.classLoader) as AddressMetaInfo)
        }

        override fun newArray(size: Int): Array<SearchAddressResult?> {
            return arrayOfNulls(size)
        }
    }
}
