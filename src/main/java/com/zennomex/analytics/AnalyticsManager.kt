/*
 * Routes identify and trackEvent calls to a tracker picked by TrackerType and defines the
 * AppsFlyer conversion callback. The tracker map is fixed at construction. A lookup for a type it
 * lacks returns null, and the call is dropped without error. When conversion data loads, the
 * listener forwards it to a ConversionDataListener taken from the APPS_FLYER settings, then
 * identifies again on Amplitude.
 */
package com.zennomex.analytics

import android.content.Context
import com.appsflyer.AppsFlyerConversionListener
import com.zennomex.analytics.AnalyticsTracker.ConversionDataListener
import com.zennomex.analytics.AnalyticsTracker.TrackerType
import com.zennomex.analytics.tracker.AmplitudeEventTracker
import com.zennomex.analytics.tracker.AppsFlyerEventTracker
import com.zennomex.analytics.tracker.EventTracker
import com.zennomex.analytics.tracker.FirebaseEventTracker
import com.zennomex.errorlogging.ErrorLogger

public class AnalyticsManager(
    context: Context,
    baseUrl: String?,
    errorLogger: ErrorLogger,
    trackersSettings: Map<TrackerType, Map<String, Any>>
) : AnalyticsTracker {

    /**
     * Holds AMPLITUDE and FIREBASE. Building the Amplitude tracker initializes the shared
     * Amplitude client, so a missing amplitude_api_key in the AMPLITUDE settings makes this
     * constructor throw.
     */
    private val trackers: Map<TrackerType, EventTracker> = mapOf(
        TrackerType.AMPLITUDE to AmplitudeEventTracker(
            errorLogger,
            context,
            trackersSettings[TrackerType.AMPLITUDE]
        ),
        TrackerType.FIREBASE to FirebaseEventTracker(context)
    )

    public override fun trackEvent(name: String, parameters: Map<String, Any>?, tracker: TrackerType) {
        trackers[tracker]?.trackEvent(name, parameters)
    }

    public override fun identify(userId: String?, action: String?, trackerParameters: Map<String, Any>?, tracker: TrackerType) {
        trackers[tracker]?.identify(userId, action, trackerParameters)
    }

    private val appsFlyerConversionListener: AppsFlyerConversionListener =
        object : AppsFlyerConversionListener {
            // The callback comes from the settings key apps_flyer_conversion_callback. If it is
            // absent, nothing is forwarded, and a value of another type throws ClassCastException.
            // Amplitude identify(null, null, null) then sets its user id to null and sets no
            // properties.
            override fun onInstallConversionDataLoaded(conversionData: MutableMap<String, String>) {
                (trackersSettings[TrackerType.APPS_FLYER]?.get("apps_flyer_conversion_callback")
                        as ConversionDataListener?)
                    ?.onInstallConversionDataLoaded(conversionData)
                trackers[TrackerType.AMPLITUDE]?.identify(null, null, null)
            }

            override fun onInstallConversionFailure(errorMessage: String) {
                timber.log.Timber.e(
                    "Install conversion failure: $errorMessage"
                )
            }

            override fun onAppOpenAttribution(attributionData: MutableMap<String, String>) {
                timber.log.Timber.d(
                    "App open attribution"
                )
            }

            override fun onAttributionFailure(errorMessage: String) {
                timber.log.Timber.e(
                    "Attribution failure: $errorMessage"
                )
            }
        }

    /**
     * Runs after the property initializers above, so the listener already exists.
     * setConversionListener is called only if trackers returns an AppsFlyerEventTracker for
     * APPS_FLYER.
     */
    init {
        (trackers[TrackerType.APPS_FLYER] as AppsFlyerEventTracker?)
            ?.setConversionListener(appsFlyerConversionListener)
    }
}
