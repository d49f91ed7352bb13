/*
 * Follows the rider's path for a comment to the driver. From the tariffs screen it opens the
 * options sheet and then the comment sheet, types the comment and taps Done. It checks that the
 * options sheet previews the comment and that the tariffs panel shows it once the sheet is
 * applied. Last, it places the order and reads the comment back from the neworder request the
 * backend recorded.
 */
package com.zennomex.presentation.main.controller.ordercomment

import com.zennomex.presentation.main.orderOptions
import com.zennomex.presentation.main.openTariffs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R
import android.view.View
import android.widget.EditText
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.presentation.main.callTaxi
import com.zennomex.presentation.main.sheet
import com.zennomex.presentation.main.text

/** J15: a comment to the driver written in the options sheet shows on the tariffs panel and goes with neworder. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OrderCommentTest : AppTest() {

    @Test
    fun commentToDriver() {
        val main = openTariffs(app, backend)
        main.orderOptions().findViewById<View>(R.id.comment_option_item).performClick()
        val comment = main.sheet("tag_order_comment_dialog")
        comment.findViewById<EditText>(R.id.comment_text).setText("У шлагбаума")
        comment.findViewById<View>(R.id.done_button).performClick()
        // Done hands control back to the options sheet, so the sheet is looked up again by its tag
        // and waited on until it is showing.
        val options = main.sheet("tag_order_options_dialog")
        idleUntil { options.findViewById<android.widget.TextView>(R.id.comment_option_preview_text).text.toString() == "У шлагбаума" }
        options.findViewById<View>(R.id.action_button).performClick()
        // Both conditions are awaited, so callTaxi starts only after the options sheet has closed
        // off the panel.
        idleUntil { main.text(R.id.options_description) == "У шлагбаума" && !options.isShowing }

        val sent = callTaxi(app, backend, main).first
        assertEquals("У шлагбаума", sent["OrderComment"].asString)
    }
}
