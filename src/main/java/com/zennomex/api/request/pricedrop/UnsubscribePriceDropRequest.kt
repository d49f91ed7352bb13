/*
 * Gson body that cancels a price-drop subscription by its id, sent as "id_subscribe".
 */
package com.zennomex.api.request.pricedrop

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UnsubscribePriceDropRequest(
    @SerializedName("id_subscribe")
    @Expose
    val subscribeId: String
)
