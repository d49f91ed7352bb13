package com.zennomex.driver.tracking.route.mapper

import com.zennomex.driver.tracking.route.DriverRoute
import com.zennomex.driverroute.route.DriverRouteEntity

class RouteMapper(
    private val routeWithTrafficMapper: RouteWithTrafficMapper
) {

    fun map(driverRoute: DriverRoute): DriverRouteEntity {
        driverRoute.value
        throw NullPointerException()
    }
}
