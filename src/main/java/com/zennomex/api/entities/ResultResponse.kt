/*
 * Maps a reply whose only field is the boolean "success" flag.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ResultResponse(
        @Expose
        @SerializedName("success")
        val success: Boolean
)
