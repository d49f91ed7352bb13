/*
 * Describes one promo card read by Gson: text, a link, a type, and background and icon resources
 * that each reuse PromoCardResourceDto.
 */
package com.zennomex.api.entities.promocard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Properties here are nullable, and missing keys stay null.
 */
data class PromoCardDto(
    @Expose @SerializedName("adv_tag") val advTag: String?,
    @Expose @SerializedName("background") val background: PromoCardResourceDto?,
    @Expose @SerializedName("url") val url: String?,
    @Expose @SerializedName("type") val type: PromoCardType?,
    @Expose @SerializedName("title") val title: String?,
    @Expose @SerializedName("subtitle") val subTitle: String?,
    @Expose @SerializedName("icon") val icon: PromoCardResourceDto?
)
