/*
 * Carries what the coupon replacement flow needs through a Parcel: the navigation chain, the new
 * coupon and the coupons already held. writeToParcel writes the chain as its enum name, then each
 * coupon inline. ReplaceCouponArgsCreator reads them back in the same order.
 */
package com.zennomex.presentation.entity

import android.os.Parcel
import android.os.Parcelable

import com.zennomex.domain.entity.coupon.CouponEntity
import com.zennomex.presentation.coupon.CouponChain

data class ReplaceCouponArgs(
    val navigationChain: CouponChain,
    val newCoupon: CouponEntity,
    val currentCoupons: List<CouponEntity>
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The layout is the chain name, the new coupon, the list size, then each coupon in list order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(navigationChain.name)
            // Coupons are written inline without class info, so the creator reads them through
            // CouponEntity.CREATOR directly.
            newCoupon.writeToParcel(this, 0)
            writeInt(currentCoupons.size)
            currentCoupons.forEach { coupon -> coupon.writeToParcel(this, 0) }
        }
    }

    class ReplaceCouponArgsCreator : Parcelable.Creator<ReplaceCouponArgs> {
        /**
         * The size int sets how many coupons List reads. An empty list writes 0 and reads back
         * none. valueOf throws if the chain name matches no CouponChain constant.
         */
        override fun createFromParcel(parcel: Parcel): ReplaceCouponArgs =
            ReplaceCouponArgs(
                navigationChain = CouponChain.valueOf(parcel.readString()),
                newCoupon = CouponEntity.CREATOR.createFromParcel(parcel),
                currentCoupons = List(parcel.readInt()) { CouponEntity.CREATOR.createFromParcel(parcel) }
            )

        override fun newArray(size: Int) = arrayOfNulls<ReplaceCouponArgs?>(size)
    }

    companion object CREATOR : Parcelable.Creator<ReplaceCouponArgs> {
        override fun createFromParcel(parcel: Parcel) = ReplaceCouponArgsCreator().createFromParcel(parcel)

        override fun newArray(size: Int): Array<ReplaceCouponArgs?> {
            return arrayOfNulls(size)
        }
    }
}
