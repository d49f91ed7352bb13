/*
 * Wraps the list of cancel reasons; the list itself may be null.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CancelOrderReasonsResponse(
    @Expose @SerializedName("reasons") val reasons: List<CancelOrderReason>?
)
