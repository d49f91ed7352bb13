/*
 * Declares tariff data access: refreshing, clearing and saving are returned as Completables, while
 * groups, options and supported tariffs are read synchronously.
 */
package com.zennomex.analytics2

import com.zennomex.api.entities.SupportedTariff
import com.zennomex.api.entities.TariffData
import com.zennomex.domain.entity.TariffGroup
import com.zennomex.domain.entity.TariffOption
import io.reactivex.Completable
import java.util.SortedMap

interface TariffsRepository {
    fun refreshTariffData(localeChanged: Boolean, force: Boolean): Completable
    fun getTariffOptions(): SortedMap<Int, TariffOption>
    fun getTariffGroups(): SortedMap<Int, TariffGroup>
    fun clearTariffData(): Completable
    fun getTariffOptionsForGroup(id: Int): List<TariffOption>
    fun getSupportedTariffs(): List<SupportedTariff>
    fun saveSupportedTariffs(data: List<SupportedTariff>): Completable
    fun getTariffDataForGroup(id: Int): TariffData?
}
