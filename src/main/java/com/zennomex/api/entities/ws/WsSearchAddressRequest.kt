/*
 * Serializes an address search with its query text, a refine flag, an optional target type and
 * optional pickup and drop-off coordinates.
 */
package com.zennomex.api.entities.ws

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WsSearchAddressRequest(
    @SerializedName("query")
    @Expose
    val query: String,
    @SerializedName("refine")
    @Expose
    val refine: Boolean,
    @SerializedName("target")
    @Expose
    val searchType: String?,
    @SerializedName("pickup_lat")
    @Expose
    val pickupLat: Double?,
    @SerializedName("pickup_lon")
    @Expose
    val pickupLon: Double?,
    @SerializedName("dropoff_lat")
    @Expose
    val dropOffLat: Double?,
    @SerializedName("dropoff_lon")
    @Expose
    val dropOffLon: Double?
)
