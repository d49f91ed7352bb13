package com.zennomex.domain.entity.promocard

/**
 * Placeholder card shown while the promo cards load.
 */
class PromoCardStubEntity : PromoCardEntity()
