/*
 * Exercises promo-code entry on the coupons screen against the test backend. A signed-in user
 * opens the entry form and submits an unknown code, and the server's error title must show. The
 * user then submits a known code, which opens that coupon's details. Going back must show the
 * coupon list with a row whose text contains the code. The texts helper gathers the text of every
 * TextView under a view, so rows can be matched whatever their layout.
 */
package com.zennomex.presentation.coupon

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.presentation.coupon.couponinfo.view.CouponInfoFragment
import com.zennomex.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pro.taxi777.Taxi777.R

/** J39: a wrong promo code shows the server's error; a right one adds a coupon to the list. */
@RunWith(RobolectricTestRunner::class)
class PromoCodeTest : AppTest() {

    /**
     * Depth first: a TextView yields its own text, a ViewGroup the texts of all its children in
     * order, and any other view nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun wrongCodeShowsErrorAndRightCodeAddsCoupon() {
        signIn(app, backend, "+79161234567")
        val controller = Robolectric.buildActivity(CouponsActivity::class.java, CouponsActivity.createIntent(app)).setup()
        val activity = controller.get()
        idleUntil { activity.findViewById<View>(R.id.enter_new_promo_code_item)?.isShown == true }
        activity.findViewById<View>(R.id.enter_new_promo_code_item).performClick()
        // A lambda, so each use looks the field up again; it does not exist until the entry item
        // is clicked.
        val code = { activity.findViewById<EditText>(R.id.promo_code_edit_text) }
        idleUntil { code() != null }
        code().setText("NOSUCHCODE")
        activity.findViewById<View>(R.id.apply_promo_code_button).performClick()
        // The wait needs both shown and non-blank, so a title that is visible but still empty does
        // not pass as the server's answer.
        idleUntil { activity.findViewById<TextView>(R.id.promo_code_error_title)?.let { it.isShown && it.text.isNotBlank() } == true }
        assertEquals("Промокод не найден", activity.findViewById<TextView>(R.id.promo_code_error_title).text.toString())

        code().setText("WELCOME10")
        activity.findViewById<View>(R.id.apply_promo_code_button).performClick()
        // the added coupon's details, then back to the list
        idleUntil { activity.supportFragmentManager.fragments.any { it is CouponInfoFragment && it.isResumed } }
        activity.onBackPressed()
        val coupons = { activity.findViewById<RecyclerView>(R.id.coupons_list) }
        // The list is looked up again on every check because it only comes back after
        // onBackPressed. A row passes if any of its texts contains the code.
        idleUntil { coupons()?.isShown == true && texts(coupons()!!).any { "WELCOME10" in it } }
        // Takes the activity through pause, stop and destroy before the test ends.
        controller.pause().stop().destroy()
    }
}
