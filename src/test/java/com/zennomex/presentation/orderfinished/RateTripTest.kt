/*
 * Rates a finished trip in OrderFinishedActivity. The order is reloaded from the history and
 * passed in an OrderFinishedData extra. The test gives four stars, taps the first reason, writes a
 * comment in CommentFragment and applies. The backend must then hold rating 4, reason r3 and the
 * comment, and the activity must finish into MainActivity. The reasons list is only waited for
 * after the stars are given, and apply is pressed only once the comment shows back on the rating
 * screen.
 */
package com.zennomex.presentation.orderfinished

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.AppTest
import com.zennomex.entity.CmOrder
import com.zennomex.finishedTrip
import com.zennomex.idleUntil
import com.zennomex.orderService
import com.zennomex.presentation.comment.view.CommentFragment
import com.zennomex.presentation.entity.OrderFinishedData
import com.zennomex.presentation.main.MainActivity
import com.zennomex.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R

/** J31: after the trip the rider gives stars, a reason and a comment; orderrating gets them and the main screen returns. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RateTripTest : AppTest() {

    @Test
    fun starsAndReasonAreSent() {
        signIn(app, backend, "+79161234567")
        val id = finishedTrip(app, backend)
        var order: CmOrder? = null
        // the finished trip as the app reloads it (getordersinfo)
        orderService(app).getOrderHistory(id, true).subscribe({ order = it[0] }, { throw it })
        idleUntil { order != null }

        val intent = Intent(app, OrderFinishedActivity::class.java).putExtra("extra_order_finished_data", OrderFinishedData(order!!))
        val activity = Robolectric.buildActivity(OrderFinishedActivity::class.java, intent).setup().also { shown += it }.get()
        val stars = activity.findViewById<RatingBar>(R.id.trip_rating_bar)
        idleUntil { stars != null }
        // The change listener is called directly with fromUser true, as a touch reports it;
        // setting the rating property would report fromUser false.
        stars.onRatingBarChangeListener.onRatingChanged(stars, 4f, true)
        val reasons = activity.findViewById<RecyclerView>(R.id.order_rating_reasons_list)
        idleUntil { reasons.isShown && reasons.childCount > 0 }
        reasons.getChildAt(0).performClick()
        activity.findViewById<View>(R.id.order_rating_comment).performClick()
        idleUntil { activity.findViewById<View>(R.id.comment_edit_text)?.isShown == true }
        activity.findViewById<EditText>(R.id.comment_edit_text).setText("Помог с багажом")
        // The save control is looked up inside the CommentFragment's toolbar; single() fails the
        // test if there is no such fragment or more than one.
        val toolbar = activity.supportFragmentManager.fragments.filterIsInstance<CommentFragment>().single().requireView().findViewById<View>(R.id.toolbar)
        idleUntil { toolbar.findViewById<View>(R.id.text) != null }
        toolbar.findViewById<View>(R.id.text).performClick()
        // Apply waits until the comment is shown on the rating screen, so the comment is part of
        // what is sent.
        idleUntil { activity.findViewById<TextView>(R.id.order_rating_comment)?.text?.toString() == "Помог с багажом" }
        activity.findViewById<View>(R.id.apply_button).performClick()

        idleUntil { backend.rating(id) != null && activity.isFinishing }
        assertEquals(4, backend.rating(id))
        assertEquals(listOf("r3"), backend.ratingReasons(id))
        assertEquals("Помог с багажом", backend.ratingComment(id))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
