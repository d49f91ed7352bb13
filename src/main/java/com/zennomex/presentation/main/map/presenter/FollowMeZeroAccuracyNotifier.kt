/*
 * Counts calls that report a location and, on the tenth call, sends one debug log event and one
 * error-log message. The event carries the formatted coordinates and the provider. Once the count
 * reaches 10, every later call returns at once, so each instance reports at most once.
 */
package com.zennomex.presentation.main.map.presenter

import android.location.Location
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.errorreporting.Logger
import com.zennomex.logging.LogMessage
import com.zennomex.util.MapHelper
import timber.log.Timber

/**
 * Считает уведомления о нулевой точности местоположения и на десятом логирует событие
 */
class FollowMeZeroAccuracyNotifier(
    private val errorLogger: ErrorLogger,
    private val logger: Logger
) {

    private var zeroAccuracyCount = 0

    fun onLocation(location: Location) {
        // The count never goes past 10, so this early return stops the Timber output and also
        // keeps the report from firing a second time.
        if (zeroAccuracyCount == 10) {
            return
        }
        Timber.d("Notify FollowMeZeroAccuracy")
        zeroAccuracyCount++
        if (zeroAccuracyCount == 10) {
            val params = mapOf(
                "location" to MapHelper.formatCoordinates(
                    location.latitude,
                    location.longitude
                ),
                "location_provider" to location.provider
            )
            logger.log("follow_me_zero_accuracy", LogMessage.LogSource.APP, params, LogMessage.LogLevel.DEBUG)
            errorLogger.logMessage("FollowMeZeroAccuracy 10 times")
        }
    }
}
