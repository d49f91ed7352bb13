/*
 * Opens the tariffs screen for the default route and checks the card captions and prices in list
 * order. It then taps the first card, which per the test's description is the selected one, and
 * waits for the tariff details sheet to open.
 */
package com.zennomex.presentation.main.mainfragment.ordertariffs

import com.zennomex.presentation.main.openTariffs
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.presentation.main.rowTexts
import com.zennomex.presentation.tariffdetails.view.TariffDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R

/**
 * J13: with pickup and drop-off set, the tariff cards show the prices getprice computed for the route; the
 * selected card tapped again opens the tariff details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TariffPricesTest : AppTest() {

    @Test
    fun pricesForTheRoute() {
        val main = openTariffs(app, backend)
        val tariffs = main.findViewById<RecyclerView>(R.id.tariffs_list)
        // The captions are compared in row order, so a reordered list fails just as a missing
        // tariff would.
        assertEquals(listOf("Эконом", "Комфорт", "Минивэн", "Попутчики"), tariffs.rowTexts(R.id.caption))
        // Prices line up with the captions above. "Эконом" and "Попутчики" are both expected at
        // 149 ₽.
        assertEquals(listOf("149 ₽", "202 ₽", "349 ₽", "149 ₽"), tariffs.rowTexts(R.id.total_price))
        tariffs.getChildAt(0).performClick()
        // findFragment returns the fragment owning the first child view of the details container.
        val details = FragmentManager.findFragment<TariffDetailsFragment>(main.findViewById<ViewGroup>(R.id.bs_fragment_tariff_details).getChildAt(0))
        idleUntil { details.isSheetOpen }
    }
}
