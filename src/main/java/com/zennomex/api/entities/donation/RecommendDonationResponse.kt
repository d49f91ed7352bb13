/*
 * Maps a JSON object to a donation value, a current percent and a subscription flag; the
 * description key is read as bannerDescription, and every field is nullable.
 */
package com.zennomex.api.entities.donation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RecommendDonationResponse(
    @Expose
    @SerializedName("description")
    val bannerDescription: String?,
    @Expose
    @SerializedName("donation")
    val donation: Int?,
    @Expose
    @SerializedName("current_percent")
    val currentPercent: Int?,
    @Expose
    @SerializedName("is_subscription")
    val isSubscription: Boolean?
)
