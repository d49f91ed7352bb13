package com.zennomex.presentation.auth

import com.zennomex.preferences.ClientPrefs
import com.zennomex.fromGraph
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.zennomex.AppTest
import com.zennomex.addPhoneAndCode
import com.zennomex.idleUntil
import com.zennomex.openAuth
import com.zennomex.presentation.main.MainActivity
import com.zennomex.presentation.sberbankredirect.SberbankRedirectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pro.taxi777.Taxi777.R

/**
 * J04: Sber ID opens the bank with the server's configs and a PKCE challenge; the bank's redirect
 * (taxi777sberid://auth?code&state) comes back through SberbankRedirectActivity, the server trades
 * code, verifier and state for a sign-in session, and the user adds the phone and the SMS code.
 * (The phone screen keeps the Sber ID button hidden, so the test clicks it as it is.)
 */
@RunWith(RobolectricTestRunner::class)
class SignInBySberIdTest : AppTest() {

    @Test
    fun sberIdRedirectThenPhoneAndCode() {
        val activity = openAuth(app).also { shown += it }.get()
        fun screen(): View? = activity.supportFragmentManager.findFragmentById(R.id.content_frame)?.view
        idleUntil { screen() != null }

        screen()!!.findViewById<View>(R.id.sber_id_button).performClick()
        var redirect: Intent? = null
        idleUntil { shadowOf(activity).nextStartedActivityForResult?.intent?.takeIf { it.component?.className == SberbankRedirectActivity::class.java.name }?.also { redirect = it } != null }
        val redirectActivity = Robolectric.buildActivity(SberbankRedirectActivity::class.java, redirect).setup()
        val bank = shadowOf(redirectActivity.get()).nextStartedActivity.data!!
        assertEquals("sberbankidlogin", bank.scheme)
        assertEquals("S256", bank.getQueryParameter("code_challenge_method"))

        // the bank app answers on the redirect URI the server gave; Android hands it to the activity
        val answer = Intent(Intent.ACTION_VIEW, Uri.parse(bank.getQueryParameter("redirect_uri")).buildUpon()
            .appendQueryParameter("code", "bank-consent").appendQueryParameter("state", bank.getQueryParameter("state")).build())
        assertEquals(SberbankRedirectActivity::class.java.name, app.packageManager.resolveActivity(answer, 0)!!.activityInfo.name)
        redirectActivity.pause().newIntent(answer).resume()
        val result = shadowOf(redirectActivity.get())
        assertEquals(Activity.RESULT_OK, result.resultCode)
        shadowOf(activity).receiveResult(redirect, result.resultCode, result.resultIntent)
        addPhoneAndCode(activity, backend, "+79035550022")

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(fromGraph<ClientPrefs>("clientPrefs").isAuthorized)
    }
}
