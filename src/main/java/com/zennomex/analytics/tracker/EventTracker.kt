/*
 * The two calls every tracker implements: event logging and user identification, both with
 * nullable maps.
 */
package com.zennomex.analytics.tracker

internal interface EventTracker {
    fun trackEvent(eventName: String, parameters: Map<String, Any>?)
    fun identify(userId: String?, action: String?, trackerParameters: Map<String, Any>?)
}
