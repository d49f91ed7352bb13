/*
 * Carries a foundation's six text fields through parcels; writeToParcel writes them, and a
 * separate Creator class reads them back in the same order.
 */
package com.zennomex.domain.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A charity foundation the rider can donate to; the mapper drops foundations with any field
 * missing.
 */
data class FoundationEntity(
    val title: String,
    val subTitle: String,
    val description: String,
    val logoLink: String,
    val imageLink: String,
    val link: String
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FoundationEntity> = Creator()
    }

    class Creator : Parcelable.Creator<FoundationEntity> {

        /**
         * The order must match writeToParcel: title, subTitle, description, logoLink, imageLink,
         * link. The !! holds because every field is non-null and so is always written as a string.
         */
        override fun createFromParcel(`in`: Parcel): FoundationEntity {
            return FoundationEntity(
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FoundationEntity?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(title)
            writeString(subTitle)
            writeString(description)
            writeString(logoLink)
            writeString(imageLink)
            writeString(link)
        }
    }
}
