/*
 * Holds one price-detail row (a text, a value and an optional subtext) and makes it Parcelable by
 * writing the three strings in a fixed order that createFromParcel reads back in the same order.
 */
package com.zennomex.domain.entity.orderpricedetail

import android.os.Parcel
import android.os.Parcelable

data class OrderPriceDetailItemEntity(
    val text: String,
    val value: String,
    val subtext: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(text)
            writeString(value)
            writeString(subtext)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OrderPriceDetailItemEntity> {
        /**
         * Because writeToParcel always writes text and value from non-null properties, the two !!
         * reads hold for parcels it wrote, while subtext may come back null.
         */
        override fun createFromParcel(source: Parcel): OrderPriceDetailItemEntity =
            OrderPriceDetailItemEntity(
                source.readString()!!,
                source.readString()!!,
                source.readString()
            )

        override fun newArray(size: Int): Array<OrderPriceDetailItemEntity?> = Array(size) { null }
    }
}
