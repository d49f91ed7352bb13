/*
 * Covers the coupon screens: five fragments for the coupon list, adding, loading, replacing and
 * coupon info, plus CouponsActivity. Each has its own method that takes the existing instance and
 * returns nothing, and no method returns a value.
 */
package com.zennomex.di2

import com.zennomex.presentation.coupon.CouponsActivity
import com.zennomex.presentation.coupon.addcoupon.di.AddCouponFragment
import com.zennomex.presentation.coupon.couponinfo.view.CouponInfoFragment
import com.zennomex.presentation.coupon.couponslist.view.CouponsListFragment
import com.zennomex.presentation.coupon.details.di.LoadingCouponFragment
import com.zennomex.presentation.coupon.replace.ReplaceCouponFragment

interface CouponComponent {
    fun injectCouponsList(view: CouponsListFragment)
    fun injectAddCoupon(view: AddCouponFragment)
    fun injectLoadingCoupon(view: LoadingCouponFragment)
    fun injectReplaceCoupon(view: ReplaceCouponFragment)
    fun injectCouponInfo(view: CouponInfoFragment)
    fun injectCoupons(activity: CouponsActivity)
}
