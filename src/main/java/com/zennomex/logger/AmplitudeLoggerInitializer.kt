/*
 * Initializes the same default Amplitude instance as AmplitudeInitializer, but reads the key from
 * the string resource amplitude_api_key instead of a settings map. During construction it turns on
 * foreground tracking, drops lat/long on the listed device models and turns off library logging.
 * The amplitude getter returns the shared instance.
 */
package com.zennomex.logger

import android.app.Application
import android.content.Context
import android.os.Build
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.amplitude.api.TrackingOptions
import pro.taxi777.Taxi777.R

internal class AmplitudeLoggerInitializer(context: Context) {

    init {
        val app = context.applicationContext as Application
        Amplitude.getInstance().apply {
            initialize(app, app.getString(R.string.amplitude_api_key))
            enableForegroundTracking(app)
        }
        disableLocationTracking()
        Amplitude.getInstance().enableLogging(false)
    }

    val amplitude: AmplitudeClient
        get() = Amplitude.getInstance()

    private fun disableLocationTracking() {
        // The list is rebuilt on each call, and it is read only once, from init.
        val excludedDeviceModels =
            listOf("M6 Note", "PRO 7", "PRO 7 Plus", "M5 Note", "Meizu M8c", "PRO 7-S", "PRO 7-H", "MX6", "m3 note")
        if (isMeizuDevice() && excludedDeviceModels.contains(Build.MODEL)) {
            Amplitude.getInstance()
                .setTrackingOptions(TrackingOptions().apply { disableLatLng() })
        }
    }

    private fun isMeizuDevice() = Build.MANUFACTURER.equals("meizu", ignoreCase = true)
}
