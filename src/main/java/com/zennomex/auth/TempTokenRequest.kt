/*
 * Gson request body for token-based phone verification, sending tempToken under the
 * auth_session_id key.
 */
package com.zennomex.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TempTokenRequest(
    @Expose @SerializedName("phone") val phone: String,
    @Expose @SerializedName("code") val code: String,
    @Expose @SerializedName("session_id") val sessionId: String,
    @Expose @SerializedName("auth_session_id") val tempToken: String
)
