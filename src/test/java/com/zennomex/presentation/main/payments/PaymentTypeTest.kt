package com.zennomex.presentation.main.payments

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.AppTest
import com.zennomex.bindCard
import com.zennomex.idleUntil
import com.zennomex.presentation.main.callTaxi
import com.zennomex.presentation.main.openMainScreen
import com.zennomex.presentation.main.pickDropOff
import com.zennomex.presentation.main.rowTexts
import com.zennomex.presentation.main.sheet
import com.zennomex.presentation.main.text

/** J17: the card chosen in the payments sheet replaces cash on the payment chip and pays the new order. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PaymentTypeTest : AppTest() {

    @Test
    fun cardInsteadOfCash() {
        var cardId = ""
        val main = openMainScreen(app, backend) { cardId = bindCard(app, backend, "4111111111111111") }
        pickDropOff(main)
        main.findViewById<View>(R.id.payment_item).performClick()
        // the sheet's list as shown now (its view may be made again while the payments load), its rows laid out
        // (a row tapped while the list is being rebound has no position and the tap is ignored)
        val list = { main.sheet("tag_payments_dialog").findViewById<RecyclerView>(R.id.payments_list) }
        idleUntil(20) { list().childCount >= 2 && !list().hasPendingAdapterUpdates() }
        list().getChildAt(list().rowTexts(R.id.payment_item_caption).indexOfFirst { it.contains("1111") }).performClick()
        idleUntil { main.text(R.id.payment_caption).contains("1111") }

        val sent = callTaxi(app, backend, main).first
        assertEquals("credit_card", sent["payment_type"].asJsonArray[0].asString)
        assertEquals(cardId, sent["id_card"].asString)
    }
}
