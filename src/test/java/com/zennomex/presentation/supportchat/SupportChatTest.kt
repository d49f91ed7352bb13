/*
 * Drives the support chat through three steps: typing and sending a message, rating support's
 * reply, and attaching a picture. After each step the test polls the chat RecyclerView for the
 * expected row. texts flattens every TextView in the rows currently attached to the list, and most
 * checks go through it. The fixed screen qualifier gives the list a definite size for those
 * attached rows.
 */
package com.zennomex.presentation.supportchat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.presentation.supportchat.view.SupportChatActivity
import com.zennomex.signIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import pro.taxi777.Taxi777.R

/** J42: a message typed in the support chat goes out with addcomment; support's reply shows under it and is rated; a picture shows as one. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SupportChatTest : AppTest() {

    /**
     * This collects texts row by row, depth-first through nested ViewGroups. It only sees rows
     * currently attached as children, not every item of the adapter.
     */
    private fun texts(list: RecyclerView): List<String> = (0 until list.childCount).flatMap { i ->
        fun walk(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { walk(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Views that are neither TextView nor ViewGroup add nothing.
        walk(list.getChildAt(i))
    }

    @Test
    fun messageSentAnsweredRated() {
        signIn(app, backend, "+79161234567")
        val activity = Robolectric.buildActivity(SupportChatActivity::class.java,
            SupportChatActivity.createIntent(app, "left_menu")).setup().also { shown += it }.get()
        val list = activity.findViewById<RecyclerView>(R.id.chat_list)
        activity.findViewById<EditText>(R.id.comment_edit_text).setText("Забыл зонт в машине")
        // The send button is clicked only once it is enabled after the text is set.
        idleUntil { activity.findViewById<View>(R.id.send_btn).isEnabled }
        activity.findViewById<View>(R.id.send_btn).performClick()
        // The longer limit of 20 is given because the reply must come from the server. The sent
        // text is asserted only after that row appears.
        idleUntil(20) { texts(list).any { it.startsWith("Обращение №") } }
        assertTrue(texts(list).contains("Забыл зонт в машине"))

        // the answer is rated (setChatRating) on the panel getcomments asks for
        idleUntil { activity.findViewById<View>(R.id.marks).isShown }
        // A rating of 5 is chosen before done is clicked. The thank-you row confirms the rating
        // went through.
        activity.findViewById<RadioButton>(R.id.mark_5).performClick()
        activity.findViewById<View>(R.id.btn_done).performClick()
        idleUntil(20) { texts(list).contains("Спасибо за оценку!") }

        // a picture from the gallery goes out with addcomment and comes back as a picture
        val picture = File(app.cacheDir, "receipt.png")
        // This writes a real 8x8 PNG into the cache dir, so the URI handed back below points at a
        // readable file.
        picture.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        activity.findViewById<View>(R.id.attach_file_button).performClick()
        // This answers the intent the attach button started for a result with RESULT_OK and the
        // file's URI, as a gallery pick would.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(picture)))
        // Success means any attached row shows its comment_image view.
        idleUntil(20) { (0 until list.childCount).any { list.getChildAt(it).findViewById<View>(R.id.comment_image)?.isShown == true } }
    }
}
