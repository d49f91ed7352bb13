/*
 * Carries an order id, an address text and an entrance as nullable strings through a Parcel. The
 * private constructor reads them back in the order writeToParcel writes them.
 */
package com.zennomex.presentation.entity

import android.os.Parcel
import android.os.Parcelable

data class EditEntranceData(val orderId: String?, val addressText: String?, val entrance: String?) :
    Parcelable {
    override fun describeContents() = 0

    /**
     * The order is orderId, addressText, entrance, and the constructor below must read in this
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderId)
        dest.writeString(addressText)
        dest.writeString(entrance)
    }

    /**
     * Each readString matches one write above in position, so adding a field means adding it at
     * the same place in both.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    companion object CREATOR : Parcelable.Creator<EditEntranceData> {
        override fun createFromParcel(parcel: Parcel): EditEntranceData {
            return EditEntranceData(parcel)
        }

        override fun newArray(size: Int): Array<EditEntranceData?> {
            return arrayOfNulls(size)
        }
    }

}
