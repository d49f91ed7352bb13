/*
 * Drives the real start path with two feature flags set on the backend. The test builds the splash
 * screen, captures its next started activity and asserts that it is MainActivity. It then builds
 * the main screen from that same intent, and that screen must show the combo text filled with the
 * flag's value.
 */
package com.zennomex.featureflags

import android.content.Intent
import android.widget.TextView
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.presentation.main.MainActivity
import com.zennomex.presentation.splash.SplashActivity
import com.zennomex.shownView
import com.zennomex.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R

/** J54: the flags of v2/public/supported_features, synced at start, decide what the main screen shows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SupportedFeaturesTest : AppTest() {

    @Test
    fun comboFlagShowsComboButton() {
        signIn(app, backend, "+79161234567")
        backend.feature("mail_special", 2)
        backend.feature("combo_discount", "15%")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        var next: Intent? = null
        // The next started activity is kept in next as soon as it appears, so it can be asserted
        // on and reused to build the main screen.
        idleUntil(20) { shadowOf(splash.get()).nextStartedActivity?.also { next = it } != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        // The splash is destroyed only after the main screen has been set up from its intent.
        splash.pause().stop().destroy()
        idleUntil(20) { main.get().shownView(R.id.combo_text) != null }
        // The expected text is the combo_button_text format resource filled with 15%, so it
        // follows the string resource rather than a literal.
        assertEquals(app.getString(R.string.combo_button_text, "15%"), main.get().findViewById<TextView>(R.id.combo_text).text.toString())
        main.pause().stop().destroy()
    }
}
