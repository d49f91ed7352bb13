/*
 * Checks three routes into Crashlytics under Robolectric. A Timber info line must appear in the
 * Crashlytics logs. A Single error with no error handler must be recorded with the original
 * exception as its cause. A request made after the local backend is shut down must be recorded as
 * a NetworkException whose message names the method.
 */
package com.zennomex.errorlogging

import androidx.test.core.app.ApplicationProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zennomex.CMApplication
import com.zennomex.idleUntil
import com.zennomex.orderService
import com.zennomex.signIn
import com.zennomex.startBackend
import io.reactivex.Single
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

/** J56: what the app logs, errors nobody handles and failed requests reach Crashlytics. */
@RunWith(RobolectricTestRunner::class)
class ErrorReportingTest {

    private val app = ApplicationProvider.getApplicationContext<CMApplication>()
    private val crashlytics = FirebaseCrashlytics.getInstance()

    @Test
    fun logsErrorsAndFailedRequestsReachCrashlytics() {
        Timber.i("J56 info line")
        assertTrue("J56 info line" in crashlytics.logsForTest)

        Single.error<Unit>(IllegalStateException("J56 unhandled")).subscribe()
        assertTrue(crashlytics.recordedExceptionsForTest.any { it.cause?.message == "J56 unhandled" })

        // the server can't be reached
        val backend = startBackend(app)
        // Signing in needs the running backend, so shutdown comes only afterwards; this makes the
        // next call fail at the network level.
        signIn(app, backend, "+79161234567")
        backend.shutdown()
        var failed = false
        orderService(app).getOrderResult("42").subscribe({}, { failed = true })
        // The failure arrives asynchronously, so the Crashlytics check waits until the error
        // callback has run.
        idleUntil { failed }
        assertTrue(crashlytics.recordedExceptionsForTest.any { it is NetworkException && "method=cameout" in it.message!! })
    }
}
