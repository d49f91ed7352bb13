package com.zennomex.presentation.addresspicker

import com.zennomex.AppTest
import com.zennomex.presentation.main.openMainScreen
import com.zennomex.presentation.main.openPicker
import com.zennomex.presentation.main.returnResult
import com.zennomex.presentation.main.rowTexts
import com.zennomex.presentation.main.search
import com.zennomex.presentation.main.text
import com.zennomex.idleUntil
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R

/** J09: text typed in the picker lists the search socket's suggestions; the one tapped becomes the drop-off, and a recent address. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DropOffBySearchTest : AppTest() {

    @Test
    fun typedTextThenPick() {
        val main = openMainScreen(app, backend)
        val picker = openPicker(main, R.id.drop_off_address_item)
        val list = search(picker.activity, "Арбат")
        assertEquals(listOf("улица Арбат, 10", "Новый Арбат, 15", "улица Арбат, 35"), list.rowTexts(R.id.item_caption))
        list.getChildAt(1).performClick()
        returnResult(main, picker)
        idleUntil { main.text(R.id.drop_off_address_text) == "Новый Арбат, 15" }
        // the map draws its marker from its own model, a moment after the panel
        idleUntil { main.findViewById<android.view.View>(R.id.drop_off_marker).text(R.id.marker_text) == "Новый Арбат, 15" }

        idleUntil { backend.history("+79161234567").any { "Новый Арбат, 15" in it } }
        val recent = openPicker(main, R.id.drop_off_address_item).activity.findViewById<RecyclerView>(R.id.main_recycler_view)
        idleUntil { "Новый Арбат, 15" in recent.rowTexts(R.id.item_caption) }
    }
}
