package com.zennomex.presentation.coupon

import com.zennomex.presentation.coupon.details.di.LoadingCouponFragment
import j.b.a.h.a.b_2

/**
 * As an object it carries no arguments, so the fragment is created without parameters.
 */
object CouponDetailsScreen : b_2() {
    override fun c(): LoadingCouponFragment = LoadingCouponFragment.factory.create()
}
