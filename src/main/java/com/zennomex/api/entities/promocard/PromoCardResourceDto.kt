/*
 * Pairs an id and url for a card's background or icon.
 */
package com.zennomex.api.entities.promocard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PromoCardResourceDto(
    @Expose @SerializedName("id") val id: String?,
    @Expose @SerializedName("url") val url: String?
)
