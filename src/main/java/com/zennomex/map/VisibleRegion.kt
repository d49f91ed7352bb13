/*
 * Holds the four corner points of the visible map area plus its bounds.
 */
package com.zennomex.map

data class VisibleRegion(
    val farLeft: LatLng,
    val farRight: LatLng,
    val latLngBounds: LatLngBounds,
    val nearLeft: LatLng,
    val nearRight: LatLng
)
