/*
 * Carries the result of an action on the donations screen through a Parcel, holding an optional
 * DonationDetails. The parcel holds one Parcelable slot, and the private constructor reads it
 * back.
 */
package com.zennomex.presentation.entity

import android.os.Parcel
import android.os.Parcelable

import com.zennomex.domain.entity.DonationDetails

/** Результат действий с экранв пожертвований */
data class DonationScreenResult(val donationDetails: DonationDetails?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The value is nullable, so a null DonationDetails is written into the slot and read back
        // as null.
        dest.writeParcelable(donationDetails, flags)
    }

    /**
     * Reads the one slot written by writeToParcel, using the class loader of DonationDetails to
     * find the concrete class.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readParcelable<DonationDetails>(DonationDetails::class.java.classLoader)
    )

    companion object CREATOR : Parcelable.Creator<DonationScreenResult> {
        override fun createFromParcel(parcel: Parcel): DonationScreenResult {
            return DonationScreenResult(parcel)
        }

        override fun newArray(size: Int): Array<DonationScreenResult?> {
            return arrayOfNulls(size)
        }
    }

}
