/*
 * Parcels a link's title and URL as two strings, written and read in that order.
 */
package com.zennomex.domain.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A titled link to a legal document of the donation programme.
 */
data class LegalInfoLinkEntity(
    val title: String,
    val link: String
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LegalInfoLinkEntity> = Creator()
    }

    class Creator : Parcelable.Creator<LegalInfoLinkEntity> {

        /**
         * Reads title, then link; both fields are non-null, so the !! holds for parcels this class
         * wrote.
         */
        override fun createFromParcel(`in`: Parcel): LegalInfoLinkEntity {
            return LegalInfoLinkEntity(
                `in`.readString()!!,
                `in`.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LegalInfoLinkEntity?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(title)
            writeString(link)
        }
    }
}
