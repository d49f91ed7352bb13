/*
 * Passes a chat identifier as a Parcelable argument. The parcel holds that one string.
 */
package com.zennomex.presentation.entity

import android.os.Parcel
import android.os.Parcelable

data class DriverChatArgs(
    val chatId: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(chatId)
    }

    companion object CREATOR : Parcelable.Creator<DriverChatArgs> {
        /**
         * Hands the read to a new DriverChatArgsCreator on each call, so the read logic lives only
         * in the nested class.
         */
        override fun createFromParcel(parcel: Parcel) = DriverChatArgsCreator().createFromParcel(parcel)

        override fun newArray(size: Int): Array<DriverChatArgs?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the same single string that writeToParcel wrote.
     */
    class DriverChatArgsCreator : Parcelable.Creator<DriverChatArgs> {
        override fun createFromParcel(parcel: Parcel) =
            DriverChatArgs(
                parcel.readString()
            )

        override fun newArray(size: Int) = arrayOfNulls<DriverChatArgs?>(size)
    }
}
