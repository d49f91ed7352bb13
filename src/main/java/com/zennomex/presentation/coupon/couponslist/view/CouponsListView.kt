/*
 * Contract the coupons-list presenter uses to drive its screen: it pushes promo cards, coupons,
 * progress, empty and error states through these calls and asks for the referral or web screens.
 */
package com.zennomex.presentation.coupon.couponslist.view

import com.zennomex.domain.entity.coupon.CouponEntity
import com.zennomex.domain.entity.promocard.PromoCardEntity
import com.zennomex.mvp.BaseView

interface CouponsListView : BaseView {

   fun showPromoCards(cards: List<PromoCardEntity>)

   fun showCoupons(list: List<CouponEntity>?)

   fun showEmptyCoupons(isEmpty: Boolean)

   fun openReferral()

   fun setCouponsListVisible(isVisible: Boolean)

   fun openWebView(url: String, title: String)

   fun hideRequestFailed()

   fun showProgress(visible: Boolean)

   fun showRequestFailed(title: String, description: String)

}
