/*
 * Describes one cancel reason as a pair of a nullable id and a nullable label.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CancelOrderReason(
    @Expose @SerializedName("id") val id: String?,
    @Expose @SerializedName("label") val label: String?
)
