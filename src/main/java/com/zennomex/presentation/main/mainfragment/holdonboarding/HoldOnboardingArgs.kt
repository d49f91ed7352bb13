/*
 * Holds the hold sum passed to the onboarding bottom sheet and packs it into a Parcel as one int.
 */
package com.zennomex.presentation.main.mainfragment.holdonboarding

import android.os.Parcel
import android.os.Parcelable

data class HoldOnboardingArgs(val holdSum: Int) : Parcelable {
    /**
     * Reads back the single int that writeToParcel wrote; fields must be read in the order they
     * were written.
     */
    private constructor(parcel: Parcel) : this(parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(holdSum)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<HoldOnboardingArgs> {
        override fun createFromParcel(parcel: Parcel) = HoldOnboardingArgs(parcel)

        override fun newArray(size: Int): Array<HoldOnboardingArgs?> {
            return arrayOfNulls(size)
        }
    }
}
