/*
 * Gson-mapped pair of nullable text and an integer price that can also travel through an Android
 * Parcel. writeToParcel writes text and then price, and the private Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.zennomex.api.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OrderStatusAdditionalField(@Expose @SerializedName("text") val text: String?,
                                      @Expose @SerializedName("price") val price: Int) : Parcelable {

    /**
     * The reads must follow the write order in writeToParcel. Text may come back null, which is
     * why the property is nullable.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(text)
            writeInt(price)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderStatusAdditionalField> = object : Parcelable.Creator<OrderStatusAdditionalField> {
            override fun createFromParcel(parcel: Parcel): OrderStatusAdditionalField = OrderStatusAdditionalField(parcel)

            // The array starts filled with nulls, as Parcelable.Creator expects for newArray.
            override fun newArray(size: Int): Array<OrderStatusAdditionalField?> = arrayOfNulls(size)
        }
    }
}
