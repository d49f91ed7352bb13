/*
 * Cicerone navigation screen that opens the coupon details flow with a new LoadingCouponFragment.
 */
package com.zennomex.presentation.coupon

import com.zennomex.presentation.coupon.details.di.LoadingCouponFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

object CouponDetailsScreen : SupportAppScreen() {
    override fun getFragment(): LoadingCouponFragment = LoadingCouponFragment.newInstance()
}
