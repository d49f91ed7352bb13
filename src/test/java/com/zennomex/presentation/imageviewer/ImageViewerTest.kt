/*
 * Checks that a picture sent by support in the chat opens in the image viewer. The backend posts a
 * support message with an image path, and the support chat opens with the "left_menu" source. The
 * first row holding a comment image is tapped, and the started intent must carry the image's full
 * URL on the backend. The viewer, built from that intent, must end with a drawable in its image
 * view and its progress bar no longer visible.
 */
package com.zennomex.presentation.imageviewer

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.presentation.imageviewer.view.ImageViewerActivity
import com.zennomex.presentation.supportchat.view.SupportChatActivity
import com.zennomex.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R

/** J47: a picture support sent in the chat opens in the image viewer, which loads it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ImageViewerTest : AppTest() {

    @Test
    fun chatPictureOpensInViewer() {
        signIn(app, backend, "+79161234567")
        backend.supportMessage("+79161234567", "Фото чека", "files/check.png")
        val chat = Robolectric.buildActivity(SupportChatActivity::class.java,
            SupportChatActivity.createIntent(app, "left_menu")).setup().also { shown += it }.get()
        val list = chat.findViewById<RecyclerView>(R.id.chat_list)
        // Scans only the rows laid out now and returns the first comment image found, or null, so
        // the wait polls until the message is shown.
        fun picture(): View? = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(R.id.comment_image) }.firstOrNull()
        idleUntil(20) { picture()?.isShown == true }
        picture()!!.performClick()
        val intent = shadowOf(chat).nextStartedActivity
        // The relative path given to the backend must reach the viewer as an absolute URL under
        // the backend's base URL.
        assertEquals(backend.baseUrl() + "files/check.png", intent.getStringExtra("extra_image_url"))

        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, intent).setup().also { shown += it }.get()
        idleUntil { viewer.findViewById<ImageView>(R.id.image).drawable != null }
        // Loading counts as over once the progress bar is anything but VISIBLE, so either GONE or
        // INVISIBLE passes.
        idleUntil { viewer.findViewById<View>(R.id.loading_progress_bar).visibility != View.VISIBLE }
    }
}
