/*
 * Keeps in-memory copies of tariff groups, tariff options and supported tariffs, each replaced as
 * a whole by its setter. Groups and options are keyed by id in concurrent sorted maps, so readers
 * see them in ascending id order. Getters return the live collections themselves, so callers see
 * later replacements.
 */
package com.zennomex.analytics2

import com.zennomex.api.entities.SupportedTariff
import com.zennomex.domain.entity.TariffGroup
import com.zennomex.domain.entity.TariffOption
import java.util.SortedMap
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.CopyOnWriteArrayList

class TariffsDataCache {

    private val tariffGroups: ConcurrentSkipListMap<Int, TariffGroup> = ConcurrentSkipListMap<Int, TariffGroup>()
    private val tariffOptions: ConcurrentSkipListMap<Int, TariffOption> = ConcurrentSkipListMap<Int, TariffOption>()
    private val supportedTariffs: CopyOnWriteArrayList<SupportedTariff>  = CopyOnWriteArrayList<SupportedTariff>()

    fun getSupportedTariffs(): List<SupportedTariff> = supportedTariffs
    fun getTariffGroups(): SortedMap<Int, TariffGroup> = tariffGroups
    fun getTariffOptions(): SortedMap<Int, TariffOption> = tariffOptions

    /**
     * A null list leaves the cache empty; otherwise the items are kept in the given order.
     */
    fun setSupportedTariffs(list: List<SupportedTariff>?) {
        supportedTariffs.clear()
        list?.run(supportedTariffs::addAll)
    }

    /**
     * Items sharing an id overwrite earlier ones, so the last one in the list is kept; null leaves
     * the map empty.
     */
    fun setTariffGroups(list: List<TariffGroup>?) {
        tariffGroups.clear()
        list?.run {
            forEach {
                tariffGroups[it.id] = it
            }
        }
    }

    fun setTariffOptions(list: List<TariffOption>?) {
        tariffOptions.clear()
        list?.run {
            forEach {
                tariffOptions[it.id] = it
            }
        }
    }
}
