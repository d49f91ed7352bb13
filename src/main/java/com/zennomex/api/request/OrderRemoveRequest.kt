/*
 * Request for "removeOrderFromHistory" that carries a single order id under the "IdOrder" key.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OrderRemoveRequest(
    @SerializedName("IdOrder")
    @Expose
    var orderId: String

) : WebRequest("removeOrderFromHistory")
