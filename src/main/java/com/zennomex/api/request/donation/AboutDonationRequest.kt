/*
 * Carries an optional order id, serialized as "id_order", for a donation-info request.
 */
package com.zennomex.api.request.donation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AboutDonationRequest(
    @Expose @SerializedName("id_order") val orderId: String?
)
