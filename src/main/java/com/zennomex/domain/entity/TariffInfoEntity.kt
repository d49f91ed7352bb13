/*
 * Holds one tariff's name, price, car models, capacity, link and details, each nullable.
 */
package com.zennomex.domain.entity

data class TariffInfoEntity(
    val name: String?,
    val price: String?,
    val carModels: String?,
    val carCapacity: Int?,
    val link: String?,
    val details: List<ExtendedTariffDetailEntity>?
)
