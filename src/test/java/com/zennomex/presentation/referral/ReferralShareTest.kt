/*
 * Opens the referral screen signed in and waits until the code field shows a loaded code starting
 * with "RIDE". It then taps share. The started intent must be an ACTION_CHOOSER wrapping an
 * ACTION_SEND whose EXTRA_TEXT contains the shown code.
 */
package com.zennomex.presentation.referral

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pro.taxi777.Taxi777.R

/** J40: the referral screen shows the client's code and shares the invite text. */
@RunWith(RobolectricTestRunner::class)
class ReferralShareTest : AppTest() {

    @Test
    fun shareSendsInviteText() {
        signIn(app, backend, "+79161234567")
        val controller = Robolectric.buildActivity(ReferralActivity::class.java, ReferralActivity.newIntent(app)).setup()
        val activity = controller.get()
        val code = { activity.findViewById<TextView>(R.id.referral_code) }
        // The prefix check keeps the wait going until the real code is displayed, not just any
        // text.
        idleUntil { code()?.isShown == true && code().text.startsWith("RIDE") }
        activity.findViewById<View>(R.id.share_button).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the actual share intent in EXTRA_INTENT.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The full share text is the failure message, so a mismatch shows what was sent.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!, code().text in send.getStringExtra(Intent.EXTRA_TEXT)!!)
        controller.pause().stop().destroy()
    }
}
