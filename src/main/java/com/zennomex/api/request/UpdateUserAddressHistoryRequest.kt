/*
 * Holds the body sent with method "useraddresshistory": the chosen location, the user's own
 * location, list position, search target, address and interaction counters. It also carries the
 * shared device and session fields that WebRequest fills through setRequestData.
 */
package com.zennomex.api.request

import com.zennomex.api.entities.LocationEntity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * userLocation and suggestType are nullable, so either may be null in the serialized request.
 */
data class UpdateUserAddressHistoryRequest(
    @Expose @SerializedName("location") val location: LocationEntity,
    @Expose @SerializedName("user_location") val userLocation: LocationEntity?,
    @Expose @SerializedName("position_number") val position: Int,
    @Expose @SerializedName("target") val searchType: String,
    @Expose @SerializedName("address") val address: String,
    @Expose @SerializedName("point_source") val pointSource: String,
    @Expose @SerializedName("screen_name") val screenName: String,
    @Expose @SerializedName("actions_count") val actionsCount: Long,
    @Expose @SerializedName("time_elapsed") val timeElapsed: Long,
    @Expose @SerializedName("suggest_type") val suggestType: Int?
) : WebRequest("useraddresshistory")
