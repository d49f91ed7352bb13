/*
 * Opens AboutActivity after sign-in and waits for the server's link rows to render. The test then
 * clicks the row titled Партнёры and checks that the launched intent targets WebViewActivity. The
 * intent must carry the backend's partners page address in key_url.
 */
package com.zennomex.presentation.about

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zennomex.AppTest
import com.zennomex.idleUntil
import com.zennomex.presentation.about.view.AboutActivity
import com.zennomex.presentation.webview.WebViewActivity
import com.zennomex.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J44: About lists the server's links; a web link opens in the app's web page screen. */
@RunWith(RobolectricTestRunner::class)
class AboutLinksTest : AppTest() {

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string. It
     * returns the first match in child order, or null.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun serverLinkOpensWebPage() {
        signIn(app, backend, "+79161234567")
        val controller = Robolectric.buildActivity(AboutActivity::class.java, Intent(app, AboutActivity::class.java)).setup()
        val activity = controller.get()
        val root = activity.window.decorView
        // Waits until Партнёры is shown and the agreement row exists, so the list is filled before
        // the click.
        idleUntil { find(root, "Партнёры")?.isShown == true && find(root, "Пользовательское соглашение") != null }
        var row = find(root, "Партнёры")!!
        // The matched TextView may have no click listener itself, so the walk climbs parent views
        // until it reaches the clickable row.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        // The link is expected as the backend's base URL with pages/partners appended.
        assertEquals(backend.baseUrl() + "pages/partners", page.getStringExtra("key_url"))
        controller.pause().stop().destroy()
    }
}
