/*
 * Carries the arguments for the favorite addresses screen through a Parcel. The companion CREATOR
 * passes each read to the nested FavoriteAddressesArgsCreator. That creator must read fields in
 * the same order that writeToParcel at the end of the class writes them.
 */
package com.zennomex.presentation.entity

import android.os.Parcel
import android.os.Parcelable

import com.zennomex.entity.AddressMetaInfo
import com.zennomex.entity.AddressMetricInfo

/**
 * addressMetricInfo defaults to null when not given, and it is written and read like the other
 * fields.
 */
data class FavoriteAddressesArgs(
    val addressMetaInfo: AddressMetaInfo,
    val canSelectAddress: Boolean,
    val hasFavorites: Boolean,
    val addressMetricInfo: AddressMetricInfo? = null
) : Parcelable {
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FavoriteAddressesArgs> {
        override fun createFromParcel(parcel: Parcel) = FavoriteAddressesArgsCreator().createFromParcel(parcel)

        override fun newArray(size: Int): Array<FavoriteAddressesArgs?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads addressMetaInfo, then the two flags as ints where any nonzero value means true, then
     * the optional addressMetricInfo.
     */
    class FavoriteAddressesArgsCreator : Parcelable.Creator<FavoriteAddressesArgs> {
        override fun createFromParcel(parcel: Parcel) =
            FavoriteAddressesArgs(
                parcel.readParcelable(FavoriteAddressesArgs::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readParcelable(FavoriteAddressesArgs::class.java.classLoader)
            )

        override fun newArray(size: Int) = arrayOfNulls<FavoriteAddressesArgs?>(size)
    }

    /**
     * Booleans are stored as 1 or 0. For example, canSelectAddress true and hasFavorites false
     * write 1 then 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(addressMetaInfo, flags)
        parcel.writeInt(if (canSelectAddress) 1 else 0)
        parcel.writeInt(if (hasFavorites) 1 else 0)
        parcel.writeParcelable(addressMetricInfo, flags)
    }
}
