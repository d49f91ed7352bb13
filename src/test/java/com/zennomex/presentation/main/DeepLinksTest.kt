package com.zennomex.presentation.main

import android.app.Activity
import android.content.Intent
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.orderService
import com.zennomex.presentation.coupon.CouponsActivity
import com.zennomex.presentation.profile.ProfileActivity
import com.zennomex.presentation.referral.ReferralActivity
import com.zennomex.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J48: each deep-link path opens its screen, whether the link starts the main screen or reaches it
 * again while it runs (onNewIntent: it is a singleTask activity).
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinksTest : AppTest() {

    private fun link(uri: String) = Intent(app, MainActivity::class.java).putExtra("extra_deeplink_uri", uri)

    /** The app screen the activity starts next (system requests such as permissions are skipped). */
    private fun nextScreen(activity: Activity): Intent {
        var found: Intent? = null
        idleUntil {
            while (found == null) {
                val next = shadowOf(activity).nextStartedActivity ?: break
                if (next.component?.packageName == app.packageName) found = next
            }
            found != null
        }
        return found!!
    }

    @Test
    fun pathsOpenTheirScreens() {
        signIn(app, backend, "+79161234567")
        val controller = Robolectric.buildActivity(MainActivity::class.java, link("zennomex-taxi://app/referral")).setup()
        val main = controller.get()
        assertEquals(ReferralActivity::class.java.name, nextScreen(main).component!!.className)

        controller.newIntent(link("zennomex-taxi://app/discounts"))
        assertEquals(CouponsActivity::class.java.name, nextScreen(main).component!!.className)
        controller.newIntent(link("zennomex-taxi://app/bonus"))
        assertEquals(true, nextScreen(main).getBooleanExtra("extra_show_bonus", false))
        controller.newIntent(link("zennomex-taxi://app/main?promocode=WELCOME10"))
        assertEquals("WELCOME10", nextScreen(main).getStringExtra("extra_promo_code"))
        controller.newIntent(link("zennomex-taxi://app/legal"))
        assertEquals(ProfileActivity::class.java.name, nextScreen(main).component!!.className)
        controller.pause().stop().destroy()
    }

    /** A route link's stop without a comma is skipped; the pickup and drop-off still make the route. */
    @Test
    fun routeLinkSkipsStopWithoutComma() {
        signIn(app, backend, "+79161234567")
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            link("zennomex-taxi://app/main?from=55.751244,37.618423&to=55.7601,37.6202&dst1=55.75")).setup()
        idleUntil(20) { orderService(app).preparingOrder.blockingGet().dropOffAddresses.isNotEmpty() }
        controller.pause().stop().destroy()
    }
}
