package com.zennomex.driver.tracking.route.mapper

import com.zennomex.driver.tracking.route.DriverRoute
import com.zennomex.driverroute.route.RouteEntity

class RouteWithTrafficMapper(
    private val stepMapper: StepMapper
) {

    /**
     * A missing route or step list maps to RouteEntity.EMPTY.
     */
    fun map(route: DriverRoute.RouteWithTraffic?): RouteEntity =
        route?.steps?.let { RouteEntity(it.map(stepMapper::map)) } ?: RouteEntity.EMPTY
}
