/*
 * Carries the comment screen's starting hint, text and support flag through a Parcel so it can sit
 * in a fragment's argument Bundle. writeToParcel and CREATOR must handle the three fields in the
 * same order.
 */
package com.zennomex.presentation.comment

import android.os.Parcel
import android.os.Parcelable

data class CommentScreenArgs(
    val hint: String?,
    val text: String?,
    val supportRequired: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(hint)
        dest.writeString(text)
        dest.writeInt(if (supportRequired) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentScreenArgs> = object : Parcelable.Creator<CommentScreenArgs> {
            // Reads hint, text, then the flag, matching the write order; any nonzero int becomes
            // true.
            override fun createFromParcel(source: Parcel): CommentScreenArgs =
                CommentScreenArgs(source.readString(), source.readString(), source.readInt() != 0)

            override fun newArray(size: Int): Array<CommentScreenArgs?> = arrayOfNulls(size)
        }
    }
}
