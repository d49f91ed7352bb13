/*
 * Wraps the JSON links array as a nullable list of LegalInfoLinkDto entries.
 */
package com.zennomex.api.entities.donation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LegalInfoDto(
    @Expose
    @SerializedName("links")
    val links: List<LegalInfoLinkDto>?
)
