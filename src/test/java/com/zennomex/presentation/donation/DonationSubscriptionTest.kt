/*
 * Checks donation subscription against the test backend by driving DonationActivity, then
 * reopening it to read what the server holds. find locates a view by its exact text, and open
 * builds a fresh activity. serverSubscribed opens the screen, waits for the amount to show, reads
 * the switch and closes it again. The test picks the amount formatted from 3, confirms the dialog,
 * lets the one-second settle window pass, and polls until the server reports a subscription. It
 * then turns the switch off the same way and polls until the subscription is gone.
 */
package com.zennomex.presentation.donation

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.signIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import pro.taxi777.Taxi777.R

/** J41: a chosen donation amount, once confirmed, subscribes; the switch turned off unsubscribes. */
@RunWith(RobolectricTestRunner::class)
class DonationSubscriptionTest : AppTest() {

    /**
     * Depth-first search that returns the first TextView whose whole text equals text, or null
     * when none matches.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun open() = Robolectric.buildActivity(DonationActivity::class.java, Intent(app, DonationActivity::class.java)).setup()

    /** The screen reopened shows whether the server holds a subscription. */
    private fun serverSubscribed(): Boolean {
        val controller = open()
        val root = controller.get().window.decorView
        // The switch is read only after the amount is shown, so the screen has had time to load
        // the server's state.
        idleUntil { find(root, amount)?.isShown == true }
        val subscribed = controller.get().findViewById<CompoundButton>(R.id.subscription_switch).isChecked
        controller.pause().stop().destroy()
        return subscribed
    }

    private val amount get() = app.getString(R.string.percent_amount, 3)

    @Test
    fun amountSubscribesAndSwitchOffUnsubscribes() {
        signIn(app, backend, "+79161234567")
        var controller = open()
        var activity = controller.get()
        idleUntil { find(activity.window.decorView, amount)?.isShown == true }
        var row = find(activity.window.decorView, amount)!!
        // The click listener may sit on an ancestor of the text view, so the loop climbs parents
        // until the first view that has one.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        val confirm = { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_positive) }
        idleUntil { confirm()?.isShown == true }
        confirm()!!.performClick()
        // the change is sent once the taps settle (1 s)
        idleUntil { activity.findViewById<CompoundButton>(R.id.subscription_switch).isChecked }
        // Lets real time run past the one-second settle window, and the idleUntil { true } that
        // follows gives pending main-thread work a chance to send the change.
        Thread.sleep(1500)
        idleUntil { true }
        controller.pause().stop().destroy()
        // Each poll reopens the screen, because only a fresh load reflects the server's state
        // rather than the closed activity's own.
        idleUntil { serverSubscribed() }

        controller = open()
        activity = controller.get()
        idleUntil { activity.findViewById<CompoundButton>(R.id.subscription_switch)?.isChecked == true }
        // The container takes the tap that turns the switch off.
        activity.findViewById<View>(R.id.subscription_switch_container).performClick()
        Thread.sleep(1500)
        controller.pause().stop().destroy()
        // The unsubscribe check waits with a limit of 15.
        idleUntil(15) { !serverSubscribed() }
    }
}
