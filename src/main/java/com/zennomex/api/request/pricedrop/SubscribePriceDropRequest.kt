/*
 * Gson body that subscribes to price drops for one calculation, sent as "id_calculation".
 */
package com.zennomex.api.request.pricedrop

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SubscribePriceDropRequest(
    @SerializedName("id_calculation")
    @Expose
    val calculationId: String
)
