/*
 * Carries one tariff group's price and flags, and derives from them the crossed-out old price
 * label and a high demand check.
 */
package com.zennomex.domain.entity

import com.zennomex.domain.entity.coupon.ShortCouponEntity

class PriceEntity(
        val tariffGroupId: Int,
        val label: String?,
        val shortLabel: String?,
        val price: Int,
        val totalPrice: Int,
        val isFixedPrice: Boolean,
        val hasDiscount: Boolean,
        val discount: DiscountEntity?,
        val tariffInfo: TariffInfoEntity?,
        val coefficient: Float?,
        val newUserDiscount: Boolean,
        val isShowHighDemand: Boolean,
        val isPriceAvailable: Boolean,
        val isOptionsValid: Boolean,
        val isDateValid: Boolean,
        val priceModificators: List<PriceModificatorEntity>,
        val coupons: List<ShortCouponEntity>,
        val tariffHasCars: Boolean) {

    val oldPriceText: String?
        get() = if (isPriceAvailable && price > 0 && (hasDiscount || newUserDiscount)) {
            if (isFixedPrice) price.toString() + "₽" else "≈" + price + "₽"
        } else {
            null
        }

    val isHighDemand: Boolean
        get() = coefficient?.compareTo(1) ?: 0 > 0

}
