/*
 * A request holding a refresh token, which Gson writes as refresh_token, built on WebRequest with
 * the path public/auth.
 */
package com.zennomex.domain.auth

import com.zennomex.api.request.WebRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AuthRequest(
    @SerializedName("refresh_token")
    @Expose
    private val refreshToken: String
) : WebRequest("public/auth")
