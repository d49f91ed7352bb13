/*
 * Builds CalculationData from hand-made prices and checks which tariff group
 * getTariffGroupMoreAdvantageousThan suggests. The price helper fixes every argument except group
 * id, total, availability and car presence. The calculation helper wraps those prices together
 * with named groups 2 to 6. The expected suggestion is the lowest-total group that is both
 * available and has cars, and only when that total is below the given group's total.
 */
package com.zennomex.domain.entity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.TreeMap

/** After a calculation, a cheaper tariff than the selected one is suggested to the rider. */
class CalculationDataTest {

    private fun price(groupId: Int, total: Int, available: Boolean = true, hasCars: Boolean = true) = PriceEntity(
        groupId, null, null, total, total, false, false, null, null, null, false, false,
        available, true, true, emptyList(), emptyList(), hasCars
    )

    private fun calculation(vararg prices: PriceEntity) = CalculationData(
        OrderPriceDataEntity(prices.toList(), null, "calc-1", null, null, emptyList(), null),
        null,
        null,
        TreeMap((2..6).associateWith { TariffGroup(it, "group $it", null) }),
        TreeMap(),
        emptyList()
    )

    @Test
    fun theCheapestAvailableGroupWithCarsIsSuggested() {
        // Group 5 at 100 is unavailable and group 6 at 90 has no cars, so neither counts. Group 4
        // at 250 is then the cheapest eligible group, and it is below both 500 and 300.
        val data = calculation(
            price(3, 500), price(2, 300), price(4, 250), price(5, 100, available = false), price(6, 90, hasCars = false)
        )
        assertEquals(4, data.getTariffGroupMoreAdvantageousThan(3)?.id)
        assertEquals(4, data.getTariffGroupMoreAdvantageousThan(2)?.id)
    }

    @Test
    fun nothingIsSuggestedForTheCheapestOrAnUnpricedGroup() {
        // Group 4 is already the cheapest eligible group and group 5 is unavailable. Group 7 has
        // neither a price nor a TariffGroup entry. Each of these three lookups therefore yields
        // null.
        val data = calculation(price(3, 500), price(4, 250), price(5, 100, available = false))
        assertNull(data.getTariffGroupMoreAdvantageousThan(4))
        assertNull(data.getTariffGroupMoreAdvantageousThan(5))
        assertNull(data.getTariffGroupMoreAdvantageousThan(7))
    }
}
