package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Details of the tariff behind a price; every field may be missing.
 */
data class TariffInfo(
    @Expose @SerializedName("name") val name: String?,
    @Expose @SerializedName("price") val price: String?,
    @Expose @SerializedName("car_models") val carModels: String?,
    @Expose @SerializedName("car_capacity") val carCapacity: Int?,
    @Expose @SerializedName("link") val link: String?,
    @Expose @SerializedName("details") val details: List<ExtendedTariffDetail>?
)
