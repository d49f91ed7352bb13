package com.zennomex.presentation.coupon

/**
 * Цепочка действий с купоном.
 */
enum class CouponChain {
    /**
     * Основная цепочка.
     */
    MAIN_CHAIN, PROMO_CODE_DEEPLINK_CHAIN // промо-код был указан в глубоком DEEPLINK
}
