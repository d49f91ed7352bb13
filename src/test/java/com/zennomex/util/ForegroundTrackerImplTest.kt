/*
 * Drives ForegroundTrackerImpl with activity start and stop calls and records, in order, what its
 * listener hears. The paused main looper is moved on by hand to check the 300 ms delay before
 * background is reported.
 */
package com.zennomex.util

import android.os.Looper
import com.zennomex.errorlogging.ErrorLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/** Going to the background is reported once the last activity has been stopped for 300 ms. */
@RunWith(RobolectricTestRunner::class)
class ForegroundTrackerImplTest {

    /**
     * An ErrorLogger whose every method call is handled by a lambda that does nothing and returns
     * null.
     */
    private val errorLogger = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ErrorLogger::class.java)) { _, _, _ -> null } as ErrorLogger
    private val events = mutableListOf<String>()
    private val tracker = ForegroundTrackerImpl(errorLogger).apply {
        addListener(object : ForegroundListener {
            override fun onForeground() { events += "foreground" }
            override fun onBackground() { events += "background" }
        })
    }

    @Test
    fun switchingActivitiesStaysInForeground() {
        tracker.activityStarted()
        tracker.activityStopped()
        tracker.activityStarted()
        // A start that comes within the delay after a stop means the pending background report
        // must not fire, even a full second later.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        assertEquals(listOf("foreground"), events)
    }

    @Test
    fun lastStopReportsBackgroundAfterTheGracePeriod() {
        tracker.activityStarted()
        tracker.activityStopped()
        shadowOf(Looper.getMainLooper()).idleFor(299, TimeUnit.MILLISECONDS)
        assertEquals(listOf("foreground"), events)

        // 299 ms plus 1 ms reaches exactly 300 ms, the first moment background is expected.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS)
        assertEquals(listOf("foreground", "background"), events)
    }
}
