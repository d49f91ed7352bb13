/*
 * Gson-mapped API response with the result of a price calculation: an optional price list, a
 * coefficient, a calculation id, duration text, a route, price-drop subscription entries and an
 * optional toast notification, on top of the fields of BaseApiResponse.
 */
package com.zennomex.api.entities

import com.zennomex.api.entities.appnotification.AppNotificationDto
import com.zennomex.api.entities.pricedrop.SubscribePriceDropResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OrderPriceDataDto(
    @Expose @SerializedName("prices") val prices: List<Price>?,
    @Expose @SerializedName("coefficient") val coefficient: Float,
    @Expose @SerializedName("id_calculation") val calculationId: String?,
    @Expose @SerializedName("duration_text") val durationText: String?,
    @Expose @SerializedName("route") val route: RouteDto?,
    @Expose @SerializedName("price_drop") val priceDrop: List<SubscribePriceDropResponse>,
    @Expose @SerializedName("toast") val appNotification: AppNotificationDto?
) : BaseApiResponse() {

    /**
     * The generated data class toString covers only constructor properties, so this override
     * appends the BaseApiResponse string to include the inherited state.
     */
    override fun toString(): String =
        "OrderPriceDataDto(prices=$prices, coefficient=$coefficient, calculationId=$calculationId, " +
            "durationText=$durationText, route=$route, priceDrop=$priceDrop, " +
            "appNotification=$appNotification) ${super.toString()}"
}
