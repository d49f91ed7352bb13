package com.zennomex.navigation

import android.location.Location
import java.util.ArrayDeque

/**
 * Keeps the last [capacity] locations, oldest first; adding to a full buffer drops the oldest.
 */
class LocationBuffer(private val capacity: Int) {

    private val locations = ArrayDeque<Location>(capacity)

    fun addLocation(location: Location) {
        if (locations.size == capacity) {
            locations.removeFirst()
        }
        locations.addLast(location)
    }

    fun addPoint(latitude: Double, longitude: Double, timeMillis: Long) {
        addLocation(Location("").apply {
            this.latitude = latitude
            this.longitude = longitude
            time = timeMillis
        })
    }

    fun clear() {
        locations.clear()
    }
}
