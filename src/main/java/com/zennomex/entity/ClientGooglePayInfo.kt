/*
 * Parcels whether to show the Google Pay onboarding and its optional description, writing the flag
 * as 1 or 0 and then the string.
 */
package com.zennomex.entity

import android.os.Parcel
import android.os.Parcelable

data class ClientGooglePayInfo(
    val isNeedShowOnboarding: Boolean,
    val onboardingDescription: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(if (isNeedShowOnboarding) 1 else 0)
            writeString(onboardingDescription)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClientGooglePayInfo> {
            override fun createFromParcel(inputParcel: Parcel) =
                with(inputParcel) {
                    // Reads in write order; any non-zero int becomes true, and a null description
                    // stays null.
                    ClientGooglePayInfo(
                        isNeedShowOnboarding = 0 != readInt(),
                        onboardingDescription = readString()
                    )
                }

            override fun newArray(size: Int): Array<ClientGooglePayInfo?> = arrayOfNulls(size)
        }
    }
}
