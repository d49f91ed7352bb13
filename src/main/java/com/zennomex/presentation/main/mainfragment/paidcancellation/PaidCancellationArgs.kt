/*
 * Carries the order id, the optional amount and the texts that the paid-cancellation sheet shows,
 * packed so they can travel in a Bundle. writeToParcel and ArgsCreator.createFromParcel must
 * handle the fields in the same order. The nullable amount is stored as an int flag, followed by
 * the float only when the flag is 1. For example, 150.0f writes 1 and then 150.0, while null
 * writes only 0.
 */
package com.zennomex.presentation.main.mainfragment.paidcancellation

import android.os.Parcel
import android.os.Parcelable

data class PaidCancellationArgs(
    val orderId: String,
    val priceAmount: Float?,
    val title: String,
    val description: String,
    val price: String,
    val continueButtonText: String,
    val cancelButtonText: String
) : Parcelable {
    /**
     * Returns 0 because only strings and primitives are written, with no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Any change to the order or count of these writes must be matched in createFromParcel.
        dest.writeString(orderId)
        // presence flag for the nullable amount
        if (priceAmount != null) {
            dest.writeInt(1)
            dest.writeFloat(priceAmount)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(price)
        dest.writeString(continueButtonText)
        dest.writeString(cancelButtonText)
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = ArgsCreator()
    }

    class ArgsCreator : Parcelable.Creator<PaidCancellationArgs> {

        /**
         * Reads back in write order, and the flag is read first so readFloat runs only when 1 was
         * written.
         */
        override fun createFromParcel(source: Parcel): PaidCancellationArgs =
            PaidCancellationArgs(
                orderId = source.readString(),
                priceAmount = if (source.readInt() != 0) source.readFloat() else null,
                title = source.readString(),
                description = source.readString(),
                price = source.readString(),
                continueButtonText = source.readString(),
                cancelButtonText = source.readString()
            )

        override fun newArray(size: Int): Array<PaidCancellationArgs?> = arrayOfNulls(size)
    }
}
