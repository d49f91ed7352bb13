/*
 * Tracks whether any activity is started and turns that count into foreground and background
 * callbacks. When activityStarted moves the count from 0 to 1, it emits FOREGROUND at once. When
 * activityStopped brings the count to 0, it schedules BACKGROUND 300 ms later on the main looper,
 * and any start within that window removes the task. The relay's distinctUntilChanged means
 * listeners hear only real changes.
 */
package com.zennomex.util

import android.os.Handler
import android.os.Looper
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.rx.BehaviorRelay
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger

private const val STOP_DELAY = 300L

class ForegroundTrackerImpl(private val errorLogger: ErrorLogger) : ForegroundTracker {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Listeners hear only state changes that come after they are added, not the current state.
     */
    private val listeners = CopyOnWriteArraySet<ForegroundListener>()
    private val stateSubject = BehaviorRelay.create<ForegroundState>()
    private val activityCounter = AtomicInteger()

    private val delayedStopTask = Runnable {
        stateSubject.accept(ForegroundState.BACKGROUND)
    }

    init {
        stateSubject
            .observe()
            .distinctUntilChanged()
            .subscribe { state ->
                listeners.forEach { listener ->
                    when (state) {
                        ForegroundState.FOREGROUND -> listener.onForeground()
                        ForegroundState.BACKGROUND -> listener.onBackground()
                        null -> { /* ignored */
                        }
                    }
                }
            }
    }

    override val activityCount: Int
        get() = activityCounter.get()

    override fun activityStarted() {
        // Example: a stop at count 1 schedules BACKGROUND, and a start 100 ms later removes it and
        // sends FOREGROUND again, which distinctUntilChanged drops, so listeners hear nothing.
        handler.removeCallbacks(delayedStopTask)

        val activitiesCount = activityCounter.incrementAndGet()
        if (activitiesCount == 1) {
            stateSubject.accept(ForegroundState.FOREGROUND)
        }
    }

    override fun activityStopped() {
        val result = activityCounter.decrementAndGet()
        if (result == 0) {
            handler.postDelayed(delayedStopTask, STOP_DELAY)
        } else if (result < 0) {
            errorLogger.logMessage("Invalid activity counter value = $result")
        }

        timber.log.Timber.d("Started activities count: $result")
    }

    override fun addListener(listener: ForegroundListener) {
        listeners.add(listener)
    }

    enum class ForegroundState { FOREGROUND, BACKGROUND }
}
