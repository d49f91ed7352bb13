/*
 * Parcels the arguments of the donation screen: the navigation chain, an optional order id and
 * optional donation details. The private constructor reads them back in the order that
 * writeToParcel wrote them.
 */
package com.zennomex.presentation.entity

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.domain.entity.DonationDetails
import com.zennomex.presentation.donation.DonationChain

data class DonationScreenArgs(
    val navigationChain: DonationChain,
    val orderId: String? = null,
    val donationDetails: DonationDetails? = null
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readSerializable() as DonationChain,
        parcel.readString(),
        parcel.readParcelable(DonationDetails::class.java.classLoader)
    )

    /**
     * The chain goes in as Serializable, so the constructor must cast it back to
     * DonationChain. Change both sides together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(navigationChain)
        // A null order id or null details is written as a null marker and read back as null, so
        // the default values survive the round trip.
        parcel.writeString(orderId)
        parcel.writeParcelable(donationDetails, flags)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "DonationScreenArgs(navigationChain=$navigationChain, orderId=$orderId, donationDetails=$donationDetails)"
    }

    companion object CREATOR : Parcelable.Creator<DonationScreenArgs> {
        override fun createFromParcel(parcel: Parcel): DonationScreenArgs {
            return DonationScreenArgs(parcel)
        }

        override fun newArray(size: Int): Array<DonationScreenArgs?> {
            return arrayOfNulls(size)
        }
    }
}
