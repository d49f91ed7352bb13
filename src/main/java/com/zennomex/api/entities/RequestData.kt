/*
 * Groups the locale, the auth and gcm tokens and the device identifiers into one value.
 */
package com.zennomex.api.entities

data class RequestData(
        val locale: String,
        val authToken: String,
        val gcmToken: String,
        val deviceId: String,
        val androidId: String,
        var appsFlyerId: String,
        var advertisingId: String)
