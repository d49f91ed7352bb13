/*
 * Gson model pairing a nullable text string with a nullable value string.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ExtendedTariffDetail(
    @Expose @SerializedName("text") val text: String?,
    @Expose @SerializedName("value") val value: String?
)
