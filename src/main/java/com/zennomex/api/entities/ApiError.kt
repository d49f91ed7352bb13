/*
 * Describes one field-level error in an API error body; Gson fills each field from its JSON key.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApiError(
    @Expose @SerializedName("field") val field: String,
    @Expose @SerializedName("message") val message: String,
    @Expose @SerializedName("code") val code: Int
)
