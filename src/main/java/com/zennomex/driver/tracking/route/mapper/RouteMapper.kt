/*
 * Turns a route reply into a DriverRouteEntity and hands the route part to RouteWithTrafficMapper.
 */
package com.zennomex.driver.tracking.route.mapper

import com.zennomex.driver.tracking.route.DriverRoute
import com.zennomex.driverroute.route.DriverRouteEntity

class RouteMapper(
    private val routeWithTrafficMapper: RouteWithTrafficMapper
) {

    /**
     * A reply without a duration maps to DriverRouteEntity.EMPTY.
     */
    fun map(driverRoute: DriverRoute): DriverRouteEntity {
        // The duration gates the result: when it is null, the steps are dropped even if they are
        // present.
        val renderDuration = driverRoute.value ?: return DriverRouteEntity.EMPTY
        return DriverRouteEntity(renderDuration, routeWithTrafficMapper.map(driverRoute.route))
    }
}
