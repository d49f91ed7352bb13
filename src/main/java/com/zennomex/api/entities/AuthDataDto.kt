/*
 * Describes an auth response with a nullable result and token, plus the shared base response
 * fields.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AuthDataDto(
    @Expose @SerializedName("result") val result: Int?,
    @Expose @SerializedName("auth_token") val authToken: String?
) : BaseApiResponse() {

    /**
     * Appends the inherited fields, which the data class toString would leave out.
     */
    override fun toString(): String {
        return "AuthDataDto(result=$result, authToken=$authToken) ${super.toString()}"
    }
}
