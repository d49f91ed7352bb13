/*
 * Signs a new user in by phone through the auth activity's phone and code screens against the test
 * backend. The test types the phone, waits for the code fragment, and enters a code built to
 * differ from the one sent. It checks that the server's error shows while the activity stays open.
 * It then enters the real code and checks that MainActivity starts and that the stored session is
 * authorized with that phone. The type helper spreads the code over four digit fields.
 */
package com.zennomex.presentation.auth

import com.zennomex.preferences.ClientPrefs
import com.zennomex.fromGraph
import android.widget.EditText
import android.widget.TextView
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.openAuth
import com.zennomex.presentation.auth.code.injection.CodeFragment
import com.zennomex.presentation.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pro.taxi777.Taxi777.R

/**
 * J02: a new user types the phone, gets the code screen, types a wrong code (the server's message
 * shows), then the code the backend sent, and goes on to the main screen signed in.
 */
@RunWith(RobolectricTestRunner::class)
class SignInByPhoneTest : AppTest() {

    @Test
    fun phoneAndCodeSignIn() {
        // The controller goes into shown, a collection kept by AppTest.
        val activity = openAuth(app).also { shown += it }.get()
        idleUntil { activity.findViewById<EditText>(R.id.phone_edit_text) != null }

        activity.findViewById<EditText>(R.id.phone_edit_text).setText("+79161234567")
        activity.findViewById<TextView>(R.id.next_button).performClick()
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.content_frame) is CodeFragment }

        // The backend's sent code is looked up by the number without its plus sign; the non-null
        // assertion fails the test if no code was sent.
        val code = backend.smsCode("79161234567")!!
        // Adds one and wraps to four digits, so it always differs from the real code: 0042 becomes
        // 0043, 9999 becomes 0000.
        val wrong = "%04d".format((code.toInt() + 1) % 10000)
        type(activity, wrong)
        val error = activity.findViewById<TextView>(R.id.code_error_text)
        // The error text is empty until the server answers, so the wait is on non-empty text.
        idleUntil { error.text.isNotEmpty() }
        assertEquals("Неверный код", error.text.toString())
        assertFalse(activity.isFinishing)

        type(activity, code)
        // A correct code finishes the auth activity; the MainActivity start is then read from the
        // shadow's record of started intents.
        idleUntil { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val session = fromGraph<ClientPrefs>("clientPrefs")
        assertTrue(session.isAuthorized)
        assertEquals("+79161234567", session.fullClientInfo.phoneNumber)
    }

    /**
     * Fills field i with character i, for i from 0 to 3; a code shorter than four characters
     * throws on code[i].
     */
    private fun type(activity: AuthActivity, code: String) =
        listOf(R.id.code_digit_0, R.id.code_digit_1, R.id.code_digit_2, R.id.code_digit_3)
            .forEachIndexed { i, id -> activity.findViewById<EditText>(id).setText(code[i].toString()) }
}
