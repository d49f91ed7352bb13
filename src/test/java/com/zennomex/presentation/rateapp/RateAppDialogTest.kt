/*
 * Opens the main screen signed in, with the extra that asks it to show the rate-app dialog.
 * Pressing "yes" must start a market-scheme ACTION_VIEW intent and remove the rate_app_dialog
 * fragment. The dialog is looked up afresh on every poll through ShadowDialog, because it appears
 * only after setup.
 */
package com.zennomex.presentation.rateapp

import android.content.Intent
import android.view.View
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.presentation.main.MainActivity
import com.zennomex.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pro.taxi777.Taxi777.R

/** J60: after a trip the main screen asks to rate the app; "yes" opens the store and closes the dialog. */
@RunWith(RobolectricTestRunner::class)
class RateAppDialogTest : AppTest() {

    @Test
    fun yesOpensStore() {
        signIn(app, backend, "+79161234567")
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("extra_open_rate_app_dialog", true)).setup()
        val main = controller.get()
        // This is a lambda, not a value, because the latest dialog may not exist yet. Each call
        // searches again.
        val yes = { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_rate_app_yes) }
        idleUntil { yes()?.isShown == true }
        yes()!!.performClick()
        var store: Intent? = null
        idleUntil {
            // generateSequence drains started intents until nextStartedActivity returns null.
            // Intents that are not ACTION_VIEW are skipped, and the first ACTION_VIEW intent is
            // kept.
            generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }?.let { store = it }
            store != null
        }
        assertEquals("market", store!!.data!!.scheme)
        // The dialog counts as closed only once its tagged fragment is gone from the manager.
        idleUntil { main.supportFragmentManager.findFragmentByTag("rate_app_dialog") == null }
        controller.pause().stop().destroy()
    }
}
