/*
 * Holds the edited comment text and the support flag as a Parcelable, stored as a nullable string
 * followed by an int.
 */
package com.zennomex.presentation.comment

import android.os.Parcel
import android.os.Parcelable

data class CommentScreenResult(
    val text: String?,
    val supportRequired: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeInt(if (supportRequired) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentScreenResult> = object : Parcelable.Creator<CommentScreenResult> {
            // Must read in the order writeToParcel writes: text first, then the flag, where any
            // nonzero int counts as true.
            override fun createFromParcel(source: Parcel): CommentScreenResult =
                CommentScreenResult(source.readString(), source.readInt() != 0)

            override fun newArray(size: Int): Array<CommentScreenResult?> = arrayOfNulls(size)
        }
    }
}
