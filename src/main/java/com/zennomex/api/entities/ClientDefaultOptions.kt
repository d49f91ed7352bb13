/*
 * Holds a client's default order options, read from JSON by Gson through the serialized names and
 * passed between Android components as a Parcelable. The email-invoice flag is stored as an Int
 * for the wire and handled as a Boolean through isSendEmailInvoice. setPaymentInfo copies the
 * payment type and the id that matches it out of a PaymentInfo. writeToParcel and the private
 * parcel constructor must keep the same field order: emailInvoice, paymentType, cardId,
 * corporationId.
 */
package com.zennomex.api.entities

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.util.booleanToInt
import com.zennomex.util.intToBoolean
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ClientDefaultOptions(
    @Expose
    @SerializedName("email_invoice")
    private var emailInvoice: Int = 0,

    @Expose
    @SerializedName("pay_method")
    var paymentType: PaymentType? = null,

    @Expose
    @SerializedName("id_card")
    var cardId: Int = 0,

    @Expose
    @SerializedName("id_corporation")
    var corporationId: Int = 0
) : Parcelable {

    /**
     * The setter stores 1 for true and 0 for false in emailInvoice.
     */
    var isSendEmailInvoice: Boolean
        get() = intToBoolean(emailInvoice)
        set(send) {
            booleanToInt(send)
            emailInvoice = if (send) 1 else 0
        }

    /**
     * A null info clears all three payment fields. Otherwise only the id that matches the type is
     * overwritten, so switching from card to corporation leaves the old cardId in place.
     */
    fun setPaymentInfo(info: PaymentInfo?) {
        if (info == null) {
            paymentType = null
            cardId = 0
            corporationId = 0
            return
        }

        // The type is set before the id checks below, so a throw leaves the new type alongside the
        // earlier ids.
        paymentType = info.paymentType
        when (info.paymentType) {
            PaymentType.CREDIT_CARD -> {
                info.cardInfo?.id?.let { cardId = it.toInt() } ?:
                    throw NumberFormatException("${info.cardInfo?.id}" + " == null")
            }
            PaymentType.CORPORATION -> {
                info.corporationId?.let { corporationId = it.toInt() } ?:
                    throw NumberFormatException("${info.corporationId}" + " == null")
            }
            else -> {
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(emailInvoice)
        dest.writeSerializable(paymentType)
        dest.writeInt(cardId)
        dest.writeInt(corporationId)
    }

    override fun describeContents(): Int {
        return 0
    }

    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readSerializable() as PaymentType?,
        parcel.readInt(),
        parcel.readInt())


    companion object {

        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<ClientDefaultOptions> = object : Parcelable.Creator<ClientDefaultOptions> {
            override fun createFromParcel(parcel: Parcel): ClientDefaultOptions {
                return ClientDefaultOptions(parcel)
            }

            override fun newArray(size: Int): Array<ClientDefaultOptions?> {
                return arrayOfNulls(size)
            }
        }
    }
}
