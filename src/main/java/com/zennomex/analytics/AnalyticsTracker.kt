/*
 * Public analytics entry point: each identify or trackEvent call names one of six TrackerType
 * targets. Because trackerType follows the defaulted parameters, a call that omits parameters must
 * pass trackerType by name.
 */
package com.zennomex.analytics

public interface AnalyticsTracker {
    public fun identify(
        userId: String?,
        action: String?,
        trackerParameters: Map<String, Any>?,
        trackerType: TrackerType
    )

    public fun trackEvent(
        eventName: String,
        parameters: Map<String, Any>? = null,
        trackerType: TrackerType
    )

    public enum class TrackerType {
        AMPLITUDE,
        APPS_FLYER,
        FACEBOOK,
        FIREBASE,
        LIBNOTIFY,
        MT
    }

    public interface ConversionDataListener {
        public fun onInstallConversionDataLoaded(conversionData: Map<String, String>)
    }

    public companion object
}
