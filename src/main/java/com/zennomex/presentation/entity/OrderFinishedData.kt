/*
 * Holds the summary of a finished order: date, tariff, price, bonus, trip data, status, payment
 * and donation flag. It can be built from a CmOrder or filled field by field. It crosses a Parcel
 * through a hand-written layout, and OrderFinishedDataCreator must read that layout in exactly the
 * order writeToParcel writes it. Most fields are mutable vars, and the creator sets them inside
 * apply after building with the id alone.
 */
package com.zennomex.presentation.entity

import android.os.Parcel
import android.os.Parcelable

import com.zennomex.api.entities.PaymentInfo
import com.zennomex.entity.CmOrder
import com.zennomex.entity.OrderStatus

import java.util.Date

class OrderFinishedData(
    val orderId: String,
    var fromHistory: Boolean = false,
    var orderDate: Date? = null,
    var tariffName: String? = null,
    var price: Int? = null,
    var bonus: Double? = null,
    var tripTime: Int? = null,
    var tripLength: String? = null,
    var orderStatus: OrderStatus? = null,
    var paymentInfo: PaymentInfo? = null,
    var donationEnabled: Boolean = false
) : Parcelable {

    /**
     * fromHistory is not taken from the order and stays false. The payment shown is the last
     * successful payment if there is one, otherwise order.payment.
     */
    constructor(order: CmOrder) : this(order.orderId) {
        orderDate = order.orderDate
        tariffName = order.tariffName
        price = order.price
        bonus = order.bonus
        tripTime = order.tripTime
        tripLength = order.tripLength
        orderStatus = order.status
        paymentInfo = order.lastSuccessPayment ?: order.payment
        donationEnabled = order.isDonationEnabled
    }

    /**
     * True only for a positive bonus. For example, null or 0.0 gives false, and 0.5 gives true.
     */
    fun hasBonus() = bonus != null && bonus!! > 0

    override fun toString(): String {
        return "OrderFinishedData(orderId='$orderId', fromHistory=$fromHistory, orderDate=$orderDate, " +
            "tariffName=$tariffName, price=$price, bonus=$bonus, tripTime=$tripTime, tripLength=$tripLength, " +
            "orderStatus=$orderStatus, paymentInfo=$paymentInfo, isDonationEnabled=$donationEnabled)"
    }

    override fun describeContents() = 0

    /**
     * Each nullable number, status or payment is written as a presence int followed by its value
     * only when present. For example, price 150 writes 1 then 150, and a null price writes only 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderId)
        dest.writeInt(if (fromHistory) 1 else 0)
        // A Date is written as a Serializable, and null is allowed here without a presence flag.
        dest.writeSerializable(orderDate)
        dest.writeString(tariffName)
        if (price != null) {
            dest.writeInt(1)
            dest.writeInt(price!!)
        } else {
            dest.writeInt(0)
        }
        if (bonus != null) {
            dest.writeInt(1)
            dest.writeDouble(bonus!!)
        } else {
            dest.writeInt(0)
        }
        if (tripTime != null) {
            dest.writeInt(1)
            dest.writeInt(tripTime!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(tripLength)
        if (orderStatus != null) {
            dest.writeInt(1)
            // The status is stored by its enum name, so renaming an OrderStatus constant breaks
            // reading of parcels written with the old name.
            dest.writeString(orderStatus!!.name)
        } else {
            dest.writeInt(0)
        }
        if (paymentInfo != null) {
            dest.writeInt(1)
            // PaymentInfo is written inline with no class name, so the reader must call
            // PaymentInfo.CREATOR directly instead of readParcelable.
            paymentInfo!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (donationEnabled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<OrderFinishedData> {
        override fun createFromParcel(parcel: Parcel) = OrderFinishedDataCreator().createFromParcel(parcel)

        override fun newArray(size: Int): Array<OrderFinishedData?> {
            return arrayOfNulls(size)
        }

    }

    class OrderFinishedDataCreator : Parcelable.Creator<OrderFinishedData> {
        override fun createFromParcel(parcel: Parcel): OrderFinishedData {
            // Reads in the same order as writeToParcel, and each presence int decides whether the
            // value after it is read.
            val orderId = parcel.readString()
            return OrderFinishedData(orderId).apply {
                fromHistory = parcel.readInt() != 0
                orderDate = parcel.readSerializable() as Date?
                tariffName = parcel.readString()
                price = if (parcel.readInt() != 0) parcel.readInt() else null
                bonus = if (parcel.readInt() != 0) parcel.readDouble() else null
                tripTime = if (parcel.readInt() != 0) parcel.readInt() else null
                tripLength = parcel.readString()
                // valueOf throws IllegalArgumentException if the stored name matches no
                // OrderStatus constant.
                orderStatus = if (parcel.readInt() != 0) OrderStatus.valueOf(parcel.readString()!!) else null
                paymentInfo = if (parcel.readInt() != 0) PaymentInfo.CREATOR.createFromParcel(parcel) else null
                donationEnabled = parcel.readInt() != 0
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<OrderFinishedData?>(size)
    }
}
