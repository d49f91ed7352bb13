/*
 * Holds a coupon's promo code and two descriptions and stores them in a Parcel as three strings in
 * declaration order, which the CREATOR reads back in the same order. The class is open so
 * CouponEntity can extend it and replace both its parceling and its CREATOR.
 */
package com.zennomex.domain.entity.coupon

import android.os.Parcel
import android.os.Parcelable

open class ShortCouponEntity(
        open val promoCode: String,
        open val shortDescription: String,
        open val longDescription: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ShortCouponEntity> {
        const val COMBO_PROMO_CODE = "combo"

        override fun createFromParcel(parcel: Parcel) = ShortCouponEntity(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<ShortCouponEntity>(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(promoCode)
        parcel.writeString(shortDescription)
        parcel.writeString(longDescription)
    }

    override fun describeContents(): Int = 0
}
