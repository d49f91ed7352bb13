/*
 * Opens the carpool onboarding from the tariffs panel. Tapping that tariff only records a started
 * intent under Robolectric, so the test waits for it and builds OnboardingActivity from that same
 * intent. It then expects three pages, with the continue button gone on the middle page and shown
 * on the last. Clicking the button must finish the activity with RESULT_OK.
 */
package com.zennomex.presentation.onboarding

import android.app.Activity
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.presentation.main.openTariffs
import com.zennomex.presentation.main.tapTariff
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pro.taxi777.Taxi777.R

/** J46: the carpool tariff opens the carpool onboarding, whose pages swipe to the last, whose button finishes it as shown. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OnboardingPagesTest : AppTest() {

    @Test
    fun lastPageButtonFinishes() {
        val main = openTariffs(app, backend)
        main.tapTariff("Попутчики")
        idleUntil { shadowOf(main).peekNextStartedActivity()?.component?.className == OnboardingActivity::class.java.name }
        // peekNextStartedActivity above leaves the intent queued; nextStartedActivity removes it
        // here, so it is used exactly once to build the onboarding screen.
        val controller = Robolectric.buildActivity(OnboardingActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val activity = controller.get()
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        val next = activity.findViewById<View>(R.id.continue_button)
        assertEquals(3, pager.adapter!!.count)
        pager.currentItem = 1
        idleUntil(2) { true }
        assertEquals(View.GONE, next.visibility)
        pager.currentItem = 2
        // the button comes a moment after the last page shows
        idleUntil { next.visibility == View.VISIBLE }
        next.performClick()
        idleUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        controller.pause().stop().destroy()
    }
}
