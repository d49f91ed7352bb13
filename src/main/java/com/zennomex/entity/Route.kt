/*
 * Parcelable route of waypoint coordinates, distance, duration and intermediate points, written
 * and read back in one fixed field order.
 */
package com.zennomex.entity

import android.os.Parcel
import android.os.Parcelable
import com.zennomex.api.entities.RouteIntermediatePoint
import com.zennomex.map.LatLng

data class Route(
    val routeWayPoints: List<LatLng>,
    private val distance: Int,
    private val duration: Int,
    val intermediatePoints: List<RouteIntermediatePoint>
) : Parcelable {
    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Route> {
            override fun newArray(size: Int) = arrayOfNulls<Route>(size)

            override fun createFromParcel(source: Parcel) = source.run {
                val num = readInt()
                // Kotlin evaluates these arguments left to right, so the reads follow
                // writeToParcel's order: waypoint count and LatLngs, then distance and duration,
                // then the intermediate count and points. Reordering either side corrupts the
                // read.
                Route(MutableList(num) { readParcelable<LatLng>(Route::class.java.classLoader) as LatLng }, readInt(), readInt(),
                    MutableList(readInt()) { RouteIntermediatePoint.CREATOR.createFromParcel(this) })
            }
        }

        /**
         * Shared empty route with no points and zero distance and duration.
         */
        val EMPTY = Route(emptyList(), 0, 0, emptyList())
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(routeWayPoints.size)
        routeWayPoints.forEach { writeParcelable(it, flags) }
        writeInt(distance)
        writeInt(duration)
        writeInt(intermediatePoints.size)
        // Each intermediate point writes itself inline, matching RouteIntermediatePoint.CREATOR on
        // read.
        intermediatePoints.forEach { it.writeToParcel(this, 0) }
    }
}
