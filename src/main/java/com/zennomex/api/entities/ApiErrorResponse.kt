/*
 * Describes an API error body with its per-field errors; the properties classify it by code, and
 * -1 marks locally built errors.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApiErrorResponse(
    @Expose @SerializedName("code") val code: Int,
    @Expose @SerializedName("message") val message: String,
    @Expose @SerializedName("errors") val errors: List<ApiError>
) {

    // -1 marks an error that did not come from the API
    constructor(message: String) : this(-1, message, emptyList())

    /**
     * Returns the first error whose field is "code", or null when none matches or the list is
     * empty.
     */
    fun findInvalidPhoneCodeError(): ApiError? = errors.find { it.field == "code" }

    val isTokenRevokedError: Boolean
        get() = code == 401

    val isUnknownError: Boolean
        get() = code == -1

    val isBadRequest: Boolean
        get() = code == 400
}
