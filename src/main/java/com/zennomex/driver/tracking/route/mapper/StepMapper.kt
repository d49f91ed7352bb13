package com.zennomex.driver.tracking.route.mapper

import com.zennomex.driver.tracking.route.DriverRoute
import com.zennomex.driverroute.route.RouteStepEntity
import com.zennomex.driverroute.route.TrafficLevel
import com.zennomex.map.geo.GeoUtils

class StepMapper {

    /**
     * Points are decoded from the encoded polyline; an unknown or missing traffic level becomes
     * TrafficLevel.NONE.
     */
    fun map(step: DriverRoute.Step): RouteStepEntity =
        RouteStepEntity(
            points = GeoUtils.decodePolyline(step.points.orEmpty()),
            trafficLevel = TrafficLevel.values().firstOrNull { it.name.equals(step.trafficLevel, ignoreCase = true) }
                ?: TrafficLevel.NONE
        )
}
