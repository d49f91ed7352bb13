/*
 * Carries only the success flag Gson reads from an unsubscribe reply.
 */
package com.zennomex.api.entities.pricedrop

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UnsubscribePriceDropResponse(
    @Expose @SerializedName("success") val success: Boolean?
)
