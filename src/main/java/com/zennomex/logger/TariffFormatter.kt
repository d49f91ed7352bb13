/*
 * Joins the titles of tariff options or groups with the default ", " separator; an empty list
 * gives an empty string.
 */
package com.zennomex.logger

import com.zennomex.domain.entity.TariffGroup
import com.zennomex.domain.entity.TariffOption

fun joinTariffOptionTitles(tariffOptions: List<TariffOption>): String {
    return tariffOptions.joinToString { it.title }
}

fun joinTariffGroupTitles(tariffGroups: List<TariffGroup>): String {
    return tariffGroups.joinToString { it.title }
}
