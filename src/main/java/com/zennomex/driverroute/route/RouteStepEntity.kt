/*
 * Holds one route step's points and traffic level; both are mutable and default to null.
 */
package com.zennomex.driverroute.route

import com.zennomex.map.LatLng

data class RouteStepEntity(
    var points: List<LatLng>? = null,
    private var trafficLevel: TrafficLevel? = null
)
