/*
 * Converts driver route data into a Route by decoding its polyline and then interpolating the
 * decoded points.
 */
package com.zennomex.di.driver

import com.zennomex.api.entities.DriverRouteData
import com.zennomex.entity.Route
import com.zennomex.map.geo.GeoUtils

class RouteMapper {

    /**
     * A missing route yields Route.EMPTY. Missing points are decoded from an empty string, and
     * missing distance, duration or intermediate points default to 0 or an empty list.
     */
    fun toRoute(route: DriverRouteData): Route = route.route?.let { currentRoute ->
        Route(
            routeWayPoints = GeoUtils.interpolateRoute(GeoUtils.decodePolyline(currentRoute.points.orEmpty())),
            distance = currentRoute.distance ?: 0,
            duration = currentRoute.duration ?: 0,
            intermediatePoints = route.intermediatePoints ?: emptyList()
        )
    } ?: Route.EMPTY

}
