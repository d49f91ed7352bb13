/*
 * Holds a price breakdown as a list of items plus a total, and stores them in a Parcel as the item
 * count, then each item's own fields, then the total.
 */
package com.zennomex.domain.entity.orderpricedetail

import android.os.Parcel
import android.os.Parcelable

data class OrderPriceDetailEntity(
    val details: List<OrderPriceDetailItemEntity>,
    val totalPrice: Int
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<OrderPriceDetailEntity> {
        /**
         * Each item is rebuilt by OrderPriceDetailItemEntity's CREATOR in the order it was
         * written. With 2 items the Parcel holds 2, then item one, then item two, then totalPrice,
         * so the total can only be read after every item has been read.
         */
        override fun createFromParcel(parcel: Parcel) = OrderPriceDetailEntity(
            mutableListOf<OrderPriceDetailItemEntity>().also { details ->
                repeat(parcel.readInt()) {
                    details.add(OrderPriceDetailItemEntity.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<OrderPriceDetailEntity>(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(details.size)
        details.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(totalPrice)
    }

    override fun describeContents(): Int = 0
}
