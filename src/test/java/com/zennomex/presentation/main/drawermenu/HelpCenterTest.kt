/*
 * Turns on the faq feature on the backend and forces the A/B flags to be fetched before the main
 * screen is built, so the drawer is created with the flag already set. The local choose() taps the
 * drawer's support item, waits for the choice dialog inside the drawer fragment, taps one of its
 * buttons and returns the class of the activity that started. It is called once for each button,
 * and each call sleeps first so the menu accepts the tap.
 */
package com.zennomex.presentation.main.drawermenu

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.zennomex.AppTest
import com.zennomex.abtesting.ABTest
import com.zennomex.abtesting.UpdateParamsCallback
import com.zennomex.fromGraph
import com.zennomex.idleUntil
import com.zennomex.presentation.main.MainActivity
import com.zennomex.presentation.supportchat.view.SupportChatActivity
import com.zennomex.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R
import zendesk.support.guide.HelpCenterActivity

/** J43: with the faq_feature flag on, the drawer's support item offers the help center or the chat. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HelpCenterTest : AppTest() {

    @Test
    fun supportItemOffersHelpCenterOrChat() {
        signIn(app, backend, "+79161234567")
        backend.feature("faq", 1)
        // the flags, fetched as the start-up does (v2/public/supported_features)
        var updated = false
        // The callback only flips the flag. onError rethrows, so a failed fetch fails the test
        // instead of leaving idleUntil to time out silently.
        fromGraph<ABTest>("abTest").forceUpdateParams(true, 1, object : UpdateParamsCallback {
            override fun onSuccess() { updated = true }
            override fun onError(throwable: Throwable) = throw throwable
            override fun onCancel() {}
        })
        idleUntil { updated }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { shown += it }.get()
        // The drawer is found as the first fragment whose view contains the support item.
        val drawer = activity.supportFragmentManager.fragments.first { it.view?.findViewById<View>(R.id.drawer_menu_support) != null }

        fun choose(button: Int): String {
            Thread.sleep(1100) // the menu ignores taps less than a second apart
            drawer.requireView().findViewById<View>(R.id.drawer_menu_support).performClick()
            // The dialog is looked up again by tag on each call, because it is null until the tap
            // has added it to the drawer's child fragment manager.
            fun dialog() = drawer.childFragmentManager.findFragmentByTag("tag_choose_support_dialog") as DialogFragment?
            idleUntil { dialog()?.view?.findViewById<View>(button) != null }
            dialog()!!.requireView().findViewById<View>(button).performClick()
            var started: String? = null
            // The started activity is read from this screen's shadow, so each call picks up the
            // next intent in order.
            idleUntil { started = shadowOf(activity).nextStartedActivity?.component?.className; started != null }
            return started!!
        }
        // The positive button leads to the help center.
        assertEquals(HelpCenterActivity::class.java.name, choose(R.id.btn_positive))
        // The negative button leads to the chat. This second call's sleep keeps its tap at least a
        // second after the first.
        assertEquals(SupportChatActivity::class.java.name, choose(R.id.btn_negative))
    }
}
