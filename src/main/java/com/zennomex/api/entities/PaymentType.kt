/*
 * Enum of payment kinds that is itself Parcelable. Each constant is parceled as its name alone and
 * restored through valueOf, so renaming a constant breaks reading values written under the old
 * name.
 */
package com.zennomex.api.entities

import android.os.Parcel
import android.os.Parcelable

@Suppress("unused")
enum class PaymentType : Parcelable {
    CASH, BONUS, CREDIT_CARD, CORPORATION, GOOGLE_PAY, APPLE_PAY, MTS_MONEY, NONE, UNKNOWN;

    class Creator : Parcelable.Creator<PaymentType> {
        override fun createFromParcel(source: Parcel): PaymentType = java.lang.Enum.valueOf(PaymentType::class.java, source.readString())

        override fun newArray(size: Int): Array<PaymentType?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentType> = Creator()
    }
}
