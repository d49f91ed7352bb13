/*
 * Represents a section that holds a list of price items. The constructor always sets its type to
 * DETAILED, so only the items need to go into the Parcel.
 */
package com.zennomex.domain.entity.orderpricedetail

import android.os.Parcel
import android.os.Parcelable

data class OrderPriceDetailFormattedSectionDetailedEntity(
    val items: List<OrderPriceDetailItemEntity>
) : OrderPriceDetailFormattedSectionEntity(Type.DETAILED), Parcelable {
    companion object CREATOR : Parcelable.Creator<OrderPriceDetailFormattedSectionDetailedEntity> {
        override fun createFromParcel(parcel: Parcel) =
            OrderPriceDetailFormattedSectionDetailedEntity(
                mutableListOf<OrderPriceDetailItemEntity>().also { items ->
                    repeat(parcel.readInt()) {
                        items.add(OrderPriceDetailItemEntity.CREATOR.createFromParcel(parcel))
                    }
                }
            )

        override fun newArray(size: Int) =
            arrayOfNulls<OrderPriceDetailFormattedSectionDetailedEntity>(size)
    }

    /**
     * Overrides the base writeToParcel, so the type name is not written; the count first tells
     * createFromParcel how many items to read. Because this is a data class, equals and hashCode
     * compare only items.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(items.size)
        items.forEach {
            it.writeToParcel(parcel, 0)
        }
    }
}
