/*
 * Has the same shape as the tariff groups request, but is sent under the "gettariffoptions" method
 * name.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetTariffOptionsRequest(
    @SerializedName("timestamp")
    @Expose
    val timestamp: Long?
) : WebRequest(method = "gettariffoptions")
