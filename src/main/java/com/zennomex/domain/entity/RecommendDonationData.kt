/*
 * Holds a donation suggestion and makes it Parcelable, so it can be passed between Android
 * components.
 */
package com.zennomex.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class RecommendDonationData(
    val bannerDescription: String?,
    val donation: Int,
    val currentPercent: Int,
    var isSubscription: Boolean?
) : Parcelable {

    /**
     * Reads the fields back in the same order that writeToParcel writes them, and a change to one
     * order without the other mixes up the fields.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bannerDescription)
        parcel.writeInt(donation)
        parcel.writeInt(currentPercent)
        // writeValue is used so that a null isSubscription survives the round trip.
        parcel.writeValue(isSubscription)
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so the flags are 0.
        return 0
    }

    companion object {
        /**
         * Android looks up this field to rebuild instances from a Parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<RecommendDonationData> = object : Parcelable.Creator<RecommendDonationData> {
            override fun createFromParcel(parcel: Parcel): RecommendDonationData {
                return RecommendDonationData(parcel)
            }

            override fun newArray(size: Int): Array<RecommendDonationData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
