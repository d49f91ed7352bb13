/*
 * Stamps any WebRequest with a RequestData snapshot of locale language, auth token, push token and
 * device and advertising identifiers, then logs the request and returns it.
 */
package com.zennomex.data.network

import com.zennomex.api.entities.RequestData
import com.zennomex.api.request.WebRequest
import com.zennomex.preferences.AppPrefs
import com.zennomex.preferences.ClientPrefs
import com.zennomex.util.ResourceProvider

import timber.log.Timber

class WebRequestDecorator(
    private val clientPrefs: ClientPrefs,
    private val appPrefs: AppPrefs,
    private val resourceUtils: ResourceProvider
) {

    /**
     * Mutates the given object in place and returns that same object. Each missing preference
     * becomes an empty string, so RequestData never receives null.
     */
    fun <T : WebRequest> prepareRequest(request: T): T {
        request.setRequestData(RequestData(
            resourceUtils.currentLocale().language,
            clientPrefs.getAuthToken() ?: "",
            appPrefs.getGcmToken() ?: "",
            appPrefs.getDeviceId() ?: "",
            appPrefs.getAndroidId() ?: "",
            appPrefs.getAppsFlyerId() ?: "",
            appPrefs.getAdvertisingId() ?: ""
        ))
        Timber.d("request: %s", request)
        return request
    }
}
