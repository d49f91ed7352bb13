/*
 * Represents a section that shows one title and value pair. The constructor always sets its type
 * to SINGLE, and only the two strings go into the Parcel, title first.
 */
package com.zennomex.domain.entity.orderpricedetail

import android.os.Parcel
import android.os.Parcelable

data class OrderPriceDetailFormattedSectionSingleEntity(
    val title: String,
    val value: String
) : OrderPriceDetailFormattedSectionEntity(Type.SINGLE), Parcelable {
    companion object CREATOR : Parcelable.Creator<OrderPriceDetailFormattedSectionSingleEntity> {
        override fun createFromParcel(parcel: Parcel) =
            OrderPriceDetailFormattedSectionSingleEntity(
                title = parcel.readString(),
                value = parcel.readString()
            )

        override fun newArray(size: Int) =
            arrayOfNulls<OrderPriceDetailFormattedSectionSingleEntity>(size)
    }

    /**
     * Overrides the base writeToParcel, so createFromParcel must keep reading title first and
     * value second.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(value)
    }
}
