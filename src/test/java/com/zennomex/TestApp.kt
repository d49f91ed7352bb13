package com.zennomex

import android.content.Context
import android.net.Uri
import android.os.Looper
import backend.BackendServer
import androidx.test.core.app.ApplicationProvider
import com.zennomex.di.ComponentProvider
import com.zennomex.di.TypedStore
import org.junit.After
import io.reactivex.schedulers.Schedulers
import org.robolectric.Shadows.shadowOf
import pl.charmas.android.reactivelocation2.ReactiveLocationProvider
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import pro.taxi777.Taxi777.R
import java.time.Duration

/**
 * The backend stand-in, listening where the app's URLs and time server point (the build sets the ports). Each test's app is a
 * new process on a phone, but Robolectric keeps the static ComponentProvider of earlier tests: the screen
 * components it cached from their apps' graphs are dropped first. Frames come at the display's pace, not all
 * at once whenever the looper idles (an endless animation of a screen would keep the looper busy forever).
 */
fun startBackend(app: Context): BackendServer {
    ShadowChoreographer.setPaused(true)
    (ComponentProvider::class.java.getDeclaredField("store").apply { isAccessible = true }
        .get(ComponentProvider) as TypedStore).values.clear()
    return BackendServer().start(Uri.parse(app.getString(R.string.api_base_url)).port)
        .startTimeServer(BackendServer.NTP_PORT)
}

/**
 * Lets the main looper run, a little at a time, until [done] holds: the app's server calls answer on
 * OkHttp's and Rx's threads and post back to it. Fails after [seconds].
 */
fun idleUntil(seconds: Long = 10, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "not done within $seconds s" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

/**
 * A test class's app and the backend stand-in it starts ([startBackend]). After each test the activities
 * it opened are destroyed, as their screens' components are released then, and the backend is shut down.
 * The app's process ends with the test on a phone: the timers and polls it left on Rx's pools stop with it,
 * before the backend goes, so that the calls and sockets which then fail (all signed with this test's token)
 * retry on no pool; the pools start again once OkHttp has ended them, for the next test's app.
 */
abstract class AppTest {

    protected val app = ApplicationProvider.getApplicationContext<CMApplication>()
    protected val backend = startBackend(app)

    /** The activities a test opened: destroyed after it, as their screens' components are released then. */
    protected val shown = mutableListOf<ActivityController<*>>()

    @After
    fun stopApp() {
        shown.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        ReactiveLocationProvider.clear()
        Schedulers.shutdown()
        backend.shutdown()
        val end = System.currentTimeMillis() + 5000
        while (Thread.getAllStackTraces().keys.any { it.name.startsWith("OkHttp http") } && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
        Schedulers.start()
    }
}
