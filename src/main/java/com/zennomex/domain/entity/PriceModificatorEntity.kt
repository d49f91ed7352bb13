/*
 * Describes one price modifier shown to the user, with its kind and texts.
 */
package com.zennomex.domain.entity

data class PriceModificatorEntity(
    val type: PriceModificatorType,
    val title: String,
    val subTitle: String
)
