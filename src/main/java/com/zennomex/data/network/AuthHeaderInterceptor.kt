/*
 * Adds the stored client credentials and session values as headers to every outgoing OkHttp
 * request, and saves any session value the server returns so that the next request sends it back.
 * The five values are read from the two preference stores on each call rather than cached, so a
 * changed value takes effect on the very next request.
 */
package com.zennomex.data.network

import com.zennomex.preferences.AppPrefs
import com.zennomex.preferences.ClientPrefs

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(private val appPrefs: AppPrefs, private val clientPrefs: ClientPrefs) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val authToken = clientPrefs.getAuthToken()
        val jwtToken = clientPrefs.getJwtToken()
        val sessionId = appPrefs.getSessionId()
        val notificationToken = appPrefs.getGcmToken()
        val serverSession = appPrefs.getServerSession()

        val request = chain.request()
        // Only null skips a header, so an empty string is still sent as an empty value. addHeader
        // appends rather than replaces, so a header the request already carries ends up twice.
        val newRequest = request.newBuilder().apply {
            if (authToken != null) {
                addHeader("CM-Auth-Token", authToken)
            }
            if (jwtToken != null) {
                val bearerToken = String.format("Bearer %s", jwtToken)
                addHeader("Authorization", bearerToken)
            }
            if (sessionId != null) {
                addHeader("CM-Session", sessionId)
            }
            if (notificationToken != null) {
                addHeader("CM-Notification-Token", notificationToken)
            }
            if (serverSession != null) {
                addHeader("CM-Server-Session", serverSession)
            }
        }

        // If proceed throws, nothing is saved and the old server session stays in place for the
        // retry.
        val response = chain.proceed(newRequest.build())
        // Remember the session the server hands back for the next requests
        response.header("CM-Server-Session")?.let { newSession -> appPrefs.setServerSession(newSession) }
        return response
    }
}
