/*
 * Pairs a title with a link string from JSON; either field may be null.
 */
package com.zennomex.api.entities.donation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LegalInfoLinkDto(
    @Expose
    @SerializedName("title")
    val title: String?,
    @Expose
    @SerializedName("link")
    val link: String?
)
