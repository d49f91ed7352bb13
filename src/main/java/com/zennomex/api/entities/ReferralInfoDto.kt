/*
 * Holds the referral texts and invitation code that Gson reads from the snake_case keys in each
 * @SerializedName, plus the shared fields inherited from BaseApiResponse.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReferralInfoDto(
        @Expose
        @SerializedName("title")
        val title: String,
        @Expose
        @SerializedName("card_title")
        val cardTitle: String?,
        @Expose
        @SerializedName("full_description")
        val fullDescription: String,
        @Expose
        @SerializedName("short_description")
        val shortDescription: String,
        @Expose
        @SerializedName("share_description")
        val shareDescription: String,
        @Expose
        @SerializedName("invitation_code")
        val invitationCode: String
) : BaseApiResponse()
