package com.zennomex.presentation.coupon.bonus

import com.zennomex.mvp.PresenterContract

/**
 * The view type is Any, so implementations get no view-specific calls.
 */
interface BonusCouponPresenter : PresenterContract<Any> {
    fun start()
}
