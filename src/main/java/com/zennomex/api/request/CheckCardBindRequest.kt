/*
 * Wraps one bind id hash string, sent under the key bind_idhash, and passes "checkCardBind" to
 * WebRequest.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CheckCardBindRequest(
        @Expose @SerializedName("bind_idhash") val bindIdHash: String
) : WebRequest("checkCardBind")
