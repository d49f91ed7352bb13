/*
 * Parcels the two optional donation parts together: each is written with writeParcelable and read
 * back with readParcelable in the same order, recommendation first.
 */
package com.zennomex.domain.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The donation state of the finished-order screen: the recommended donation and the full
 * donation details, each loaded separately and possibly absent.
 */
data class DonationData(
    var recommendDonationData: RecommendDonationData? = null,
    var donationDetails: DonationDetails? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable stores the class name with the data and accepts null, so an absent part
        // comes back as null.
        parcel.writeParcelable(recommendDonationData, flags)
        parcel.writeParcelable(donationDetails, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DonationData> = object : Parcelable.Creator<DonationData> {
            override fun createFromParcel(parcel: Parcel): DonationData {
                // Each read passes the loader of the expected class, which readParcelable uses to
                // find that class's CREATOR.
                return DonationData(
                    parcel.readParcelable(RecommendDonationData::class.java.classLoader),
                    parcel.readParcelable(DonationDetails::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<DonationData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
