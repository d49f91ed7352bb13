/*
 * Carries one card id, under the "id" key, in an "unbindcard" request.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UnbindCardRequest(
    @Expose @SerializedName("id") val cardId: String
) : WebRequest("unbindcard")
