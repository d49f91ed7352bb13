/*
 * Gson body for an authorization exchange: the code, the PKCE code verifier and the state, all as
 * non-null strings.
 */
package com.zennomex.api.request.sberbank

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SberbankAuthRequest(
    @SerializedName("code")
    @Expose
    val code: String,
    @SerializedName("code_verifier")
    @Expose
    val codeVerifier: String,
    @SerializedName("state")
    @Expose
    val state: String
)
