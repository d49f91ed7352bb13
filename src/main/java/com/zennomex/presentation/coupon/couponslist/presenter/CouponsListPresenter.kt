/*
 * Combines the coupons list screen's own actions with the coupon-click and promo-card-click
 * callbacks, so one object handles every user event on that screen.
 */
package com.zennomex.presentation.coupon.couponslist.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.coupon.CouponsAdapter
import com.zennomex.presentation.coupon.couponslist.view.CouponsListView
import com.zennomex.ui.adapter.PromoCardAdapter

interface CouponsListPresenter : PresenterContract<CouponsListView>, CouponsAdapter.OnCouponClickListener,
        PromoCardAdapter.PromoCardItemListener {

    fun refresh()
    fun onCloseClick()
    fun start()
    fun onAddCouponClick()
}
