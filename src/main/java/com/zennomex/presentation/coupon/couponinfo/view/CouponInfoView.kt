package com.zennomex.presentation.coupon.couponinfo.view

import com.zennomex.domain.entity.coupon.CouponEntity
import com.zennomex.mvp.BaseView
import com.zennomex.presentation.coupon.status.CouponCondition

/**
 * Screen for a single coupon's details. Each Boolean show/visible flag shows the element when true
 * and hides it when false.
 */
interface CouponInfoView : BaseView {

    fun showProgress(show: Boolean)

    fun showRetry(show: Boolean)

    fun showError(title: String, message: String)

    fun showMessage(title: String, message: String)

    fun close()

    fun showContent(show: Boolean)

    fun showCouponInfo(couponEntity: CouponEntity, conditions: List<CouponCondition>)

    fun showCloseButton(show: Boolean)

    fun setButtonEnabled(enabled: Boolean)

    fun setButtonVisible(visible: Boolean)
}
