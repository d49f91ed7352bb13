package com.zennomex.presentation.coupon.bonus

import com.zennomex.mvp.BaseView
import com.zennomex.mvp.PresenterContract

/**
 * The view type is BaseView, so implementations get no view-specific calls.
 */
interface BonusCouponPresenter : PresenterContract<BaseView> {
    fun start()
}
