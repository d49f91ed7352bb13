/*
 * Gson-mapped flag for whether to show the Google Pay onboarding, with optional description text.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ClientGooglePayInfoDto(
    @Expose
    @SerializedName(value = "is_show_onboarding")
    val isNeedShowOnboarding: Boolean,
    @Expose
    @SerializedName("description")
    var onboardingDescription: String?
)
