package com.zennomex.presentation.auth

import android.view.View
import com.zennomex.AppTest
import com.zennomex.addPhoneAndCode
import com.zennomex.di.AppModule
import com.zennomex.idleUntil
import com.zennomex.mapping.ClientInfoMapper
import com.zennomex.openAuth
import com.zennomex.preferences.ClientPrefs
import com.zennomex.presentation.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pro.taxi777.Taxi777.R
import ru.pelraro.auth.sdk.MailIdAuth
import ru.pelraro.auth.sdk.MailIdAuthResult

/**
 * J03: the Mail ID consent gives a code that the server trades for a sign-in session without a
 * phone; the user adds the phone, types the SMS code and goes on to the main screen signed in.
 * (The phone screen keeps the Mail ID button hidden, so the test clicks it as it is.)
 */
@RunWith(RobolectricTestRunner::class)
class SignInByMailIdTest : AppTest() {

    private var auth: ActivityController<AuthActivity>? = null

    @After
    fun stop() {
        MailIdAuth.setResultForTest(null)
        // as Android does once it has finished: the activity drops the auth component it holds
        auth?.pause()?.stop()?.destroy()
    }

    @Test
    fun mailIdThenPhoneAndCode() {
        MailIdAuth.setResultForTest(MailIdAuthResult("mail-id-consent"))
        auth = openAuth(app)
        val activity = auth!!.get()
        fun screen(): View? = activity.supportFragmentManager.findFragmentById(R.id.content_frame)?.view
        idleUntil { screen() != null }

        screen()!!.findViewById<View>(R.id.mail_id_button).performClick()
        addPhoneAndCode(activity, backend, "+79035550011")

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val session = ClientPrefs(app, AppModule().provideGson(), ClientInfoMapper())
        assertTrue(session.isAuthorized)
        assertEquals("+79035550011", session.fullClientInfo.phoneNumber)
    }
}
