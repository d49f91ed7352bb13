/*
 * Carries a required, non-null order id, serialized as "id_order", for a donation recommendation.
 */
package com.zennomex.api.request.donation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RecommendDonationRequest(
    @Expose @SerializedName("id_order") val orderId: String
)
