/*
 * Holds one titled link from a JSON payload, mapping the "link" key onto the url property.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AboutDto(
        @Expose @SerializedName("title") val title: String?,
        @Expose @SerializedName("link") val url: String?,
        @Expose @SerializedName("type") val type: String?
)
