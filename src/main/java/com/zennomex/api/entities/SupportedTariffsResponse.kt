/*
 * Wraps the tariff list under JSON "items", which may be null, alongside the BaseApiResponse
 * fields.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SupportedTariffsResponse(
    @Expose
    @SerializedName("items")
    val items: List<SupportedTariff>?
) : BaseApiResponse()
