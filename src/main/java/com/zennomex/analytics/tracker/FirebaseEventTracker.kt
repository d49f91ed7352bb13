/*
 * Logs events to Firebase Analytics by converting the parameter map to a Bundle; identify does
 * nothing.
 */
package com.zennomex.analytics.tracker

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

internal class FirebaseEventTracker(context: Context) : EventTracker {

    /**
     * Suppresses the lint MissingPermission check for this getInstance call.
     */
    @SuppressLint("MissingPermission")
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    public override fun trackEvent(eventName: String, parameters: Map<String, Any>?) {
        // A null or empty map sends a null Bundle. Only Long and String values are copied:
        // {"count" to 3L, "paid" to true} yields a Bundle holding count only.
        val bundle = if (parameters != null && parameters.isNotEmpty()) {
            Bundle().apply {
                parameters.forEach { (key, value) ->
                    when (value) {
                        is Long -> putLong(key, value)
                        is String -> putString(key, value)
                    }
                }
            }
        } else {
            null
        }
        firebaseAnalytics.logEvent(eventName, bundle)
    }

    public override fun identify(userId: String?, action: String?, trackerParameters: Map<String, Any>?) {
        // Identification is not supported by this tracker
    }
}
