/*
 * Works as an OkHttp interceptor that adds client identification headers to every outgoing request
 * before passing it down the chain. The User-Agent is built once at construction from device build
 * fields. Device and user ids are read from preferences on each request, so changes to them apply
 * to the next call.
 */
package com.zennomex.data.network

import android.os.Build
import com.zennomex.preferences.AppPrefs
import com.zennomex.preferences.ClientPrefs
import com.zennomex.util2.StringUtils
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(
    private val appPrefs: AppPrefs,
    private val clientPrefs: ClientPrefs
) : Interceptor {

    private val userAgent: String

    init {
        userAgent = buildUserAgent()
    }

    private fun buildUserAgent(): String {
        var userAgent = "CMRider" +
                '/' + "4.35.777.955" +
                " (Android " + Build.VERSION.RELEASE +
                "; " + Build.MANUFACTURER + ' ' + Build.MODEL +
                "; " + Build.DEVICE +
                ")"
        // Any non-printable characters in device fields become '?', because OkHttp rejects header
        // values that contain such characters; surrounding whitespace is then trimmed.
        userAgent = StringUtils.replaceNonPrintable(userAgent, "?")
        return userAgent.trim()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val deviceId = appPrefs.deviceId
        val userId = clientPrefs.userId

        val requestBuilder = chain.request().newBuilder()
            .addHeader("User-Agent", userAgent)
            .addHeader("CM-App-Os-Name", "Android")
            .addHeader("CM-App-Os-Version", Build.VERSION.RELEASE)
            .addHeader("CM-App-Id", "pro.taxi777.Taxi777")
            .addHeader("CM-App-Version", getAppVersion())
            .addHeader(
                "CM-Device-Time",
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.ENGLISH)
                    .format(System.currentTimeMillis())
            )

        // The identity headers are sent only when their value is non-null, so a request made
        // before an id is stored omits the header entirely.
        if (deviceId != null) {
            requestBuilder.addHeader("CM-Device", deviceId)
        }

        if (userId != null) {
            requestBuilder.addHeader("CM-User", userId)
        }

        val newRequest = requestBuilder.build()
        return chain.proceed(newRequest)
    }

    /**
     * Returns the same literal that is embedded in the User-Agent, so both headers report one
     * version.
     */
    private fun getAppVersion(): String {
        return "4.35.777.955"
    }
}
