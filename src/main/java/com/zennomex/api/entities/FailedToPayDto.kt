/*
 * Holds an optional amount, payment type and card id that Gson maps from JSON and that Android
 * passes between components as a Parcelable. writeToParcel and Creator must keep the same field
 * order and flag layout. The type travels as its enum name.
 */
package com.zennomex.api.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FailedToPayDto(
    @Expose @SerializedName("amount") var amount: Int? = null,
    @Expose @SerializedName("type") var type: PaymentType? = null,
    @Expose @SerializedName("card_id") val cardId: Int? = null
) : Parcelable {

    /**
     * Each field is written as a presence flag, 1 or 0, followed by its value only when present.
     * For example, amount 500, no type and card 7 write 1, 500, 0, 1, 7.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (amount != null) {
            parcel.writeInt(1)
            parcel.writeInt(amount!!)
        } else {
            parcel.writeInt(0)
        }
        if (type != null) {
            parcel.writeInt(1)
            parcel.writeString(type!!.name)
        } else {
            parcel.writeInt(0)
        }
        if (cardId != null) {
            parcel.writeInt(1)
            parcel.writeInt(cardId!!)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FailedToPayDto> {

        /**
         * Reads each flag and then its value in write order. valueOf throws if a written name
         * matches no PaymentType constant.
         */
        override fun createFromParcel(parcel: Parcel): FailedToPayDto {
            return FailedToPayDto(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) PaymentType.valueOf(parcel.readString()!!) else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<FailedToPayDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FailedToPayDto> = Creator()
    }
}
