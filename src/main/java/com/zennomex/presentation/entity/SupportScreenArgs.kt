/*
 * A Parcelable wrapper for a single source string passed to the support screen. The creator reads
 * back exactly the one string that was written.
 */
package com.zennomex.presentation.entity

import android.os.Parcel
import android.os.Parcelable

data class SupportScreenArgs(val from: String) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(from)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SupportScreenArgs> = SupportScreenArgsCreator()
    }

    class SupportScreenArgsCreator : Parcelable.Creator<SupportScreenArgs> {

        /**
         * Reads the single string that writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel) = SupportScreenArgs(parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<SupportScreenArgs>(size)
    }
}
