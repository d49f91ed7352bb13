/*
 * Parcels a pair of nullable strings, writing text and then value, and the private constructor
 * reads them back in the same order.
 */
package com.zennomex.domain.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Contains text and value.
 */
data class ExtendedTariffDetailEntity(
        val text: String?,
        val value: String?
) : Parcelable {

    private constructor(parcel: Parcel) : this(
            text = parcel.readString(),
            value = parcel.readString())

    override fun describeContents() = 0

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(text)
        p.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<ExtendedTariffDetailEntity> {
        override fun createFromParcel(parcel: Parcel) = ExtendedTariffDetailEntity(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ExtendedTariffDetailEntity>(size)
    }
}
