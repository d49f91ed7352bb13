/*
 * Opens the drop-off picker from the main screen, switches it to map mode and waits until the
 * address under the pin reads Тверская улица, 7. Three synthetic horizontal drags then move the
 * map until the address text reads Никольская улица, 4. Confirming and passing the picker's result
 * back to the main screen must put that address in the drop-off field.
 */
package com.zennomex.presentation.addresspicker

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.presentation.main.openMainScreen
import com.zennomex.presentation.main.openPicker
import com.zennomex.presentation.main.returnResult
import com.zennomex.presentation.main.text
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R

/** J10: "set on map" in the picker; dragging the map puts the address under the pin, and Done makes it the drop-off. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AddressOnMapTest : AppTest() {

    @Test
    fun dragTheMap() {
        val main = openMainScreen(app, backend)
        val picker = openPicker(main, R.id.drop_off_address_item)
        picker.activity.findViewById<View>(R.id.set_on_map_button_container).performClick()
        idleUntil { picker.activity.text(R.id.address_text) == "Тверская улица, 7" }

        // three drags to the left: the map goes about 500 m east, where Никольская улица, 4 is nearest
        val map = picker.activity.findViewById<View>(R.id.map_view)
        // Each drag runs from x 600 to x 100, which is 500 px to the left, along the view's
        // vertical middle.
        repeat(3) { drag(map, 600f, 100f) }
        idleUntil { picker.activity.text(R.id.address_text) == "Никольская улица, 4" }
        picker.activity.findViewById<View>(R.id.confirm_button).performClick()
        returnResult(main, picker)
        idleUntil { main.text(R.id.drop_off_address_text) == "Никольская улица, 4" }
    }

    /**
     * Sends a down, ten evenly spaced moves and an up. With fromX 600 and toX 100, step 3 lands at
     * 600 + (-500) × 3 / 10 = 450, and step 10 lands exactly on 100.
     */
    private fun drag(view: View, fromX: Float, toX: Float) {
        val y = view.height / 2f
        val start = SystemClock.uptimeMillis()
        // Every event uses the drag's start as its down time and the current uptime as its event
        // time. Each event is recycled right after it is dispatched.
        fun event(action: Int, x: Float) = MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, y, 0).also {
            view.dispatchTouchEvent(it)
            it.recycle()
        }
        event(MotionEvent.ACTION_DOWN, fromX)
        for (step in 1..10) event(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10)
        event(MotionEvent.ACTION_UP, toX)
        idleUntil { true }
    }
}
