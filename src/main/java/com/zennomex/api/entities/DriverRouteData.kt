/*
 * Carries a route response read from JSON: an optional route and an optional list of intermediate
 * points, extending BaseApiResponse.
 */
package com.zennomex.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DriverRouteData(
    @Expose
    @SerializedName("route")
    val route: RouteDto?,
    @Expose
    @SerializedName("points")
    val intermediatePoints: List<RouteIntermediatePoint>?
): BaseApiResponse()
