/*
 * Holds a search reply for Gson: result addresses and suggestions as AddressDto lists, with the
 * query string and the flags beside them.
 */
package com.zennomex.api.entities.ws

import com.zennomex.api.entities.AddressDto
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only query has no default, so a direct constructor call needs just the query; the other fields
 * then become empty lists, false and 0.0.
 */
data class WsSearchResponse(
    @Expose
    @SerializedName("data")
    val data: List<AddressDto> = emptyList(),
    @Expose
    @SerializedName("suggestions")
    val suggestions: List<AddressDto> = emptyList(),
    @Expose
    @SerializedName("query")
    val query: String,
    @Expose
    @SerializedName("reset")
    val isReset: Boolean = false,
    @Expose
    @SerializedName("cacheEnabled")
    val isCacheEnabled: Boolean = false,
    @Expose
    @SerializedName("generated")
    val generated: Double = 0.0
)
