package com.zennomex

import com.instacart.library.truetime.TrueTimeRx
import com.zennomex.errorreporting.TimeUtils
import com.zennomex.util.DeviceHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pro.taxi777.Taxi777.R
import java.util.concurrent.TimeUnit

/**
 * J58: at start the app syncs its clock with the time server of the build setting (the backend stand-in's), and
 * TimeUtils and DeviceHelper then give that server's time, not the device's.
 */
@RunWith(RobolectricTestRunner::class)
class TrueTimeTest : AppTest() {

    private val hour = TimeUnit.HOURS.toMillis(1)

    @Test
    fun clockComesFromTheTimeServer() {
        backend.clockOffset(hour)
        val timeUtils = TimeUtils(app.errorReporter)
        // the app's first request went out before the stand-in was up; TrueTime asks again after its 3 s timeout
        idleUntil { timeUtils.currentTimeMillis() - System.currentTimeMillis() > hour / 2 }
        assertEquals((System.currentTimeMillis() + hour).toDouble(), timeUtils.currentTimeMillis().toDouble(), 1000.0)
        assertEquals((System.currentTimeMillis() + hour).toDouble(), DeviceHelper(app, app.errorReporter).currentTimeMillis.toDouble(), 1000.0)
    }

    /** TrueTime's offset outlives the test in this JVM: the next tests start with the device's time again. */
    @After
    fun syncBack() {
        backend.clockOffset(0)
        TrueTimeRx.build().initializeRx(app.getString(R.string.ntp_host)).blockingGet()
    }
}
