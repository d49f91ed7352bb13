package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One advantage card of a tariff: a title, a text and a row of icons; any of them may be missing.
 */
data class TariffCard(
    @Expose @SerializedName("title") val title: String?,
    @Expose @SerializedName("description") val description: String?,
    @Expose @SerializedName("icons") val icons: List<CardIcon>?
)
