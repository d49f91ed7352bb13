/*
 * Carries a phone, a code and a session id. Unlike its sibling requests it is a plain class, so it
 * has no generated equals or copy.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CheckPhoneRequest(
        @Expose @SerializedName("phone") val phone: String,
        @Expose @SerializedName("code") val code: String,
        @Expose @SerializedName("session_id") val sessionId: String
) : WebRequest("checkphone")
