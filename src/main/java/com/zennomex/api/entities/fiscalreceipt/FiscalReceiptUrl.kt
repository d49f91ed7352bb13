/*
 * Carries one fiscal receipt as a Parcelable. writeToParcel and Creator write and read the same
 * four values in the same order, so both must change together.
 */
package com.zennomex.api.entities.fiscalreceipt

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One fiscal receipt of an order: what it was for, its sum, and its HTML and PDF links.
 */
data class FiscalReceiptUrl(
    @Expose @SerializedName("name") val name: FiscalReceiptName?,
    @Expose @SerializedName("amount") val amount: Float,
    @Expose @SerializedName("url_html") val htmlUrl: String,
    @Expose @SerializedName("url_pdf") val pdfUrl: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null name is written as a null string and read back as null. Otherwise the enum
        // constant's name is restored through valueOf.
        parcel.writeString(name?.name)
        parcel.writeFloat(amount)
        parcel.writeString(htmlUrl)
        parcel.writeString(pdfUrl)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<FiscalReceiptUrl> {
        override fun createFromParcel(parcel: Parcel): FiscalReceiptUrl {
            return FiscalReceiptUrl(
                parcel.readString()?.let { FiscalReceiptName.valueOf(it) },
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FiscalReceiptUrl?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FiscalReceiptUrl> = Creator()
    }
}
