/*
 * Carries an order notification's title, subtitle and order id through an Android Parcel, writing
 * the three strings in a fixed order that CREATOR reads back in the same order.
 */
package com.zennomex.domain.order

import android.os.Parcel
import android.os.Parcelable

data class OrderNotificationData(
    val title: String?,
    val subTitle: String?,
    val orderId: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            writeString(subTitle)
            writeString(orderId)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderNotificationData> {
            override fun createFromParcel(parcel: Parcel): OrderNotificationData = with(parcel) {
                // The third string must be non-null; a parcel holding null there throws on the
                // non-null assertion.
                OrderNotificationData(readString(), readString(), readString()!!)
            }

            override fun newArray(size: Int): Array<OrderNotificationData?> = arrayOfNulls(size)
        }
    }
}
