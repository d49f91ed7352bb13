package com.zennomex.presentation.main.mainfragment.appnotification

import android.view.ViewGroup
import android.widget.TextView
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.presentation.main.openMainScreen
import com.zennomex.presentation.main.pickDropOff
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pro.taxi777.Taxi777.R

/** J63: a price answer that carries a message (the promo code at work) shows it as a banner on the main screen. */
@RunWith(RobolectricTestRunner::class)
class PriceBannerTest : AppTest() {

    @Test
    fun priceMessageShowsBanner() {
        val main = openMainScreen(app, backend) {
            // the rider entered a promo code earlier
            val token = app.getSharedPreferences("client_prefs", 0).getString("client_auth_token", null)
            OkHttpClient().newCall(Request.Builder().url(backend.baseUrl() + "api/entercouponnew").post(RequestBody.create(
                MediaType.get("application/json"), """{"auth_token":"$token","promocode":"WELCOME10"}""")).build()).execute().close()
        }
        pickDropOff(main)
        val banners = main.findViewById<ViewGroup>(R.id.app_notification_container)
        idleUntil { banners.isShown && banners.findViewById<TextView>(R.id.title)?.text?.toString() == "Промокод WELCOME10 применён" }
    }
}
