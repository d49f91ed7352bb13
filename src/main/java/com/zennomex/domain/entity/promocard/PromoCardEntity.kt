package com.zennomex.domain.entity.promocard

/**
 * A card in the promo carousel: a real card from the server or a loading placeholder.
 */
abstract class PromoCardEntity
