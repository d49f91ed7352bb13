/*
 * Carries five optional string settings that Gson reads from JSON keys such as client_id and
 * redirect_uri into camelCase properties.
 */
package com.zennomex.api.entities.sberbank

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so callers must handle a key that is absent.
 */
data class SberbankAuthConfigsDto(
    @SerializedName("state")
    @Expose
    val state: String?,
    @SerializedName("nonce")
    @Expose
    val nonce: String?,
    @SerializedName("client_id")
    @Expose
    val clientId: String?,
    @SerializedName("redirect_uri")
    @Expose
    val redirectUri: String?,
    @SerializedName("scope")
    @Expose
    val scope: String?
)
