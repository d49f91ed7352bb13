/*
 * Carries the address search screen's arguments through a Parcel. The secondary constructor builds
 * the meta info from an address role. writeToParcel and the nested creator must handle fields in
 * the same order, and int flags mark the two nullable fields.
 */
package com.zennomex.presentation.entity

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.AppDefaults
import com.zennomex.domain.entity.PlaceObject
import com.zennomex.entity.AddressCategory
import com.zennomex.entity.AddressMetaInfo
import com.zennomex.entity.AddressRole
import com.zennomex.presentation.main.MainScreenState

data class SearchAddressArgs(
        val address: PlaceObject?,
        val favoriteAddressSpec: AddressCategory,
        val addressMetaInfo: AddressMetaInfo,
        val canSelectAddress: Boolean,
        val addTellToDriverItem: Boolean,
        val addFavoritesItem: Boolean,
        val mainScreenState: MainScreenState?,
        val from: String
) : Parcelable {

    /**
     * Builds the meta info from the role. The second meta info value is AppDefaults.selectedIndex
     * when placeObject is null, and 0 otherwise; for example, any non-null place gives 0.
     */
    constructor(
            placeObject: PlaceObject?,
            favoriteAddressSpec: AddressCategory,
            addressKind: AddressRole,
            canSelectAddress: Boolean,
            addTellToDriverItem: Boolean,
            addFavoritesItem: Boolean,
            mainScreenState: MainScreenState?,
            from: String
    ) : this(placeObject,
            favoriteAddressSpec,
            AddressMetaInfo(addressKind, if (placeObject == null) AppDefaults.selectedIndex else 0),
            canSelectAddress,
            addTellToDriverItem,
            addFavoritesItem,
            mainScreenState,
            from)

    val addressKind: AddressRole
        get() = addressMetaInfo.addressKind

    val hasMainScreenState: Boolean
        get() = mainScreenState != null

    val isFavoriteAddressSpecified: Boolean
        get() = favoriteAddressSpec != AddressCategory.NOT_SPECIFIED

    override fun describeContents()  = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 followed by the place, or only 0. The creator reads this flag to decide whether
        // a place follows.
        if (address != null) {
            parcel.writeInt(1)
            address.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        // The enum is stored by its name and read back with valueOf, so renaming a constant breaks
        // reading older parcels.
        parcel.writeString(favoriteAddressSpec.name)
        parcel.writeParcelable(addressMetaInfo, flags)
        // Booleans are written as 1 or 0, and the creator treats any non-zero int as true.
        parcel.writeInt(if (canSelectAddress) 1 else 0)
        parcel.writeInt(if (addTellToDriverItem) 1 else 0)
        parcel.writeInt(if (addFavoritesItem) 1 else 0)
        // Uses the same presence flag pattern as the address, followed by the enum name only when
        // the state is present.
        if (mainScreenState != null) {
            parcel.writeInt(1)
            parcel.writeString(mainScreenState.name)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(from)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SearchAddressArgs> = SearchAddressArgsCreator()
    }

    class SearchAddressArgsCreator : Parcelable.Creator<SearchAddressArgs> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them, so a change on either side
         * must be mirrored on the other.
         */
        override fun createFromParcel(parcel: Parcel) = SearchAddressArgs(
                if (parcel.readInt() != 0) PlaceObject.CREATOR.createFromParcel(parcel) else null,
                AddressCategory.valueOf(parcel.readString()),
                parcel.readParcelable(SearchAddressArgs::class.java.classLoader) as AddressMetaInfo,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) MainScreenState.valueOf(parcel.readString()) else null,
                parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<SearchAddressArgs>(size)
    }
}
