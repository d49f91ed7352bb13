/*
 * Defines the screen calls the replace-coupon presenter makes to fill the labels, coupons,
 * progress, error dialogs and button state.
 */
package com.zennomex.presentation.coupon.replace

import com.zennomex.domain.entity.coupon.CouponEntity
import com.zennomex.mvp.BaseView

interface ReplaceCouponView : BaseView {

    fun showCurrentCoupons(
        currentCouponsLabelText: String,
        remainCurrentCouponsButtonText: String,
        currentCoupons: List<CouponEntity>
    )

    fun setLoading(inProgress: Boolean)

    fun showNewCoupon(couponEntity: CouponEntity)

    fun showErrorDialog(title: String, description: String)

    /**
     * The fragment applies this only to the keep-coupons button.
     */
    fun setButtonEnabled(enabled: Boolean)

}
