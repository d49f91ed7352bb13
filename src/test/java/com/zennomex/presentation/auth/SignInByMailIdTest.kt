package com.zennomex.presentation.auth

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zennomex.CMApplication
import com.zennomex.di.AppModule
import com.zennomex.idleUntil
import com.zennomex.mapping.ClientInfoMapper
import com.zennomex.preferences.ClientPrefs
import com.zennomex.presentation.auth.addphone.injection.AddPhoneFragment
import com.zennomex.presentation.auth.code.injection.CodeFragment
import com.zennomex.presentation.main.MainActivity
import com.zennomex.startBackend
import com.zennomex.util2.ClientInfoUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import pro.taxi777.Taxi777.R
import ru.pelraro.auth.sdk.MailIdAuth
import ru.pelraro.auth.sdk.MailIdAuthResult

/**
 * J03: the Mail ID consent gives a code that the server trades for a sign-in session without a
 * phone; the user adds the phone, types the SMS code and goes on to the main screen signed in.
 * (The phone screen keeps the Mail ID button hidden, so the test clicks it as it is.)
 */
@RunWith(RobolectricTestRunner::class)
class SignInByMailIdTest {

    private val app = ApplicationProvider.getApplicationContext<CMApplication>()
    private val backend = startBackend(app)
    private var auth: ActivityController<AuthActivity>? = null

    @After
    fun stop() {
        MailIdAuth.setResultForTest(null)
        // as Android does once it has finished: the activity drops the auth component it holds
        auth?.pause()?.stop()?.destroy()
        backend.shutdown()
    }

    @Test
    fun mailIdThenPhoneAndCode() {
        ShadowChoreographer.setPaused(true)
        MailIdAuth.setResultForTest(MailIdAuthResult("mail-id-consent"))
        ClientInfoUtils.startAuthActivity(app)
        auth = Robolectric.buildActivity(AuthActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val activity = auth!!.get()
        fun screen(): View? = activity.supportFragmentManager.findFragmentById(R.id.content_frame)?.view
        idleUntil { screen() != null }

        screen()!!.findViewById<View>(R.id.mail_id_button).performClick()
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.content_frame) is AddPhoneFragment && screen() != null }

        screen()!!.findViewById<EditText>(R.id.phone_edit_text).setText("+79035550011")
        screen()!!.findViewById<TextView>(R.id.next_button).performClick()
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.content_frame) is CodeFragment && screen() != null }

        val code = backend.smsCode("79035550011")!!
        listOf(R.id.code_digit_0, R.id.code_digit_1, R.id.code_digit_2, R.id.code_digit_3)
            .forEachIndexed { i, id -> screen()!!.findViewById<EditText>(id).setText(code[i].toString()) }
        idleUntil { activity.isFinishing }

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val session = ClientPrefs(app, AppModule().provideGson(), ClientInfoMapper())
        assertTrue(session.isAuthorized)
        assertEquals("+79035550011", session.fullClientInfo.phoneNumber)
    }
}
