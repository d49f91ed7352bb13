/*
 * Commands the add-coupon presenter issues to its screen: setting and locking the code field,
 * keyboard, error text, button loading and the bonus dialog.
 */
package com.zennomex.presentation.coupon.addcoupon.di

import com.zennomex.mvp.BaseView

interface AddCouponView : BaseView {
    fun setPromoCode(promoCode: String?)
    fun setPromoCodeEnabled(isEnabled: Boolean)

    fun showKeyboard()
    fun hideKeyboard()
    fun showPromoCodeError(title: String?, description: String?)
    fun setApplyButtonLoading(isLoading: Boolean)

    fun showBonusDialog(title: String, description: String)
    fun dismissInfoDialog()
}
