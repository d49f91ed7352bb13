/*
 * Gson model for one entry of the price_modificators list in Price, each with an optional type,
 * title and subtitle.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PriceModificatorDto(
    @Expose
    @SerializedName("type")
    val type: String?,
    @Expose
    @SerializedName("title")
    val title: String?,
    @Expose
    @SerializedName("subtitle")
    val subTitle: String?
)
