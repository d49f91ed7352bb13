package com.zennomex.driver.tracking.route.mapper

import com.zennomex.driver.tracking.route.DriverRoute
import com.zennomex.driverroute.route.RouteEntity

class RouteWithTrafficMapper(
    private val stepMapper: StepMapper
) {

    /**
     * A missing step list maps to RouteEntity.EMPTY.
     */
    fun map(steps: List<DriverRoute.Step>?): RouteEntity =
        steps?.let { RouteEntity(it.map(stepMapper::map)) } ?: RouteEntity.EMPTY
}
