/*
 * Carries the coupon navigation chain and an optional promo code to the add-coupon screen through
 * a Parcel. writeToParcel writes the chain as Serializable and then the code. The private
 * constructor reads them back in the same order and casts the chain, so both sides must change
 * together.
 */
package com.zennomex.presentation.entity

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.presentation.coupon.CouponChain

data class AddCouponArgs(
    val navigationChain: CouponChain,
    val promoCode: String? = null
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readSerializable() as CouponChain,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(navigationChain)
        parcel.writeString(promoCode)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "AddCouponArgs(navigationChain=$navigationChain, promoCode=$promoCode)"
    }


    companion object CREATOR : Parcelable.Creator<AddCouponArgs> {
        override fun createFromParcel(parcel: Parcel): AddCouponArgs = AddCouponArgs(parcel)

        override fun newArray(size: Int): Array<AddCouponArgs?> = arrayOfNulls(size)
    }
}
