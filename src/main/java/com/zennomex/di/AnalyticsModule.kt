/*
 * Wires up analytics. provideAnalyticsTracker builds an AnalyticsManager from the device id in
 * AppPrefs, the ErrorLogger and per-tracker init params. provideEventLogger wraps an
 * AnalyticsTracker, the prefs, the device helper and the loggers in an AnalyticsEventLogger, so
 * the tracker has to exist first.
 */
package com.zennomex.di

import android.content.Context
import com.zennomex.analytics.AnalyticsTracker
import com.zennomex.analytics.AnalyticsManager
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.logger.AnalyticsEventLogger
import com.zennomex.errorreporting.Logger
import com.zennomex.preferences.AppPrefs
import com.zennomex.preferences.ClientPrefs
import com.zennomex.logger.AppLogger
import com.zennomex.util.DeviceHelper
import pro.taxi777.Taxi777.R

class AnalyticsModule {

    /**
     * Параметры инициализации для сервиса аналитики [service]
     */
    private fun getServiceParams(
        context: Context,
        appPrefs: AppPrefs,
        service: AnalyticsTracker.TrackerType,
        params: Map<String, Any>? = null
    ): Map<String, Any> {
        val result = HashMap<String, Any>()
        // Only AMPLITUDE gets an entry, its API key read from string resources; any other tracker
        // type takes the empty branch and gets an empty map.
        when (service) {
            AnalyticsTracker.TrackerType.AMPLITUDE -> {
                result["amplitude_api_key"] = context.getString(R.string.amplitude_api_key)
            }
            else -> {
            }
        }
        return result
    }

    fun provideEventLogger(
        appUtils: DeviceHelper,
        appPrefs: AppPrefs,
        clientPrefs: ClientPrefs,
        analyticsModule: AnalyticsTracker,
        logger: Logger,
        errorLogger: ErrorLogger
    ): AppLogger {
        return AnalyticsEventLogger(appUtils, appPrefs, clientPrefs, analyticsModule, logger, errorLogger)
    }

    fun provideAnalyticsTracker(
        context: Context,
        appPrefs: AppPrefs,
        errorLogger: ErrorLogger
    ): AnalyticsTracker {
        // The params map holds a single AMPLITUDE entry, and the device id is read from appPrefs
        // at the moment of this call.
        return AnalyticsManager(
            context,
            appPrefs.deviceId,
            errorLogger,
            mapOf(
                AnalyticsTracker.TrackerType.AMPLITUDE to
                    getServiceParams(context, appPrefs, AnalyticsTracker.TrackerType.AMPLITUDE)
            )
        )
    }
}
