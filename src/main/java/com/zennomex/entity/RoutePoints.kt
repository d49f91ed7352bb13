/*
 * Derives route points from a CmOrder at construction: the pick-up, all stops, the stops before
 * the last one and the final destination, each paired with its coordinates.
 */
package com.zennomex.entity

import com.zennomex.domain.entity.PlaceObject
import com.zennomex.map.LatLng
import com.zennomex.util2.PlaceUtils

class RoutePoints(order: CmOrder) {
    val pickUpAddress: PlaceObject? = order.pickUpAddress
    val pickUpLatLng: LatLng? = pickUpAddress?.latLng

    /** Places along the route */
    private val stops: List<PlaceObject> = order.routePlaces
    val stopsLatLngs: List<LatLng> = PlaceUtils.getLatLngs(stops)

    /** Route places without the last one */
    private val dropOffs: List<PlaceObject> = PlaceUtils.withoutLastPlace(stops)
    /**
     * The last stop is left out here and exposed separately as destination.
     */
    val dropOffsLatLngs: List<LatLng> = PlaceUtils.getLatLngs(dropOffs)

    /** The last destination in trip */
    val destination: PlaceObject? = PlaceUtils.lastPlace(stops)
    /**
     * Destination coordinates come through getLatLngIfNotTellToDriver, unlike the stop coordinates
     * above.
     */
    val destinationLatLng: LatLng? = PlaceUtils.getLatLngIfNotTellToDriver(destination)
}
