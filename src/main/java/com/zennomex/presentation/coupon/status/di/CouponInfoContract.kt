/*
 * Declares the calls that the coupon info view makes on its presenter: start, back and close
 * handling, URL opening, promo activation and removal, status refresh, and passing in the screen
 * arguments.
 */
package com.zennomex.presentation.coupon.status.di

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.coupon.couponinfo.view.CouponInfoView
import com.zennomex.presentation.entity.CouponInfoArgs

interface CouponInfoContract : PresenterContract<CouponInfoView> {

    fun start()
    fun onBackPressed()
    fun openUrl(url: String)
    fun onCloseClick()
    fun onContinueClick()
    fun onActivatePromoClick()
    fun onRemovePromoClick()
    fun setCouponInfoArgs(couponInfoArgs: CouponInfoArgs)
    fun updateStatusView()

}
