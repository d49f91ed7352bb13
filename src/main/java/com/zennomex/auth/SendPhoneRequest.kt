/*
 * Gson body for sending a phone number together with device brand, model, OS version and the
 * session token, where tempToken is written under the key auth_session_id.
 */
package com.zennomex.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SendPhoneRequest(
        // номер телефона
        @Expose
        @SerializedName("phone")
        val phone: String,
        // марка телефона
        @Expose
        @SerializedName("brand")
        val brand: String,
        // модель телефона
        @Expose
        @SerializedName("model")
        val model: String,
        // версия os
        @Expose
        @SerializedName("os_version")
        val osVersion: String,
        // токен текущеей сессии
        @Expose
        @SerializedName("auth_session_id")
        val tempToken: String
)
