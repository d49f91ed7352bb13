/*
 * Parcels a feedback option made of an optional id and a required label, which are written and
 * read in that order.
 */
package com.zennomex.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class FeedbackItem(
    val id: String?,
    val label: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(label)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FeedbackItem> {
            // The id may come back null, but the label is forced with !!, so a parcel holding a
            // null label throws NullPointerException.
            override fun createFromParcel(parcel: Parcel) =
                FeedbackItem(
                    parcel.readString(),
                    parcel.readString()!!
                )

            override fun newArray(size: Int) = arrayOfNulls<FeedbackItem>(size)
        }
    }
}
