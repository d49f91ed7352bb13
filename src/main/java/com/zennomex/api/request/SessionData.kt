/*
 * Holds one action string, which Gson writes under the "action" key.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SessionData(
    @Expose @SerializedName("action") val action: String
)
