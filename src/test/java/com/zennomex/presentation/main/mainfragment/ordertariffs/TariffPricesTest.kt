package com.zennomex.presentation.main.mainfragment.ordertariffs

import androidx.recyclerview.widget.RecyclerView
import com.zennomex.AppTest
import com.zennomex.presentation.main.openMainScreen
import com.zennomex.presentation.main.pickDropOff
import com.zennomex.presentation.main.rowTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.charmas.android.reactivelocation2.ReactiveLocationProvider
import pro.taxi777.Taxi777.R

/** J13: with pickup and drop-off set, the tariff cards show the prices getprice computed for the route. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TariffPricesTest : AppTest() {

    @After
    fun stop() {
        ReactiveLocationProvider.clear()
    }

    @Test
    fun pricesForTheRoute() {
        val main = openMainScreen(app, backend)
        pickDropOff(main)
        val tariffs = main.findViewById<RecyclerView>(R.id.tariffs_list)
        assertEquals(listOf("Эконом", "Комфорт", "Минивэн", "Попутчики"), tariffs.rowTexts(R.id.caption))
        assertEquals(listOf("149 ₽", "202 ₽", "349 ₽", "149 ₽"), tariffs.rowTexts(R.id.total_price))
    }
}
