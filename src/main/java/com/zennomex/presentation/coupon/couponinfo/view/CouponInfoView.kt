/*
 * Lists what the coupon details screen must support: toggling progress, retry, error, empty and
 * content states, enabling its button, and showing coupon data with an optional list of
 * conditions, messages and a URL dialog.
 */
package com.zennomex.presentation.coupon.couponinfo.view

import com.zennomex.domain.entity.coupon.CouponEntity
import com.zennomex.mvp.BaseView
import com.zennomex.presentation.coupon.status.CouponCondition

interface CouponInfoView : BaseView {

    fun setProgressVisible(visible: Boolean)

    fun setRetryVisible(visible: Boolean)

    fun setErrorVisible(visible: Boolean)

    fun showMessage(title: String, message: String)

    fun showDialog(url: String, title: String)

    fun setContentVisible(visible: Boolean)

    fun showCouponInfo(couponEntity: CouponEntity, conditions: List<CouponCondition>?)

    fun showCloseButton()

    fun setButtonEnabled(enabled: Boolean)

    fun setEmptyVisible(visible: Boolean)
}
