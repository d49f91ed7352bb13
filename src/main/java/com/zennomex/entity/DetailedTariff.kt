/*
 * Bundles one tariff group's display texts, current and old price strings, car image URL, price
 * modificators, tariff cards and coupons.
 */
package com.zennomex.entity

import com.zennomex.api.entities.TariffCard
import com.zennomex.domain.entity.PriceModificatorEntity
import com.zennomex.domain.entity.coupon.ShortCouponEntity

/**
 * hasCheapPrice is the only var, so it can be set after construction; it starts as false.
 */
data class DetailedTariff(
    val tariffGroupId: Int,
    val title: String?,
    val description: String?,
    val carsDescription: String?,
    val price: String?,
    val oldPrice: String?,
    val carImageUrl: String?,
    val priceModificators: List<PriceModificatorEntity>,
    val tariffCards: List<TariffCard>?,
    val coupons: List<ShortCouponEntity>,
    var hasCheapPrice: Boolean = false
)
