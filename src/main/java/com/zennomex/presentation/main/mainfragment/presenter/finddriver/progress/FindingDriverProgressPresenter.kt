/*
 * Drives a finding-driver progress bar from an order's timed percent checkpoints, plus a shimmer
 * flag that turns on after a delay. startProgress turns the order's relative step times into
 * absolute seconds, restarts the shimmer timer and calls updateProgress. updateProgress places the
 * current time between two checkpoints and emits a move to the next checkpoint, animated over the
 * time left until it. A step timer runs updateProgress again when that checkpoint is reached, and
 * the chain stops at the last step. Shared state is guarded by the presenter's own lock, and
 * stepTimerId lets a stale timer callback see that it was replaced.
 */
package com.zennomex.presentation.main.mainfragment.presenter.finddriver.progress

import com.zennomex.entity.CmOrder
import com.zennomex.errorreporting.Logger
import com.zennomex.errorreporting.TimeUtils
import com.zennomex.logging.LogMessage.LogLevel
import com.zennomex.logging.LogMessage.LogSource
import com.zennomex.rx.BehaviorRelay
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

class FindingDriverProgressPresenter(
    private val logger: Logger,
    private val timeUtils: TimeUtils
) {

    /**
     * Checkpoints in absolute seconds on the same clock as nowSeconds; findStepIndex only gives a
     * meaningful answer if startSec rises along the list.
     */
    private val progressBarSteps = mutableListOf<ProgressBarStep>()
    private val progressSubject = BehaviorRelay.create<FindingDriverProgressBarDataForView>()
    private val shimmerVisibleRelay = BehaviorRelay.create<Boolean>(false)

    private var stepTimerDisposable = Disposables.disposed()
    private var shimmerTimerDisposable = Disposables.disposed()
    private var startTimeSec = 0L
    /**
     * Generation counter, raised on every schedule, restart and cancel, so a callback holding an
     * older id does nothing even if it fired before being disposed.
     */
    private var stepTimerId = 0

    /**
     * Truncates to whole seconds, so all step arithmetic works at one-second resolution.
     */
    private fun nowSeconds() = TimeUnit.MILLISECONDS.toSeconds(timeUtils.currentTimeMillis())

    // Index of the first step starting after the given time (searched from the second step), or the last step.
    private fun findStepIndex(timeSec: Long): Int {
        val size = progressBarSteps.size
        for (i: Int in 1 until size) {
            if (progressBarSteps[i].startSec > timeSec) return i
        }
        return progressBarSteps.lastIndex
    }

    private fun logTrueTimeStatus() {
        logger.log(
            LOG_TAG_TRUE_TIME_RX_STATUS,
            LogSource.APP,
            mapOf(
                LOG_META_KEY_TRUE_TIME_RX_STATUS to (if (com.instacart.library.truetime.TrueTime.isInitialized()) LOG_VAL_TRUE_TIME_RX_INITIALIZED_TRUE else LOG_VAL_TRUE_TIME_RX_INITIALIZED_FALSE)
            ),
            LogLevel.INFO
        )
    }

    private fun scheduleStepTimer(stepIndex: Int, delaySec: Long) {
        if (stepIndex >= progressBarSteps.size) return
        stepTimerDisposable.dispose()
        val id = ++stepTimerId
        stepTimerDisposable = Completable.timer(delaySec, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .subscribe(Action {
                synchronized(this@FindingDriverProgressPresenter) {
                    // The check runs under the same lock as updateProgress, and at the last step
                    // the callback ends the timer chain instead of scheduling again.
                    if (id == stepTimerId && stepIndex + 1 < progressBarSteps.size) updateProgress(false)
                }
            }, Timber::e)
    }

    @Synchronized
    private fun updateProgress(animate: Boolean) {
        val nowSec: Long = nowSeconds()
        // Index 0 is returned only when there is a single step, which is the else branch below.
        val stepIndex: Int = findStepIndex(nowSec)
        val step: ProgressBarStep? = if (stepIndex > 0) {
            progressBarSteps[stepIndex - 1]
        } else null
        val nextStep = progressBarSteps[stepIndex]
        // Example: steps (100 s, 10%) and (120 s, 50%) with now at 105 s give fraction 40/20*5 =
        // 10 and percent 20, then an animated move to 0.5 over 15000 ms and a timer in 15 s.
        if (step != null) {
            // Linear interpolation of the percent between the previous and the next step
            val fraction = (
                ((nextStep.percent - step.percent).toFloat() / (nextStep.startSec - step.startSec)) * (nowSec - step.startSec)
                ).toInt()
            // Past the last checkpoint the interpolation overshoots, so it is capped at the next
            // step's percent.
            val percent: Int = (step.percent + fraction).coerceAtMost(nextStep.percent)
            // The instant jump is sent only on start so the bar begins at the current position;
            // timer updates continue from where the last animation ended.
            if (animate) {
                progressSubject.accept(FindingDriverProgressBarDataForView(percent.toFraction(), 0, false))
            }
            progressSubject.accept(
                FindingDriverProgressBarDataForView(
                    progress = nextStep.percent.toFraction(),
                    duration = TimeUnit.SECONDS.toMillis((nextStep.startSec - nowSec).coerceAtLeast(0L)),
                    withAnimation = true
                )
            )
            scheduleStepTimer(stepIndex, nextStep.startSec - nowSec)
        } else {
            // Single step: show its percent at once, with no timer.
            progressSubject.accept(FindingDriverProgressBarDataForView(nextStep.percent.toFraction(), 0, false))
        }
    }

    @Synchronized
    fun startProgress(order: CmOrder) {
        // An order without progress data leaves the current bar, shimmer and timers as they are.
        order.findingDriverProgressBarData?.let { progressBarData ->
            logTrueTimeStatus()
            startTimeSec = progressBarData.startTime
            // The shimmer shows shimmerStartTime seconds after startTime, counted here from the
            // current time.
            val delayToShowShimmer = startTimeSec + progressBarData.shimmerStartTime - nowSeconds()
            // Hidden first so that a restart does not carry over a true value from the previous
            // run.
            shimmerVisibleRelay.accept(false)
            shimmerTimerDisposable.dispose()
            shimmerTimerDisposable = Completable.timer(delayToShowShimmer, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .subscribe({ shimmerVisibleRelay.accept(true) }, Timber::e)
            progressBarSteps.clear()
            progressBarData.steps.forEach { progressBarSteps.add(ProgressBarStep(startTimeSec + it.time, it.percent)) }
            // Dropping the old timer and raising the id before updateProgress stops a pending
            // callback from the previous run from acting on the new steps.
            stepTimerDisposable.dispose()
            stepTimerId++
            updateProgress(true)
        }
    }

    fun resetProgress() {
        progressSubject.accept(FindingDriverProgressBarDataForView(0f, 0, false))
        cancelTimers()
    }

    @Synchronized
    fun cancelTimers() {
        shimmerTimerDisposable.dispose()
        stepTimerDisposable.dispose()
        stepTimerId++
    }

    fun getProgressStream(): Observable<FindingDriverProgressBarDataForView> = progressSubject.observe()

    fun getShimmerStream(): Observable<Boolean> = shimmerVisibleRelay.observe()

    /**
     * 50 becomes 0.5.
     */
    private fun Int.toFraction(): Float = this / 100F

    private data class ProgressBarStep(val startSec: Long, val percent: Int)

    private companion object {
        private const val LOG_TAG_TRUE_TIME_RX_STATUS = "true_time_rx_is_initialized"
        private const val LOG_META_KEY_TRUE_TIME_RX_STATUS = "true_time_rx_initialized_value"
        private const val LOG_VAL_TRUE_TIME_RX_INITIALIZED_TRUE = "true_time_rx_initialized_true"
        private const val LOG_VAL_TRUE_TIME_RX_INITIALIZED_FALSE = "true_time_rx_initialized_false"
    }
}
