/*
 * Binds a card outside the app, as the bank's form would. A request to bindcardbyform with the
 * saved client token returns a form link, and posting card fields to that link binds the card.
 * PaymentsActivity then lists it, and tapping it must leave it as the only row with the selected
 * icon. In edit mode its trash icon removes it, while the list keeps other rows.
 */
package com.zennomex.presentation.payment

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.presentation.payment.view.PaymentsActivity
import com.zennomex.signIn
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pro.taxi777.Taxi777.R

/** J37: a bound card is listed next to cash, can be made the default payment, and unbound. */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodsTest : AppTest() {

    /**
     * Runs the request synchronously on the calling thread and returns the body as text; body()!!
     * throws if the response has none.
     */
    private fun post(url: String, body: RequestBody) =
        OkHttpClient().newCall(Request.Builder().url(url).post(body).build()).execute().body()!!.string()

    @Test
    fun cardIsListedMadeDefaultAndUnbound() {
        signIn(app, backend, "+79161234567")
        // a card bound earlier through the bank's form
        val token = app.getSharedPreferences("client_prefs", 0).getString("client_auth_token", null)
        val form = JSONObject(post(backend.baseUrl() + "api/bindcardbyform",
            RequestBody.create(MediaType.get("application/json"), """{"auth_token":"$token"}"""))).getString("link")
        post(form, FormBody.Builder().add("pan", "5555555555554444").add("expiry", "12/35").add("holder", "IVAN").build())

        val controller = Robolectric.buildActivity(PaymentsActivity::class.java, Intent(app, PaymentsActivity::class.java)
            .putExtra("extra_payments_args", PaymentsScreenArgs(false))).setup()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.payments_list)
        // rows and card are lambdas, so each call re-reads the list's current children, since rows
        // are rebound as the payments change.
        val rows = { (0 until list.childCount).map { list.getChildAt(it) } }
        val card = { rows().firstOrNull { "4444" in it.findViewById<TextView>(R.id.payment_item_caption).text } }
        idleUntil { card() != null }
        card()!!.performClick()
        idleUntil { card()?.findViewById<View>(R.id.selected_icon)?.visibility == View.VISIBLE }
        assertEquals(1, rows().count { it.findViewById<View>(R.id.selected_icon).visibility == View.VISIBLE })

        shadowOf(activity).clickMenuItem(R.id.edit_payments)
        idleUntil { card()?.findViewById<View>(R.id.trash_icon)?.visibility == View.VISIBLE }
        card()!!.findViewById<View>(R.id.trash_icon).performClick()
        idleUntil { card() == null && rows().isNotEmpty() }
        controller.pause().stop().destroy()
    }
}
