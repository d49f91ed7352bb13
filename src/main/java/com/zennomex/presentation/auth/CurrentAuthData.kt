/*
 * Parcelable holder for the phone number of the current sign-in attempt, written to the parcel and
 * read back as one string so that it can travel in a Bundle or an Intent.
 */
package com.zennomex.presentation.auth

import android.os.Parcel
import android.os.Parcelable

data class CurrentAuthData(var phone: String) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phone)
    }

    override fun describeContents() = 0

    companion object  {
        @JvmField val CREATOR: Parcelable.Creator<CurrentAuthData> = object: Parcelable.Creator<CurrentAuthData> {
            override fun createFromParcel(source: Parcel) = CurrentAuthData(source.readString())

            override fun newArray(size: Int) = arrayOfNulls<CurrentAuthData>(size)
        }
    }
}
