/*
 * Holds a pair of strings, a display text and its value, parcelled as two strings in field order.
 */
package com.zennomex.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class VoluntaryPaymentItem(
    val text: String,
    val value: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The text is written before the value. createFromParcel reads the two strings by
        // position, so both orders must match or the fields come back swapped.
        dest.writeString(text)
        dest.writeString(value)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VoluntaryPaymentItem> = object : Parcelable.Creator<VoluntaryPaymentItem> {
            override fun createFromParcel(source: Parcel): VoluntaryPaymentItem {
                return VoluntaryPaymentItem(
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<VoluntaryPaymentItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
