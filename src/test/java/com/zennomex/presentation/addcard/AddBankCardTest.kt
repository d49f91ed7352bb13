package com.zennomex.presentation.addcard

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.presentation.payment.PaymentsScreenArgs
import com.zennomex.presentation.payment.view.PaymentsActivity
import com.zennomex.signIn
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pro.taxi777.Taxi777.R

/**
 * J38: "add card" on the payment methods opens the bank's card form (the stand-in's form page) in a
 * WebView; once the card is entered there, the binding poll closes the screen and the card is listed.
 */
@RunWith(RobolectricTestRunner::class)
class AddBankCardTest : AppTest() {

    @Test
    fun cardEnteredInBankFormIsBoundAndListed() {
        signIn(app, backend, "+79161234567")
        val controller = Robolectric.buildActivity(PaymentsActivity::class.java, Intent(app, PaymentsActivity::class.java)
            .putExtra("extra_payments_args", PaymentsScreenArgs(false))).setup()
        val payments = controller.get()
        // two cards one after the other: the add-card screen sets no result, the list follows each binding
        for (pan in listOf("4111 1111 1111 1111", "5555 5555 5555 4444")) {
            idleUntil { payments.findViewById<View>(R.id.add_payment_button) != null }
            payments.findViewById<View>(R.id.add_payment_button).performClick()
            val addBankCard = { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.add_bank_card) }
            idleUntil { addBankCard() != null }
            addBankCard()!!.performClick()
            val started = shadowOf(payments).nextStartedActivity
            assertEquals(AddCardActivity::class.java.name, started.component!!.className)

            val addCardController = Robolectric.buildActivity(AddCardActivity::class.java, started).setup()
            val addCard = addCardController.get()
            val webView = addCard.findViewById<WebView>(R.id.web_view)
            idleUntil { shadowOf(webView).lastLoadedUrl != null }
            val form = shadowOf(webView).lastLoadedUrl
            // the user fills in the bank's form; the WebView then loads its answer
            val answer = OkHttpClient().newCall(Request.Builder().url(form).post(FormBody.Builder()
                .add("pan", pan).add("expiry", "12/35").add("cvc", "123").add("holder", "IVAN PETROV")
                .build()).build()).execute().body()!!.string()
            assert("done" in answer) { answer }
            shadowOf(webView).webViewClient.onPageStarted(webView, form, null)
            idleUntil { addCard.isFinishing }
            addCardController.pause().stop().destroy()
        }

        val list = payments.findViewById<RecyclerView>(R.id.payments_list)
        val captions = { (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.payment_item_caption).text.toString() } }
        idleUntil { captions().any { "1111" in it } && captions().any { "4444" in it } }
        controller.pause().stop().destroy()
    }
}
