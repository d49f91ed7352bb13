/*
 * Maps a reply holding one integer "success" value; it does not extend BaseApiResponse.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SetOrderCancelReasonResponse(
    @Expose
    @SerializedName("success")
    val success: Int
)
