/*
 * Gson-mapped server reply carrying a nullable "result" flag.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ConfirmPushDto(
        @Expose
        @SerializedName("result")
        val result: Boolean?
)
