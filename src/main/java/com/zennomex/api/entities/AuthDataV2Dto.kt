/*
 * Describes an auth response holding only a nullable token, without the base response fields.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AuthDataV2Dto(@Expose @SerializedName("auth_token") val authToken: String?)
