/*
 * Maps a JSON object of titles, a description and three link strings; the logo and image keys fill
 * logoLink and imageLink, sub_title fills subTitle, and all are nullable.
 */
package com.zennomex.api.entities.donation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FoundationDto(
    @Expose
    @SerializedName("title")
    val title: String?,
    @Expose
    @SerializedName("sub_title")
    val subTitle: String?,
    @Expose
    @SerializedName("description")
    val description: String?,
    @Expose
    @SerializedName("logo")
    val logoLink: String?,
    @Expose
    @SerializedName("image")
    val imageLink: String?,
    @Expose
    @SerializedName("link")
    val link: String?
)
