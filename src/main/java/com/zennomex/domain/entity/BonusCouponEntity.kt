/*
 * Parcels a coupon bonus as an int and two strings, and the private Parcel constructor reads them
 * back in the order that writeToParcel writes them.
 */
package com.zennomex.domain.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The bonus a client gets for entering a coupon: the sum and the text to show.
 */
data class BonusCouponEntity(
    val sum: Int,
    val title: String,
    val message: String
) : Parcelable {

    /**
     * The !! relies on title and message being non-null, so writeToParcel never writes a null
     * string for them.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(sum)
        dest.writeString(title)
        dest.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BonusCouponEntity> {
            override fun createFromParcel(parcel: Parcel) = BonusCouponEntity(parcel)
            override fun newArray(size: Int) = arrayOfNulls<BonusCouponEntity>(size)
        }
    }
}
