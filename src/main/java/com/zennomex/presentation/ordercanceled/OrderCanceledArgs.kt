/*
 * Parcelable arguments for the order-cancel screen, written and read field by field in the same
 * order.
 */
package com.zennomex.presentation.ordercanceled

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.entity.OrderStatus

data class OrderCanceledArgs(
    val orderId: String,
    val orderStatus: OrderStatus,
    val isOrderHurry: Boolean
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(orderId)
        // The status is sent by its enum name; valueOf in CREATOR throws if the name is not a
        // constant of OrderStatus.
        out.writeString(orderStatus.name)
        // The Boolean is written as 1 or 0 and read back as non-zero.
        out.writeInt(if (isOrderHurry) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OrderCanceledArgs> = object : Parcelable.Creator<OrderCanceledArgs> {
            override fun newArray(size: Int) = arrayOfNulls<OrderCanceledArgs?>(size)

            override fun createFromParcel(source: Parcel) = OrderCanceledArgs(
                source.readString(),
                OrderStatus.valueOf(source.readString()),
                source.readInt() != 0
            )
        }
    }
}
