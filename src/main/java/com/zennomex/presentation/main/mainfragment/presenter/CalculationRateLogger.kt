package com.zennomex.presentation.main.mainfragment.presenter

import com.zennomex.errorlogging.ErrorLogger
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Логирует слишком частые запуски расчета.
 *
 * @param errorLogger Логгер, в который отправляются сообщения о слишком частых запусках расчета.
 */
class CalculationRateLogger(
    private val errorLogger: ErrorLogger
) {

    /**
     * Количество вызовов метода [logCalculationStarted] в течение последнего промежутка времени.
     */
    private var callCount: Int = 0

    /**
     * Время начала интервала, в котором подсчитываются вызовы [logCalculationStarted] в период [WINDOW_MILLIS].
     */
    private var windowStartMillis = 0L

    /**
     * Логирует тот факт что произведен старт расчета.
     */
    fun logCalculationStarted() {
        val currentTimeMillis = System.currentTimeMillis()
        Timber.d("Notify calculation started: $currentTimeMillis")
        // A new 15 s window starts when the current one has expired. The first call always starts
        // one, because windowStartMillis begins at 0.
        if (currentTimeMillis - windowStartMillis > WINDOW_MILLIS) {
            windowStartMillis = currentTimeMillis
            callCount = 0
        }

        // Reports only on exactly the fifth call in a window. For example, calls at 0, 3, 6, 9 and
        // 12 s log once, and a sixth call at 14 s logs nothing.
        if (++callCount == 5 && currentTimeMillis - windowStartMillis <= WINDOW_MILLIS) {
            errorLogger.logMessage("Calculation started more than $callCount in $WINDOW_MILLIS ms")
        }
    }

    companion object {
        /**
         * 15 000 ms.
         */
        private val WINDOW_MILLIS = TimeUnit.SECONDS.toMillis(15)
    }
}
