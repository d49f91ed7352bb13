/*
 * Geodesic helpers over this package's LatLng. Most methods convert points to Google Maps types,
 * call PolyUtil or SphericalUtil, and convert the result back, while distances come from
 * Location.distanceBetween. interpolateRoute combines distanceMeters and interpolate to densify
 * long segments.
 */
package com.zennomex.map.geo

import android.location.Location
import com.zennomex.map.LatLng
import com.zennomex.map.googlemaps.toGoogleLatLng
import com.zennomex.map.googlemaps.toGoogleLatLngs
import com.zennomex.map.googlemaps.toInternalLatLng
import com.zennomex.map.googlemaps.toInternalLatLngs
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import timber.log.Timber

object GeoUtils {
    @JvmStatic
    fun decodePolyline(str: String): List<LatLng> {
        return PolyUtil.decode(str).toInternalLatLngs()
    }

    @JvmStatic
    fun distanceMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Float {
        // distanceBetween writes the distance into element zero; a one-element array requests no
        // bearings.
        val distanceArray = FloatArray(1)
        Location.distanceBetween(lat1, lon1, lat2, lon2, distanceArray)

        return distanceArray[0]
    }

    @JvmStatic
    fun distanceMeters(latLng1: LatLng, latLng2: LatLng): Float {
        val distanceArray = FloatArray(1)
        Location.distanceBetween(latLng1.latitude, latLng1.longitude, latLng2.latitude, latLng2.longitude, distanceArray)

        return distanceArray[0]
    }

    /**
     * Heading is in degrees clockwise from north and distance in meters, per SphericalUtil.
     */
    fun computeOffset(from: LatLng, distance: Double, heading: Double): LatLng {
        return SphericalUtil.computeOffset(from.toGoogleLatLng(), distance, heading).toInternalLatLng()
    }

    fun interpolate(from: LatLng, to: LatLng, fraction: Double): LatLng {
        return SphericalUtil.interpolate(from.toGoogleLatLng(), to.toGoogleLatLng(), fraction).toInternalLatLng()
    }

    fun interpolateRoute(route: List<LatLng>, minPointDistance: Int = 60, stepDistanceMeters: Int = 20): List<LatLng> {
        // Fewer than two points have no segment, and more than 1500 are left as is; either way a
        // copy is returned.
        if (route.size < 2 || route.size > 1500) {
            Timber.d("Route interpolation isn't required")
            return ArrayList<LatLng>(route)
        }
        val interpolatedRoute = ArrayList<LatLng>(route.size)
        var prevPoint = route[0]
        var nextPoint: LatLng
        for (prevIndex in 0 until route.size - 1) {
            nextPoint = route[prevIndex + 1]
            interpolatedRoute.add(prevPoint)
            val distance = distanceMeters(prevPoint, nextPoint)
            // Long segments get intermediate points every stepDistanceMeters
            if (distance >= minPointDistance) {
                // Example with defaults: a 130 m segment gives ceil(6.5) - 1 = 6 points at 20, 40,
                // ..., 120 m; a 50 m segment gives none.
                val pointsToInterpolate = Math.ceil((distance / stepDistanceMeters).toDouble()).toInt() - 1
                for (i in 0 until pointsToInterpolate) {
                    // Fractions step by stepDistanceMeters over the segment length, so every
                    // fraction stays below 1.
                    interpolatedRoute.add(interpolate(route[prevIndex], route[prevIndex + 1], ((i + 1) * (stepDistanceMeters.toFloat() / distance)).toDouble()))
                }
            }
            prevPoint = nextPoint
        }

        // The loop only adds segment starts, so the final point is appended here.
        interpolatedRoute.add(route[route.size - 1])

        Timber.d("Route interpolation finished: from %d to %d points", route.size, interpolatedRoute.size)

        return interpolatedRoute

    }

    @JvmStatic
    fun isLocationOnPath(point: LatLng, polyline: List<LatLng>, geodesic: Boolean, tolerance: Double): Boolean {
        // Tolerance is in meters; geodesic picks great-circle segments over rhumb lines.
        return PolyUtil.isLocationOnPath(point.toGoogleLatLng(), polyline.toGoogleLatLngs(), geodesic, tolerance)
    }

    @JvmStatic
    fun simplify(poly: List<LatLng>, tolerance: Double): List<LatLng> {
        return PolyUtil.simplify(poly.toGoogleLatLngs(), tolerance).toInternalLatLngs()
    }

    @JvmStatic
    fun simplify(poly: List<LatLng>): List<LatLng> {
        return simplify(poly, 50.0)
    }
}
