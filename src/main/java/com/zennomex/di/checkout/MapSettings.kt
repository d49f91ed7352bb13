package com.zennomex.di.checkout

import com.zennomex.api.entities.SupportedTariff
import com.zennomex.domain.entity.TariffGroup
import e.a.b_2
import e.a.n

/**
 * The two group getters return plain lists read at call time. The other calls are reactive.
 */
interface MapSettings {
    fun updateTariffSelection(checkout: Boolean, keepLimits: Boolean): b_2
    fun getTariffGroups(): List<TariffGroup>
    fun getSupportedTariffs(): n<List<SupportedTariff>>
    fun getTariffGroupsOrDefault(): List<TariffGroup>
    fun getInitialTariff(): SupportedTariff?
}
