package com.zennomex

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.instacart.library.truetime.TrueTimeRx
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import java.util.Date

/**
 * The start command (README): the backend stand-in, then the app as Android starts it from the launcher:
 * CMApplication.onCreate, SplashActivity, and each screen it routes to, printed and drawn to target/start/,
 * and the time the app's clock synced to.
 * Job J01: the splash routes a new user to the sign-in screen and a signed-in one to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    private val app = ApplicationProvider.getApplicationContext<CMApplication>()
    private val backend = startBackend(app)

    @After
    fun stop() = backend.shutdown()

    @Test
    fun newUser() = assertEquals(listOf("SplashActivity", "AuthActivity"), launch("new-user"))

    @Test
    fun signedInUser() {
        signIn(app, backend, "+79161234567")
        assertEquals(listOf("SplashActivity", "MainActivity"), launch("signed-in"))
    }

    private fun launch(run: String): List<String> {
        val reached = mutableListOf<String>()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var shown: ActivityController<out Activity>? = null
        while (intent != null) {
            // as Android does when an activity starts the next one and finishes
            shown?.pause()
            val next = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
            shown?.stop()?.destroy()
            shown = next
            val activity = next.get()
            println("[start] ${activity.javaClass.simpleName}")
            reached += activity.javaClass.simpleName
            intent = waitForNext(activity)
            draw(activity, File("target/start/$run-${activity.javaClass.simpleName}.png"))
        }
        shown?.pause()?.stop()?.destroy()
        idleUntil { TrueTimeRx.isInitialized() }
        println("[start] clock synced with the time server: ${TrueTimeRx.now()} (device: ${Date()})")
        return reached
    }

    /** The activity that [activity] starts within a few seconds, or null. */
    private fun waitForNext(activity: Activity): Intent? {
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(activity).nextStartedActivity?.let {
                if (it.component?.packageName == app.packageName) return it
                println("[start] ${activity.javaClass.simpleName} asks the system: ${it.action}")
            }
            Thread.sleep(20)
        }
        return null
    }

    private fun draw(activity: Activity, png: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        png.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
