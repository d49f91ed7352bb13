/*
 * Event tracker for AppsFlyer: trackEvent passes the name and parameter map straight to the shared
 * AppsFlyerLib along with the context field, and identify does nothing.
 */
package com.zennomex.analytics.tracker

import android.content.Context
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib

internal class AppsFlyerEventTracker : EventTracker {
    /**
     * Shared AppsFlyer instance used by trackEvent.
     */
    private var appsFlyerLib: AppsFlyerLib = AppsFlyerLib.getInstance()
    /**
     * Starts null, and nothing in this class assigns it.
     */
    private var context: Context? = null
    override fun trackEvent(eventName: String, parameters: Map<String, Any>?) {
        appsFlyerLib.trackEvent(context, eventName, parameters)
    }

    override fun identify(
        userId: String?,
        action: String?,
        trackerParameters: Map<String, Any>?
    ) {
        // Identification is not supported by this tracker
    }

    fun setConversionListener(appsFlyerConversionListener: AppsFlyerConversionListener) {
    }
}
