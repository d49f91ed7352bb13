/*
 * Sends events and user identity to Amplitude through an AmplitudeInitializer created at
 * construction, so building this tracker initializes the shared client and fails when the key is
 * missing. trackEvent hands off to logEvent. logEvent copies parameters into a JSONObject and
 * records any exception through errorLogger instead of throwing it.
 */
package com.zennomex.analytics.tracker

import android.content.Context
import com.zennomex.analytics.AmplitudeInitializer
import com.zennomex.errorlogging.ErrorLogger
import org.json.JSONArray
import org.json.JSONObject

internal open class AmplitudeEventTracker(
    private val errorLogger: ErrorLogger,
    context: Context,
    settings: Map<String, Any>?
) : EventTracker {
    private val amplitude = AmplitudeInitializer(context, settings)
    override fun trackEvent(eventName: String, parameters: Map<String, Any>?) {
        logEvent(eventName, parameters)
    }

    private fun logEvent(eventName: String, parameters: Map<String, Any>?) {
        try {
            if (parameters == null) {
                amplitude.amplitude
                    .logEvent(eventName)
            } else {
                val paramsJson = JSONObject()
                // Each value is put as is. A JSONException, for example from a NaN or infinite
                // Double, lands in the catch below.
                for (eventPair in parameters) {
                    paramsJson.put(eventPair.key, eventPair.value)
                }
                amplitude.amplitude
                    .logEvent(eventName, paramsJson)
            }
        } catch (e: Exception) {
            errorLogger.recordThrowable(e)
        }
    }

    /**
     * Nothing here is caught, unlike logEvent, so exceptions reach the caller. setUserId is called even
     * when userId is null.
     */
    override fun identify(userId: String?, action: String?, trackerParameters: Map<String, Any>?) {
        amplitude.amplitude
            .setUserId(userId)
        if (trackerParameters != null) {
            val props = JSONObject()
            for (prop in trackerParameters) {
                // Only Long, String, Boolean and JSONArray values are kept, and other types are
                // skipped silently. For example, {"age" to 30, "name" to "A"} keeps only name,
                // because 30 is an Int, not a Long.
                when (prop.value) {
                    is Long -> props.put(prop.key, prop.value as Long)
                    is String -> props.put(prop.key, prop.value as String)
                    is Boolean -> props.put(prop.key, prop.value as Boolean)
                    is JSONArray -> props.put(prop.key, prop.value as JSONArray)
                }
            }
            amplitude.amplitude
                .setUserProperties(props)
        }
    }
}
