/*
 * Advances a placed order twice so that the driver is assigned and on the way. It waits for a map
 * marker about 2 km from the pickup and for an ETA in minutes on the panel. Two driver moves must
 * bring a marker to 1100–1700 m. The backend's call log must show a drivers socket request without
 * a 401. carDistances finds the screen's MapView by a depth-first walk of the view tree. It reads
 * the map's markers through reflection and converts each marker's position to a distance from the
 * pickup.
 */
package com.zennomex.presentation.main.mainfragment.trackingorder

import com.zennomex.presentation.main.OrderPlacedTest
import android.location.Location
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.Marker
import com.zennomex.idleUntil
import com.zennomex.presentation.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pro.taxi777.Taxi777.R

/**
 * J23: with the capabilities that sign-in loads (use_tracker) the driver comes on the drivers socket: his car is on the
 * map and moves with him, and the panel shows his ETA.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DriverTrackingTest : OrderPlacedTest() {

    /**
     * These are the same coordinates as HOME_LAT and HOME_LON, which openMainScreen uses as the
     * rider's position.
     */
    private val pickup = doubleArrayOf(55.7579, 37.6115)

    @Test
    fun carMovesOnTheMap() {
        repeat(2) { backend.advanceOrder(orderId) }
        // Distances are matched by range rather than an exact value, so the test does not depend
        // on rounding in the distance calculation.
        idleUntil(20) { carDistances(activity).any { it in 1900.0..2100.0 } }
        idleUntil(20) { (activity.findViewById<TextView>(R.id.tracking_sub_title)?.text ?: "").endsWith(" мин") }

        backend.moveDriver(orderId)
        backend.moveDriver(orderId)
        // After two moves the car must be measurably closer, from roughly 2000 m to between 1100
        // and 1700 m.
        idleUntil(20) { carDistances(activity).any { it in 1100.0..1700.0 } }
        // The check passes if at least one socket request in the log was not answered with 401.
        assertTrue(backend.calls().any { it.startsWith("GET /ws/drivers") && " 401 " !in it })
    }

    /** Distances (m) from the pickup of the markers on the main map. */
    private fun carDistances(activity: MainActivity): List<Double> {
        // Before the map is laid out there is no MapView, and the empty list keeps idleUntil
        // polling.
        val mapView = find(activity.window.decorView) ?: return emptyList()
        // The private fields named map and markers are read by reflection, with accessibility
        // forced on.
        val map = MapView::class.java.getDeclaredField("map").apply { isAccessible = true }.get(mapView) as GoogleMap
        @Suppress("UNCHECKED_CAST")
        val markers = GoogleMap::class.java.getDeclaredField("markers").apply { isAccessible = true }.get(map) as List<Marker>
        // toList copies the markers first, so the mapping works on a snapshot of the marker list.
        return markers.toList().map {
            val result = FloatArray(1)
            // distanceBetween writes the distance in metres into result[0].
            Location.distanceBetween(pickup[0], pickup[1], it.position.latitude, it.position.longitude, result)
            result[0].toDouble()
        }
    }

    /**
     * Searches depth-first through the view tree and returns the first MapView found, or null if
     * there is none.
     */
    private fun find(view: View): MapView? = when (view) {
        is MapView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }
}
