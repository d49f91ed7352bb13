/*
 * Builds query URLs from a base web-socket URL for auth, uid and location requests. Each one
 * starts from createBaseUriBuilder, which appends os and ver to the base URL. It then adds its own
 * parameters through appendQueryParameterSafe and returns the string form.
 */
package com.zennomex.util

import android.net.Uri
import com.zennomex.map.LatLng
import pro.taxi777.Taxi777.BuildConfig

object UrlBuilder {

    @JvmStatic
    fun buildAuthUrl(baseWsUrl: String, authToken: String): String {
        return createBaseUriBuilder(baseWsUrl)
                .appendQueryParameterSafe("auth_token", authToken)
                .appendQueryParameterSafe("browserMode", "0")
                .build()
                .toString()
    }

    @JvmStatic
    fun buildUidUrl(baseWsUrl: String, uid: String): String {
        // For uid abc, this appends os=android, ver with the version name, uid=abc and type=rider,
        // in that order.
        return createBaseUriBuilder(baseWsUrl)
                .appendQueryParameterSafe("uid", uid)
                .appendQueryParameterSafe("type", "rider")
                .build()
                .toString()
    }

    @JvmStatic
    fun buildBrowserAuthUrl(baseWsUrl: String, authToken: String): String {
        return createBaseUriBuilder(baseWsUrl)
                .appendQueryParameterSafe("auth_token", authToken)
                .appendQueryParameterSafe("browserMode", "0")
                .build()
                .toString()
    }

    /**
     * Missing positions or a missing token are handed on as null values, while precisionLimit is
     * always sent as its decimal string.
     */
    @JvmStatic
    fun buildLocationUrl(
            baseWsUrl: String,
            position: LatLng?,
            currentPosition: LatLng?,
            precisionLimit: Int,
            authToken: String?
    ): String {
        return createBaseUriBuilder(baseWsUrl)
                .appendQueryParameterSafe("auth_token", authToken)
                .appendQueryParameterSafe("lat", position?.latitude?.toString())
                .appendQueryParameterSafe("lon", position?.longitude?.toString())
                .appendQueryParameterSafe("cur_lat", currentPosition?.latitude?.toString())
                .appendQueryParameterSafe("cur_lon", currentPosition?.longitude?.toString())
                .appendQueryParameterSafe("precisionLimit", precisionLimit.toString())
                .build()
                .toString()
    }

    /**
     * Uri.Builder percent-encodes each appended value, and buildUpon keeps any query the base
     * already has, so the new parameters follow it.
     */
    private fun createBaseUriBuilder(baseWsUrl: String): Uri.Builder {
        return baseWsUrl
                .let(Uri::parse)
                .buildUpon()
                .appendQueryParameter("os", "android")
                .appendQueryParameter("ver", BuildConfig.VERSION_NAME)
    }
}
