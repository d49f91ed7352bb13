/*
 * Parcels the arguments of the coupon info screen: the navigation chain goes in as its enum name,
 * followed by the coupon written inline.
 */
package com.zennomex.presentation.entity

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.domain.entity.coupon.CouponEntity
import com.zennomex.presentation.coupon.CouponChain

data class CouponInfoArgs(
    val navigationChain: CouponChain,
    val coupon: CouponEntity
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This is read back with CouponChain.valueOf, which throws if the string matches no
        // constant. The coupon must follow immediately so that its CREATOR starts reading at the
        // right place.
        parcel.writeString(navigationChain.name)
        coupon.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<CouponInfoArgs> {
        override fun createFromParcel(parcel: Parcel) = CouponInfoArgs(
            CouponChain.valueOf(parcel.readString()),
            CouponEntity.CREATOR.createFromParcel(parcel) as CouponEntity
        )

        override fun newArray(size: Int): Array<CouponInfoArgs?> = arrayOfNulls(size)
    }
}
