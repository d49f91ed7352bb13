/*
 * Sets an entrance for the pickup. From the main screen, EntranceActivity is opened for a result
 * and must show the pickup address. The test types entrance 3 and sends the result back. The main
 * screen must then label the pickup with that entrance. After a drop-off is picked, the order sent
 * to the backend must carry 3 in its CollPodjed field.
 */
package com.zennomex.presentation.entrance

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R
import android.widget.EditText
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.presentation.main.callTaxi
import com.zennomex.presentation.main.openForResult
import com.zennomex.presentation.main.openMainScreen
import com.zennomex.presentation.main.pickDropOff
import com.zennomex.presentation.main.returnResult
import com.zennomex.presentation.main.text

/** J16: the entrance typed on EntranceActivity labels the pickup and goes with neworder. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EntranceTest : AppTest() {

    @Test
    fun entranceToPickup() {
        val main = openMainScreen(app, backend)
        val entrance = openForResult(main, main.findViewById(R.id.entrance_button))
        assertEquals("Тверская улица, 7", entrance.activity.text(R.id.entrance_address_text))
        entrance.activity.findViewById<EditText>(R.id.entrance_field).setText("3")
        entrance.activity.findViewById<android.view.View>(R.id.done_button).performClick()
        // The typed entrance reaches the main screen only through this returned result, so the
        // label is awaited after it.
        returnResult(main, entrance)
        idleUntil { main.text(R.id.entrance_label) == app.getString(R.string.entrance_short, "3") }

        pickDropOff(main)
        // The first element of callTaxi's result is read as the JSON of the order request, and
        // CollPodjed must hold the entrance as the string "3".
        assertEquals("3", callTaxi(app, backend, main).first["CollPodjed"].asString)
    }
}
