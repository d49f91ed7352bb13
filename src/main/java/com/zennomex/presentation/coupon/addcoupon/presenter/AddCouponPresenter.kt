/*
 * Declares the contract for the add-coupon screen's presenter: taking start arguments, handling
 * back and close, sending a promo code manually or automatically, and tracking text edits, plus
 * navigation action callbacks.
 */
package com.zennomex.presentation.coupon.addcoupon.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.coupon.addcoupon.di.AddCouponView
import com.zennomex.presentation.entity.AddCouponArgs
import com.zennomex.navigation.ActionCallbacks

interface AddCouponPresenter : PresenterContract<AddCouponView>, ActionCallbacks {

    fun setArgs(addCouponArgs: AddCouponArgs)

    fun onBackPressed()

    fun onCloseClicked()

    fun start()

    fun onSendNow()

    fun onPromoCodeChanged(promoCode: String)
}
