/*
 * Lists the two map marker modes, my location and route.
 */
package com.zennomex.presentation.main.map

enum class MapMarkerMode {
    MY_LOCATION,
    ROUTE
}
