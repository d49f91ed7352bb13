/*
 * Holds one donation option, made of a percent, an optional amount and a mutable selection flag,
 * and writes it to and reads it from a Parcel in that order.
 */
package com.zennomex.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class DonationValue(
    val percent: Int,
    val amount: Int?,
    var isSelected: Boolean
): Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DonationValue> = Creator()
    }

    class Creator : Parcelable.Creator<DonationValue> {

        override fun createFromParcel(`in`: Parcel): DonationValue {
            return DonationValue(
                `in`.readInt(),
                `in`.readInt().takeIf { it != 0 }?.let { `in`.readInt() },
                `in`.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DonationValue?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(percent)
            // A null amount writes only 0, while an amount of 250 writes 1 and then 250, so the
            // reader checks the flag before it reads a value.
            amount?.also {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }

            // Stored as 1 or 0; on reading, any nonzero int counts as selected.
            writeInt(if (isSelected) 1 else 0)
        }
    }
}
