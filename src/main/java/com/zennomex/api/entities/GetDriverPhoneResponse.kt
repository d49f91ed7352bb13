/*
 * Gson response model with a nullable phone string and a nullable message string.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetDriverPhoneResponse(
    @Expose @SerializedName("phone") val phone: String?,
    @Expose @SerializedName("message") val message: String?
)
