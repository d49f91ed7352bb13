package com.zennomex.domain.entity

import com.zennomex.domain.entity.coupon.CouponEntity
import com.zennomex.domain.entity.promocard.PromoCardsEntity

/**
 * Promo cards and coupons of the client, loaded together for the coupons screen.
 */
data class ClientPromoData(
    val promoCards: PromoCardsEntity,
    val couponsList: List<CouponEntity>
)
