/*
 * Parcelable cancellation reason carrying a kind, display text and an optional id, written and
 * read field by field in one fixed order.
 */
package com.zennomex.presentation.ordercanceled.reasons.view

import android.os.Parcel
import android.os.Parcelable

data class CanceledReasonsItem(
        val type: ReasonType,
        val text: String,
        val id: String? = null
) : Parcelable {

    enum class ReasonType {
        PREDEFINED,
        ANOTHER_REASON
    }

    companion object CREATOR : Parcelable.Creator<CanceledReasonsItem> {
        override fun createFromParcel(parcel: Parcel): CanceledReasonsItem {
            // Fields are read in the order they were written: type name, text, then id, which may
            // come back null. A type name that matches no ReasonType constant makes valueOf throw.
            return CanceledReasonsItem(
                    ReasonType.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CanceledReasonsItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "CanceledReasonsItem(type=$type, text=$text, id=$id)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(text)
        parcel.writeString(id)
    }

}
