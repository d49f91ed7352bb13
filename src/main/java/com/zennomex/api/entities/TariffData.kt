package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * What a supported tariff group offers. It is also stored as JSON in the local database, so every
 * field carries @Expose for both directions.
 */
data class TariffData(
    @Expose @SerializedName("description") val description: String?,
    @Expose @SerializedName("car_models") val carModels: String?,
    @Expose @SerializedName("car_icon_link") val carIconLink: String?,
    @Expose @SerializedName("tariff_cards") val tariffCards: List<TariffCard>?,
    @Expose @SerializedName("is_initial") val isInitial: Boolean?,
    @Expose @SerializedName("options_description") val tariffOptionsDescription: String?,
    @Expose @SerializedName("confirmation_form") val confirmationFormType: ConfirmationFormType?,
    @Expose @SerializedName("options_supported") val isTariffOptionsSupported: Boolean = false,
    @Expose @SerializedName("order_time_types") val supportedOrderTimeTypes: List<OrderTimeType> = emptyList()
)
