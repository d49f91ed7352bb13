/*
 * Request for "gettariffgroups" that carries one nullable timestamp under the "timestamp" key.
 */
package com.zennomex.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetTariffGroupsRequest(
    @SerializedName("timestamp")
    @Expose
    val timestamp: Long?
) : WebRequest(method = "gettariffgroups")
