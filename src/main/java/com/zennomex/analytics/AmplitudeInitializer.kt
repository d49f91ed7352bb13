/*
 * Sets up the process-wide default Amplitude client when an instance is constructed. It reads the
 * key from settings, initializes the client with foreground tracking, turns off lat/long
 * collection on the listed device models, and turns off the library's logging. The amplitude
 * getter returns that same shared instance on every read.
 */
package com.zennomex.analytics

import android.app.Application
import android.content.Context
import android.os.Build
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.amplitude.api.TrackingOptions

class AmplitudeInitializer(context: Context, settings: Map<String, Any>?) {
    val amplitude: AmplitudeClient
        get() = Amplitude.getInstance()

    companion object {
        private val excludedDeviceModels =
            listOf("M6 Note", "PRO 7", "PRO 7 Plus", "M5 Note", "Meizu M8c", "PRO 7-S", "PRO 7-H", "MX6", "m3 note")
    }

    init {
        val app = context.applicationContext as Application
        // A missing key throws RuntimeException, and a non-String value throws ClassCastException
        // from the cast, so construction fails in both cases.
        val apiKey = settings?.get("amplitude_api_key") as String?
        if (apiKey == null) throw RuntimeException("Please check Amplitude api key")
        Amplitude.getInstance()
            .apply {
                initialize(app, apiKey)
                enableForegroundTracking(app)
            }
        disableLocationTracking()
        Amplitude.getInstance().enableLogging(false)
    }

    private fun disableLocationTracking() {
        if (isMeizuDevice() && excludedDeviceModels.contains(Build.MODEL)) {
            Amplitude.getInstance()
                .setTrackingOptions(TrackingOptions().apply { disableLatLng() })
        }
    }

    private fun isMeizuDevice() = Build.MANUFACTURER.equals("meizu", ignoreCase = true)
}
