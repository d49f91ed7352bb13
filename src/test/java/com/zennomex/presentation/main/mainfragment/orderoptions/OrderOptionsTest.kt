/*
 * From the tariffs screen it opens the options sheet and waits for the option list to load. It
 * switches on "Большой багаж" and applies the sheet, then waits for the tariffs panel's options
 * text to name it. Finally it places the order and checks that neworder carries exactly that
 * option's id in "options".
 */
package com.zennomex.presentation.main.mainfragment.orderoptions

import com.zennomex.presentation.main.orderOptions
import com.zennomex.presentation.main.openTariffs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.presentation.main.callTaxi
import com.zennomex.presentation.main.rowTexts
import com.zennomex.presentation.main.sheet
import com.zennomex.presentation.main.text

/** J14: an option switched on in the options sheet is shown on the tariffs panel, priced again and sent with neworder. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OrderOptionsTest : AppTest() {

    @Test
    fun bigLuggage() {
        val main = openTariffs(app, backend)
        val options = main.orderOptions()
        val list = options.findViewById<RecyclerView>(R.id.tariff_options_list)
        // The list fills in asynchronously, so the titles are polled until the option appears.
        idleUntil { "Большой багаж" in list.rowTexts(R.id.title) }
        // The row index is taken from the title list, which matches child order in the
        // RecyclerView.
        list.getChildAt(list.rowTexts(R.id.title).indexOf("Большой багаж")).performClick()
        options.findViewById<View>(R.id.action_button).performClick()
        idleUntil { main.text(R.id.options_description).contains("Большой багаж") }

        val sent = callTaxi(app, backend, main).first
        // Большой багаж is option 2 of the stand-in's gettariffoptions
        assertEquals(listOf(2), sent["options"].asJsonArray.map { it.asJsonObject["id"].asInt })
    }
}
