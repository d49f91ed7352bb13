package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zennomex.domain.entity.TariffGroup

/**
 * The tariff groups changed since the requested timestamp, and the server's current timestamp.
 */
data class TariffGroupsResponse(
    @Expose @SerializedName("timestamp") val timestamp: Long,
    @Expose @SerializedName("items") val items: List<TariffGroup>
) : BaseApiResponse()
