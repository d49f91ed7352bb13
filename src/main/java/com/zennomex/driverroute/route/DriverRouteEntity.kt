/*
 * Pairs a route with a render duration; EMPTY uses zero and an empty route.
 */
package com.zennomex.driverroute.route

data class DriverRouteEntity(
    val renderDuration: Long,
    val route: RouteEntity
) {
    companion object {

        val EMPTY = DriverRouteEntity(0L, RouteEntity.EMPTY)
    }
}
