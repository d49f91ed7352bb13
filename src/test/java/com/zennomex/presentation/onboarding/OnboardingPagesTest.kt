package com.zennomex.presentation.onboarding

import android.app.Activity
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pro.taxi777.Taxi777.R

/** J46: the pages of a multi-page onboarding swipe to the last, whose button finishes it as shown. */
@RunWith(RobolectricTestRunner::class)
class OnboardingPagesTest : AppTest() {

    @Test
    fun lastPageButtonFinishes() {
        signIn(app, backend, "+79161234567")
        // the carpool onboarding, as OnboardingManager builds it
        val page = { n: Int, image: Int -> OnboardingItem(image, "title $n", "description $n", app.getString(R.string.understand)) }
        val args = OnboardingArgs(OnboardingType.CARPOOL, listOf(page(1, R.drawable.onboarding_carpool_1),
            page(2, R.drawable.onboarding_carpool_2), page(3, R.drawable.onboarding_carpool_3)))
        val controller = Robolectric.buildActivity(OnboardingActivity::class.java, OnboardingActivity.createIntent(app, args)).setup()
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
