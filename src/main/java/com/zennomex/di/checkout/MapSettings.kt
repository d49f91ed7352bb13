/*
 * Declares checkout tariff operations: refreshing the selection, reading tariff groups with or
 * without a fallback, fetching supported tariffs asynchronously and picking the initial tariff.
 */
package com.zennomex.di.checkout

import com.zennomex.api.entities.SupportedTariff
import com.zennomex.domain.entity.TariffGroup
import io.reactivex.Completable
import io.reactivex.Maybe

interface MapSettings {
    fun updateTariffSelection(checkout: Boolean, keepLimits: Boolean): Completable
    fun getTariffGroups(): List<TariffGroup>
    fun getSupportedTariffs(): Maybe<List<SupportedTariff>>
    fun getTariffGroupsOrDefault(): List<TariffGroup>
    fun getInitialTariff(): SupportedTariff?
}
