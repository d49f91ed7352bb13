/*
 * Mutable, Parcelable description of one payment option. The Parcel carries no field names, so
 * writeToParcel and Creator.createFromParcel must handle the same eight values in the same order.
 * The enum is stored as its name, the boolean as 0 or 1, and the amount sits behind a presence
 * flag.
 */
package com.zennomex.api.entities

import android.os.Parcel
import android.os.Parcelable

data class PaymentInfo(
    var paymentName: String,
    var paymentType: PaymentType,
    var corporationId: String? = null,
    var corporationStatus: String? = null,
    var cardInfo: CardInfo? = null,
    var isDefaultPayment: Boolean = false,
    var availableAmount: Int? = null,
    var errorMessage: String? = null
) : Parcelable {

    /**
     * Only CREDIT_CARD entries report as deletable. Every other PaymentType gives false.
     */
    val isDeletable: Boolean
        get() = paymentType == PaymentType.CREDIT_CARD

    class Creator : Parcelable.Creator<PaymentInfo> {

        override fun createFromParcel(parcel: Parcel): PaymentInfo {
            return PaymentInfo(
                paymentName = parcel.readString(),
                paymentType = java.lang.Enum.valueOf(PaymentType::class.java, parcel.readString()),
                corporationId = parcel.readString(),
                corporationStatus = parcel.readString(),
                cardInfo = parcel.readParcelable(PaymentInfo::class.java.classLoader),
                isDefaultPayment = parcel.readInt() != 0,
                availableAmount = if (parcel.readInt() != 0) parcel.readInt() else null,
                errorMessage = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PaymentInfo?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int): Unit {
        parcel.writeString(paymentName)
        parcel.writeString(paymentType.name)
        parcel.writeString(corporationId)
        parcel.writeString(corporationStatus)
        parcel.writeParcelable(cardInfo, flags)
        parcel.writeInt(if (isDefaultPayment) 1 else 0)
        // A presence flag precedes the amount; a missing amount is written as the flag alone
        val availableAmount = availableAmount
        if (availableAmount != null) {
            parcel.writeInt(1)
            parcel.writeInt(availableAmount)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(errorMessage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentInfo> = Creator()
    }
}
