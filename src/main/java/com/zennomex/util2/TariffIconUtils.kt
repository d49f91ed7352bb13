/*
 * Picks a tariff group's drawable from its numeric defaultIconType. Codes 2, 3, 4, 6, 7 and 8 have
 * named icons, and any other value gets the standard icon.
 */
package com.zennomex.util2

import com.zennomex.domain.entity.TariffGroup
import pro.taxi777.Taxi777.R

object TariffIconUtils {
    @JvmStatic
    fun getTariffIconRes(tariffGroup: TariffGroup): Int {
        return when (tariffGroup.defaultIconType) {
            2 -> R.drawable.ic_tariff_comfort
            6 -> R.drawable.ic_tariff_comfort_plus
            3 -> R.drawable.ic_tariff_business
            4 -> R.drawable.ic_tariff_minivan
            7 -> R.drawable.ic_tariff_carpool
            8 -> R.drawable.ic_tariff_eco
            else -> R.drawable.ic_tariff_standard
        }
    }
}
