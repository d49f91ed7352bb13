/*
 * Builds two coupon helpers from one ResourceProvider, constructing a fresh instance on each call.
 */
package com.zennomex.di2

import com.zennomex.presentation.coupon.CouponViewStyler
import com.zennomex.presentation.coupon.status.di.CouponConditionsHelper
import com.zennomex.util.ResourceProvider

abstract class CouponModule {

    companion object {
        /**
         * Despite the presenter name, this returns a CouponConditionsHelper.
         */
        @JvmStatic
        fun createCouponListPresenter(resourceUtils: ResourceProvider) =
            CouponConditionsHelper(resourceUtils)

        /**
         * Despite the presenter name, this returns a CouponViewStyler.
         */
        @JvmStatic
        fun createCouponPresenter(resourceUtils: ResourceProvider) =
            CouponViewStyler(resourceUtils)
    }
}
