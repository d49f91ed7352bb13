/*
 * Checks a scheduled order time against now and reports exactly one outcome to the callback: an
 * error text when the time is less than fifteen minutes ahead, otherwise confirmation.
 */
package com.zennomex.domain.order

import com.zennomex.util.ResourceProvider
import java.util.concurrent.TimeUnit
import pro.taxi777.Taxi777.R

class ScheduledOrderTimeValidator(
    private val resourceUtils: ResourceProvider
) {
    fun validate(
        timeMillis: Long,
        nowMillis: Long,
        considerSameTimeAsValid: Boolean,
        callback: TimeCheckCallback
    ) {
        // Without the flag, equal times reach the when below and fail, since a gap of 0 is under
        // the minimum.
        if (considerSameTimeAsValid && timeMillis == nowMillis) {
            callback.onConfirmed()
            return
        }
        when {
            timeMillis < nowMillis ->
                callback.onConfirmed()
            // With now at 0, a time of 600000 (ten minutes ahead) gives an error, while exactly
            // 900000 is not below the minimum and is confirmed.
            timeMillis - nowMillis < MIN_PERIOD_MILLIS ->
                callback.onError(
                    resourceUtils.getStringFormatted(
                        R.string.scheduled_order_time_too_early,
                        15L
                    )
                )
            else ->
                callback.onConfirmed()
        }
    }

    companion object {
        private val MIN_PERIOD_MILLIS = TimeUnit.MINUTES.toMillis(15L)
    }
}
