/*
 * Wraps one push id under the key id and does not extend WebRequest.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ConfirmPushRequest(
        @Expose @SerializedName("id") val pushId: String
)
