/*
 * Holds the result of entering a coupon, where either coupon kind may be null, and makes it
 * Parcelable. writeToParcel writes bonusCoupon and then coupon, and the private constructor reads
 * them back in that same order.
 */
package com.zennomex.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.domain.entity.coupon.CouponEntity

data class EnterCouponResult(
        val bonusCoupon: BonusCouponEntity?,
        val coupon: CouponEntity?
        ) : Parcelable {

    /**
     * Each read is given its element class's class loader so the nested Parcelable type can be
     * resolved, and a null that was written comes back as null.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readParcelable<BonusCouponEntity?>(BonusCouponEntity::class.java.classLoader),
            parcel.readParcelable<CouponEntity?>(CouponEntity::class.java.classLoader)
            )

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(bonusCoupon, flags)
        dest.writeParcelable(coupon, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EnterCouponResult> {
            override fun createFromParcel(parcel: Parcel) = EnterCouponResult(parcel)
            override fun newArray(size: Int) = arrayOfNulls<EnterCouponResult>(size)
        }
    }
}
