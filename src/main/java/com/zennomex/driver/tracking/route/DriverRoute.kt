package com.zennomex.driver.tracking.route

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply of v2/route_from_point_to_pickup: how long the car's drive to the pickup is drawn (ms) and
 * the route split into steps, each with its own traffic level.
 */
class DriverRoute(
    @Expose
    @SerializedName("render_duration")
    val value: Long?,
    @Expose
    @SerializedName("route")
    val route: RouteWithTraffic?
) {

    class RouteWithTraffic(
        @Expose
        @SerializedName("steps")
        val steps: List<Step>?
    )

    /**
     * One stretch of the route: an encoded polyline and its traffic level name (FREELY, SLOWER,
     * CONGESTED, BLOCKED).
     */
    class Step(
        @Expose
        @SerializedName("points")
        val points: String?,
        @Expose
        @SerializedName("traffic_level")
        val trafficLevel: String?
    )
}
