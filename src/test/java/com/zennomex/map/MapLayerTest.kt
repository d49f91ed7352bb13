/*
 * Exercises MapDelegate on a MapView hosted in a plain Robolectric activity. readyMap waits for
 * getMapAsync, then records every camera-move-start reason and every idle target into the class
 * lists. The first two tests move the camera, once from code and once by a synthetic drag, and
 * compare those lists. The third test trims a RouteData built from four points. The main looper is
 * idled after each action because the map's readiness and camera callbacks are delivered through
 * it.
 */
package com.zennomex.map

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.zennomex.map.googlemaps.GoogleMapFactory
import com.zennomex.presentation.main.map.mapdata.RouteData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The map screens learn of camera moves through MapDelegate: a move start with its reason, and the
 * camera target once the camera is idle (the map picker reads the address under the pin there).
 */
@RunWith(RobolectricTestRunner::class)
class MapLayerTest {

    /**
     * Filled only by the listeners that readyMap sets. JUnit creates a new test instance for each
     * test, so each test starts with empty lists.
     */
    private val reasons = mutableListOf<CameraMoveReason>()
    private val idleTargets = mutableListOf<LatLng>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun readyMap(): Pair<MapView, MapDelegate> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val mapView = MapView(activity)
        activity.setContentView(mapView)
        var delegate: MapDelegate? = null
        // getMapAsync passes the delegate as the lambda receiver, hence this. The delegate stays
        // null until the looper is idled.
        mapView.getMapAsync { delegate = this }
        idle()
        val map = delegate!!
        map.setOnCameraMoveStartedListener { reasons += it }
        map.setOnCameraIdleListener { idleTargets += map.cameraPosition.target }
        return mapView to map
    }

    @Test
    fun cameraMovedByTheAppReportsItsTargetWhenIdle() {
        val (_, map) = readyMap()

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(55.75, 37.62), 16f))
        idle()

        // A move made from code is reported as DEVELOPER_ANIMATION and gives exactly one idle
        // callback at the requested target.
        assertEquals(listOf(CameraMoveReason.DEVELOPER_ANIMATION), reasons)
        assertEquals(listOf(LatLng(55.75, 37.62)), idleTargets)
        assertEquals(16f, map.cameraPosition.zoom)
    }

    @Test
    fun dragOnTheMapIsAUserMoveThatShiftsTheTarget() {
        val (mapView, map) = readyMap()
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(55.75, 37.62), 16f))
        idle()
        // The setup move has already logged one reason and one target, so clearing them leaves
        // only what the drag produces.
        reasons.clear()
        idleTargets.clear()

        val x = mapView.width / 2f
        val y = mapView.height / 2f
        val now = SystemClock.uptimeMillis()
        // One down, two moves of 100 px downward and an up, all in the centre column, form a 200
        // px vertical drag.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y + 100, 0))
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, y + 200, 0))
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x, y + 200, 0))
        idle()

        assertEquals(listOf(CameraMoveReason.GESTURE), reasons)
        val target = idleTargets.single()
        // Dragging the map down moves the camera north; the target stays under the view centre.
        assertTrue("target $target", target.latitude > 55.75)
        assertEquals(37.62, target.longitude, 1e-9)
        // Projecting the idle target back onto the screen must land on the integer centre of the
        // view.
        val centre = map.projection.toScreenLocation(target)
        assertEquals(mapView.width / 2, centre.x)
        assertEquals(mapView.height / 2, centre.y)
    }

    /** J23: the driver's route is cut to its points up to the one the car has reached. */
    @Test
    fun routeCutAtTheCarKeepsOnlyThePointsBefore() {
        val points = listOf(LatLng(55.750, 37.610), LatLng(55.751, 37.611), LatLng(55.752, 37.612), LatLng(55.753, 37.613))
        val segment = GoogleMapFactory.createPolylineOptions().apply { setPoints(points) }
        val bounds = GoogleMapFactory.createBoundsBuilder().include(points.first()).include(points.last()).build()
        val route = RouteData(points.first(), points.last(), listOf(segment), bounds)

        // Keeps the first three of the four points, as iteratePoints then shows.
        route.trimToPointCount(3)
        assertEquals(points.take(3), route.iteratePoints().asSequence().toList())
    }
}
