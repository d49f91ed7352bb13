/*
 * Carries the HTML and PDF receipt links, a receipt name and a modal flag through a Parcel. The
 * nested creator reads back the three strings and the flag in the order writeToParcel writes them.
 */
package com.zennomex.presentation.entity

import android.os.Parcel
import android.os.Parcelable

data class FiscalReceiptArgs(
    val htmlUrl: String,
    val pdfUrl: String,
    val receiptName: String,
    val modalWindow: Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FiscalReceiptArgs> {
        override fun createFromParcel(parcel: Parcel) = FiscalReceiptArgsCreator().createFromParcel(parcel)

        override fun newArray(size: Int): Array<FiscalReceiptArgs?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The companion CREATOR passes reads here. The order of reads must match writeToParcel:
     * htmlUrl, pdfUrl, receiptName, then the flag.
     */
    class FiscalReceiptArgsCreator : Parcelable.Creator<FiscalReceiptArgs> {
        override fun createFromParcel(parcel: Parcel) =
            FiscalReceiptArgs(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )

        override fun newArray(size: Int) = arrayOfNulls<FiscalReceiptArgs?>(size)
    }

    /**
     * modalWindow is stored as an int, 1 for true and 0 for false. Any nonzero value reads back as
     * true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(htmlUrl)
        parcel.writeString(pdfUrl)
        parcel.writeString(receiptName)
        parcel.writeInt(if (modalWindow) 1 else 0)
    }
}
