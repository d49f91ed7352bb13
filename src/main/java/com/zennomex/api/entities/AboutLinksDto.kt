/*
 * Wraps the JSON "links" array as a nullable list of AboutDto entries.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AboutLinksDto(
        @Expose @SerializedName("links") val aboutDtoList: List<AboutDto>?
)
