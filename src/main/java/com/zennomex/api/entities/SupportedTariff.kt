/*
 * Pairs a tariff group id with its option ids and optional TariffData, read from "tariff_group",
 * "options" and "tariff_data".
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SupportedTariff(
    @Expose
    @SerializedName("tariff_group")
    val tariffGroupId: Int,
    @Expose
    @SerializedName("options")
    val tariffOptionsIds: List<Int>,
    @Expose
    @SerializedName("tariff_data")
    val tariffData: TariffData?
)
