/*
 * Holds one payment card as received through Gson and lets it travel between Android components as
 * a Parcelable. The parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, and the card brand is derived on each access from the numeric cardIdType.
 */
package com.zennomex.api.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CardInfo (
        @SerializedName("id") @Expose var id: String? = null,
        @SerializedName("pan") @Expose var pan: String? = null,

        // Additional data about card
        @SerializedName("cardholder") @Expose val cardholder: String? = null,
        @SerializedName("expiration") @Expose val expiration: String? = null,
        @SerializedName("bank") @Expose val bank: String? = null,
        @SerializedName("color") @Expose val color: String? = null,
        @SerializedName("name") @Expose val name: String? = null,
        @SerializedName("card_id_type") @Expose val cardIdType: Int = 0

) : Parcelable {
    /**
     * Brands that type can report; UNKNOWN covers every code the mapping below does not list.
     */
    enum class CardType {
        VISA,
        MASTER_CARD,
        MAESTRO,
        MIR,
        UNKNOWN
    }

    /**
     * Recomputed on each read from cardIdType: for example 2 gives VISA and 6 gives MAESTRO, while
     * 0 (the default), 4 or 5 fall through to UNKNOWN.
     */
    val type: CardType
        get() = when (cardIdType) {
            1 -> CardType.MASTER_CARD
            2 -> CardType.VISA
            3 -> CardType.MIR
            6 -> CardType.MAESTRO
            else -> CardType.UNKNOWN
        }

    /**
     * Reads seven strings and then one int, matching the write order in writeToParcel; reordering
     * either side would shift values into the wrong fields.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(pan)
        writeString(cardholder)
        writeString(expiration)
        writeString(bank)
        writeString(color)
        writeString(name)
        writeInt(cardIdType)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable framework looks
         * up by that name when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CardInfo> = object : Parcelable.Creator<CardInfo> {
            override fun createFromParcel(parcel: Parcel) = CardInfo(parcel)
            override fun newArray(size: Int) = arrayOfNulls<CardInfo>(size)
        }
    }
}
