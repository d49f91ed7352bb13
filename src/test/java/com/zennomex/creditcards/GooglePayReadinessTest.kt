package com.zennomex.creditcards

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.wallet.PaymentsClient
import com.zennomex.AppTest
import com.zennomex.di.ComponentProvider
import com.zennomex.idleUntil
import com.zennomex.presentation.payment.PaymentsScreenArgs
import com.zennomex.presentation.payment.view.PaymentsActivity
import com.zennomex.signIn
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R

/** J59: Google Pay is in the payment list only when Google Pay says it is ready to pay. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GooglePayReadinessTest : AppTest() {

    @After
    fun stop() {
        PaymentsClient.setPaymentDataForTest(null)
    }

    /** The captions of the payments screen's list, once it shows its payments (cash comes first). */
    private fun shownPayments(): List<String> {
        signIn(app, backend, "+79161234567")
        // a payments screen of an earlier test may have left its component behind
        ComponentProvider.clearPaymentsComponent()
        val screen = Robolectric.buildActivity(PaymentsActivity::class.java,
            Intent(app, PaymentsActivity::class.java).putExtra("extra_payments_args", PaymentsScreenArgs(false))).setup()
        val list = screen.get().findViewById<RecyclerView>(R.id.payments_list)
        idleUntil(15) { list.childCount > 0 && list.childCount == list.adapter!!.itemCount }
        val captions = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.payment_item_caption).text.toString() }
        screen.pause().stop().destroy()
        return captions
    }

    @Test
    fun notReadyLeavesGooglePayOut() {
        assertFalse(app.getString(R.string.payment_google_pay) in shownPayments())
    }

    @Test
    fun readyAddsGooglePay() {
        PaymentsClient.setPaymentDataForTest("{}")
        assertTrue(app.getString(R.string.payment_google_pay) in shownPayments())
    }
}
