/*
 * Base for API responses: Gson fills the shared code, message, errors and add_info fields, and
 * callers can only read them.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class BaseApiResponse {
    @Expose @SerializedName("code") var code: String? = null
        private set
    @Expose @SerializedName("message") var message: String? = null
        private set

    @Expose @SerializedName("errors") var errors: List<String>? = null
        private set

    @Expose @SerializedName("add_info") var addInfo: ResponseAddInfo? = null
        private set

    /**
     * Null and empty error lists both count as no errors; only one or more entries return true.
     */
    fun hasErrors(): Boolean = !errors.isNullOrEmpty()

    override fun toString(): String {
        return "BaseApiResponse(code=$code, message=$message, errors=$errors, addInfo=$addInfo)"
    }
}
