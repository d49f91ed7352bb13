/*
 * Declares promo operations as Rx calls: reading and clearing promo cards, applying and removing
 * promo codes, listing coupons for a code, entering a coupon, and location-based estimate and
 * nearby-coupon queries.
 */
package com.zennomex.di.pricing

import com.zennomex.domain.entity.EnterCouponResult
import com.zennomex.domain.entity.coupon.CouponEntity
import com.zennomex.domain.entity.promocard.PromoCardsEntity
import com.zennomex.entity.ReferralInfo
import io.reactivex.Completable
import io.reactivex.Single

interface PromoInteractor {
    fun getPromoCards(): Single<PromoCardsEntity>
    fun clearPromoCards(): Completable
    fun applyPromoCode(promoCode: String): Completable
    fun removePromoCode(promoCode: String): Completable
    fun getCouponsByPromoCode(promoCode: String): Single<List<CouponEntity>>
    fun enterCoupon(promoCode: String): Single<EnterCouponResult>
    fun getPromoEstimate(): Single<ReferralInfo>
    fun getNearbyCoupons(): Single<List<CouponEntity>>
}
