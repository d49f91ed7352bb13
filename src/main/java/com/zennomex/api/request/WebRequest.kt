/*
 * Serves as the base for API request bodies. A subclass passes its method name, and the shared
 * locale, platform, version and device or session fields are serialized beside the subclass fields
 * under their SerializedName keys. The mutable fields keep their defaults until setRequestData
 * copies them from a RequestData, so that call has to come before serialization.
 */
package com.zennomex.api.request

import com.zennomex.api.entities.RequestData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class WebRequest(
    @Expose @SerializedName("method") val method: String
) {
    @Expose @SerializedName("locale") private var locale: String? = "ru"
    @Expose @SerializedName("phone_os") private val phoneOs: String = "android"
    @Expose @SerializedName("ver") private val appVersion: String = "4.35.777"
    @Expose @SerializedName("auth_token") private var authToken: String? = null
    @Expose @SerializedName("device_token") private var gcmToken: String? = null
    @Expose @SerializedName("devid") private var deviceId: String? = null
    @Expose @SerializedName("id_device") private var idDevice: String? = null
    @Expose @SerializedName("android_id") private var androidId: String? = null
    @Expose @SerializedName("appsflyer_id") private var appsFlyerId: String? = null
    @Expose @SerializedName("adv_id") private var advertisingId: String? = null

    /**
     * A null argument resets every field to its initial value, with locale "ru" and the rest null,
     * so a reused request keeps no earlier values.
     */
    fun setRequestData(data: RequestData?) {
        if (data != null) {
            locale = data.locale
            authToken = data.authToken
            gcmToken = data.gcmToken
            deviceId = data.deviceId
            // deviceId and idDevice both take data.deviceId, so after a non-null call the two keys
            // carry the same value.
            idDevice = data.deviceId
            androidId = data.androidId
            appsFlyerId = data.appsFlyerId
            advertisingId = data.advertisingId
        } else {
            locale = "ru"
            authToken = null
            gcmToken = null
            deviceId = null
            idDevice = null
            androidId = null
            appsFlyerId = null
            advertisingId = null
        }
    }

    override fun toString(): String {
        return "{\"method\":\"" + method + "\", \"locale\":\"" + locale + "\", \"phoneOs\":\"" + phoneOs +
                "\", \"appVersion\":\"" + appVersion + "\", \"authToken\":\"" + authToken +
                "\", \"gcmToken\":\"" + gcmToken + "\", \"deviceId\":\"" + deviceId +
                "\", \"androidId\":\"" + androidId + "\", \"appsFlyerId\":\"" + appsFlyerId +
                "\", \"advertisingId\":\"" + advertisingId + "\"}"
    }
}
