/*
 * Sends the chosen donation percentage as an integer under "percent".
 */
package com.zennomex.api.request.donation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SubscribeDonationRequest(
    @Expose @SerializedName("percent") val percent: Int
)
