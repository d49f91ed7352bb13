/*
 * Carries a referral screen's source string and a flag for opening the share dialog through a
 * Parcel. The companion CREATOR passes reads to ReferralArgsCreator, which reads the string and
 * then the flag.
 */
package com.zennomex.presentation.entity

import android.os.Parcel
import android.os.Parcelable

data class ReferralArgs(
    val from: String?,
    val needOpenShareDialog: Boolean
) : Parcelable {
    override fun describeContents() = 0

    /**
     * from may be null. needOpenShareDialog is stored as 1 or 0 after it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(from)
        parcel.writeInt(if (needOpenShareDialog) 1 else 0)
    }

    /**
     * Reads in write order. An int of 0 means false, and any other value means true.
     */
    class ReferralArgsCreator : Parcelable.Creator<ReferralArgs> {
        override fun createFromParcel(parcel: Parcel) =
            ReferralArgs(
                parcel.readString(),
                parcel.readInt() != 0
            )

        override fun newArray(size: Int) = arrayOfNulls<ReferralArgs?>(size)
    }

    companion object CREATOR : Parcelable.Creator<ReferralArgs> {
        override fun createFromParcel(parcel: Parcel) = ReferralArgsCreator().createFromParcel(parcel)

        override fun newArray(size: Int): Array<ReferralArgs?> {
            return arrayOfNulls(size)
        }
    }
}
