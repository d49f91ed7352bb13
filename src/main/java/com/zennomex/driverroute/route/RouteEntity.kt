/*
 * Holds a route as a list of steps; EMPTY has no steps.
 */
package com.zennomex.driverroute.route

data class RouteEntity(
    val routeSteps: List<RouteStepEntity>
) {
    companion object {

        val EMPTY = RouteEntity(emptyList())
    }
}
