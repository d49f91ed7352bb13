/*
 * Carries a URL as a parcelable message, writing and reading its single string field.
 */
package com.zennomex.message

import android.os.Parcel
import android.os.Parcelable

data class WebViewDialogMessage(val url: String) : Message() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    @Suppress("unused")
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's parcel mechanism looks up by
         * name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<WebViewDialogMessage> = object : Parcelable.Creator<WebViewDialogMessage> {

            // Must read fields in the same order writeToParcel wrote them, which here is only the
            // url.
            override fun createFromParcel(parcel: Parcel): WebViewDialogMessage =
                    WebViewDialogMessage(parcel.readString())

            override fun newArray(size: Int): Array<WebViewDialogMessage?> =
                    arrayOfNulls(size)
        }
    }
}
