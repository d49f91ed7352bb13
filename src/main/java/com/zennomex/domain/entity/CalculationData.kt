package com.zennomex.domain.entity

import com.zennomex.api.entities.SupportedTariff
import com.zennomex.api.entities.TariffData
import com.zennomex.entity.Route
import java.util.SortedMap

/**
 * One finished price calculation, with the tariff data that was current when it was made.
 */
data class CalculationData(
    val orderPriceData: OrderPriceDataEntity,
    val preliminaryRoute: Route?,
    val priceDropEntity: SubscribePriceDropEntity?,
    val tariffGroups: SortedMap<Int, TariffGroup>,
    val tariffOptions: SortedMap<Int, TariffOption>,
    val supportedTariffs: List<SupportedTariff>
) {

    /**
     * The groups that got a price, in the order of the prices; prices of unknown groups are left
     * out.
     */
    val pricesTariffGroups: List<TariffGroup>
        get() = orderPriceData.prices.mapNotNull { tariffGroups[it.tariffGroupId] }

    val tariffGroupIdPriceMap: Map<Int, PriceEntity>
        get() = orderPriceData.prices.associateBy { it.tariffGroupId }

    fun getTariffGroupById(tariffGroupId: Int): TariffGroup? = tariffGroups[tariffGroupId]

    fun getPriceForTariffGroup(tariffGroupId: Int): PriceEntity? =
        orderPriceData.prices.firstOrNull { it.tariffGroupId == tariffGroupId }

    /**
     * The first supported tariff of the group decides; null if none matches.
     */
    fun getTariffDataForTariffGroup(tariffGroupId: Int): TariffData? =
        supportedTariffs.firstOrNull { it.tariffGroupId == tariffGroupId }?.tariffData

    /**
     * The known group with the lowest total price below the given group's, among prices that are
     * available and have cars. Null when the given group has no available price or nothing is
     * cheaper.
     */
    fun getTariffGroupMoreAdvantageousThan(tariffGroupId: Int): TariffGroup? {
        val current = getPriceForTariffGroup(tariffGroupId)
            ?.takeIf { it.isPriceAvailable }
            ?: return null
        return orderPriceData.prices
            .filter {
                it.tariffGroupId != tariffGroupId && it.isPriceAvailable && it.tariffHasCars &&
                    it.totalPrice < current.totalPrice && tariffGroups.containsKey(it.tariffGroupId)
            }
            .minByOrNull { it.totalPrice }
            ?.let { tariffGroups[it.tariffGroupId] }
    }
}
