/*
 * Turns a Route into RouteData for drawing: it checks the track has enough points, builds styled
 * polylines by assignment kind, and sets bounds covering the track. Preliminary routes become one
 * polyline over the whole track; driver routes are cut at intermediate points by
 * splitTrackByPoints, and each piece gets its own polyline. Every polyline starts from
 * createBaseMarker and then takes its colour, caps and points from RouteMapHolder.
 */
package com.zennomex.presentation.main.map.mapdata

import com.zennomex.api.entities.RouteIntermediatePoint
import com.zennomex.entity.AssignmentKind
import com.zennomex.entity.Route
import com.zennomex.map.LatLng
import com.zennomex.map.MapFactory
import com.zennomex.map.MapPolylineOptions
import com.zennomex.ui.Dimens
import com.zennomex.util.MapHelper
import com.zennomex.util.RouteMapHolder

class RouteDataFactory(private val mapResourceUtils: RouteMapHolder, private val mapFactory: MapFactory) {

    fun createRouteData(route: Route, routeType: AssignmentKind): RouteData {
        // When MapHelper reports too few waypoints, IllegalArgumentException is thrown before any
        // polyline is built.
        if (!MapHelper.hasMultiplePoints(route.routeWayPoints)) {
            throw IllegalArgumentException("Track must contain at least 2 points")
        }

        val polylineOptions: List<MapPolylineOptions> = when (routeType) {
            AssignmentKind.DRIVER -> createDriverMarkers(route)
            AssignmentKind.PRELIMINARY -> createPreliminaryMarkers(route)
        }

        val boundsBuilder = mapFactory.createBoundsBuilder()

        // Bounds use the extreme points MapHelper finds; when it returns null, only the first and
        // last waypoints are included.
        val extremePoints = MapHelper.findExtremePoints(route.routeWayPoints)
        if (extremePoints != null) {
            for (point in extremePoints) {
                boundsBuilder.include(point)
            }
        } else {
            boundsBuilder.include(route.routeWayPoints.first()).include(route.routeWayPoints.last())
        }

        return RouteData(route.routeWayPoints.first(), route.routeWayPoints.last(), polylineOptions, boundsBuilder.build())
    }

    private fun createPreliminaryMarkers(route: Route): List<MapPolylineOptions> {
        val option = createBaseMarker()
        option.setColor(mapResourceUtils.getRouteColor())
        // Both ends get the start-cap resource, and neither cap is set when getStartCap returns
        // null.
        mapResourceUtils.getStartCap()?.let {
            option.setEndCap(it)
            option.setStartCap(it)
        }
        option.setPoints(route.routeWayPoints)

        return listOf(option)
    }

    private fun createDriverMarkers(route: Route): List<MapPolylineOptions> = with(route) {
        val polylineOptions = splitTrackByPoints(routeWayPoints, intermediatePoints)

        // One segment means no split happened, so that single polyline gets both the end cap and
        // the start cap.
        when {
            polylineOptions.size == 1 -> {
                val option = createBaseMarker()
                option.setColor(mapResourceUtils.getRouteColor())
                mapResourceUtils.getEndCap()?.let {
                    option.setEndCap(it)
                }
                mapResourceUtils.getStartCap()?.let {
                    option.setStartCap(it)
                }
                option.setPoints(polylineOptions[0])

                listOf(option)
            }
            else -> {
                polylineOptions.mapIndexed { index, points ->
                    val polyline = createBaseMarker()
                    polyline.setColor(mapResourceUtils.getRouteColor())
                    // With several segments only the first gets the end cap and only the last gets
                    // the start cap; middle segments have none.
                    when {
                        index == 0 -> mapResourceUtils.getEndCap()?.let {
                            polyline.setEndCap(it)
                        }
                        index == polylineOptions.size - 1 -> mapResourceUtils.getStartCap()?.let {
                            polyline.setStartCap(it)
                        }
                    }
                    polyline.setPoints(points)

                    polyline
                }
            }
        }
    }

    /**
     * Splits the track into segments at the track points lying closest (within 20) to each intermediate point.
     * Returns the whole track as a single segment if there are no intermediate points or one of them has no match.
     */
    fun splitTrackByPoints(
        track: List<LatLng>,
        intermediatePoints: List<RouteIntermediatePoint>?
    )
            : List<List<LatLng>> {
        return when {
            intermediatePoints.isNullOrEmpty() -> listOf(track)
            else -> {
                // For each intermediate point, keeps the lowest calculateDistanceLegacy value of at
                // most 20 and the track index where it occurs. An index of -1 means no track point
                // qualified.
                val minAngles = Array(intermediatePoints.size) { Int.MAX_VALUE }
                val positions = Array(intermediatePoints.size) { -1 }

                // Compares every track point with every intermediate point, so cost grows as track
                // size times intermediate count; the strict greater-than keeps the earliest track
                // index on ties.
                for (i in 0 until track.size) {
                    for (j in 0 until intermediatePoints.size) {
                        val angle =
                                MapHelper.calculateDistanceLegacy(
                                    track[i].latitude,
                                    track[i].longitude,
                                    intermediatePoints[j].latitude,
                                    intermediatePoints[j].longitude
                                )
                                        .toInt()
                        if (angle <= 20 && minAngles[j] > angle) {
                            minAngles[j] = angle
                            positions[j] = i
                        }
                    }
                }
                // Sorting puts split indices in track order whatever the order of the intermediate
                // points; any -1 then sits at the front, and the loop below checks every entry.
                positions.sort()
                for (i in 0 until positions.size) {
                    if (positions[i] == -1) {
                        return listOf(track)
                    }
                }

                // Neighbouring segments share their boundary point: for a 10-point track and
                // positions [3, 7] the segments are indices 0..3, 3..7 and 7..9. Two intermediate
                // points matching the same index give a one-point segment between them.
                val result = mutableListOf<List<LatLng>>()
                when {
                    // For a single position p this yields 0..p and p..end, the same cut the
                    // general loop makes.
                    positions.size == 1 -> {
                        result.add(track.subList(0, positions[0] + 1))
                        result.add(track.subList(positions[0], track.size))
                    }
                    else -> {
                        for (i in 0..positions.size) {
                            when {
                                i == 0 -> result.add(track.subList(0, positions[i] + 1))
                                i == positions.size -> result.add(track.subList(positions[i - 1], track.size))
                                else -> result.add(track.subList(positions[i - 1], positions[i] + 1))
                            }
                        }
                    }
                }

                result
            }
        }
    }

    /**
     * Sets the shared geodesic, width and visibility; callers add colour, caps and points.
     */
    private fun createBaseMarker(): MapPolylineOptions {
        val polyline = mapFactory.createPolylineOptions()
        polyline.setGeodesic(true)
        polyline.setWidth(Dimens.SPACING_MEDIUM)
        polyline.setVisible(true)

        return polyline
    }

}
