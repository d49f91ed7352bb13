/*
 * Holds the display sections of a price breakdown and stores them with writeList and readList.
 * These store each element's class name along with its contents, so single and detailed sections
 * come back as their own subclasses.
 */
package com.zennomex.domain.entity.orderpricedetail

import android.os.Parcel
import android.os.Parcelable

data class OrderPriceDetailFormattedEntity(
    val sections: List<OrderPriceDetailFormattedSectionEntity>
) : Parcelable {
    /**
     * While reading, this class loader is used to find each element's class and its CREATOR by
     * name.
     */
    private constructor(parcel: Parcel) : this(mutableListOf<OrderPriceDetailFormattedSectionEntity>().also { sections ->
        parcel.readList(sections, OrderPriceDetailFormattedEntity::class.java.classLoader)
    })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(sections)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderPriceDetailFormattedEntity> =
            object : Parcelable.Creator<OrderPriceDetailFormattedEntity> {
                override fun createFromParcel(parcel: Parcel) =
                    OrderPriceDetailFormattedEntity(parcel)

                override fun newArray(size: Int) = arrayOfNulls<OrderPriceDetailFormattedEntity>(
                    size
                )
            }
    }
}
