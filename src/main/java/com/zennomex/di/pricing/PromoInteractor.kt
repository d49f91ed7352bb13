package com.zennomex.di.pricing

import com.zennomex.domain.entity.EnterCouponResult
import com.zennomex.domain.entity.coupon.CouponEntity
import com.zennomex.domain.entity.promocard.PromoCardsEntity
import com.zennomex.entity.ReferralInfo
import e.a.b_2
import e.a.c0

/**
 * Promo and coupon operations. The calls that need coordinates pick them inside the
 * implementation, so callers pass only the promo code.
 */
interface PromoInteractor {
    fun getPromoCards(): c0<PromoCardsEntity>
    fun clearPromoCards(): b_2
    fun applyPromoCode(promoCode: String): b_2
    fun removePromoCode(promoCode: String): b_2
    fun getCouponsByPromoCode(promoCode: String): c0<List<CouponEntity>>
    fun enterCoupon(promoCode: String): c0<EnterCouponResult>
    fun getPromoEstimate(): c0<ReferralInfo>
    fun getNearbyCoupons(): c0<List<CouponEntity>>
}
