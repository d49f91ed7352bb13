/*
 * Describes a route on the map by origin, destination and bounds, with its drawn polylines in a
 * list that only the four-argument constructor sets. The points of all polylines can be walked in
 * order as one sequence, which getEndpoints uses, and trimToPointCount shortens them in place.
 * Origin, destination and bounds are written to a Parcel in that order and read back by
 * RouteDataCreator.
 */
package com.zennomex.presentation.main.map.mapdata

import android.os.Parcel
import android.os.Parcelable
import android.util.Pair
import com.zennomex.map.LatLng
import com.zennomex.map.LatLngBounds
import com.zennomex.map.MapPolylineOptions
import com.zennomex.navigation.ChainedIterator

data class RouteData(
    val origin: LatLng,
    val destination: LatLng,
    val bounds: LatLngBounds
) : Parcelable {

    var polylineOptionsList: List<MapPolylineOptions> =
        emptyList()
        private set

    constructor(
        origin: LatLng,
        destination: LatLng,
        polylineOptionsList: List<MapPolylineOptions>,
        bounds: LatLngBounds
    ) : this(origin, destination, bounds) {
        this.polylineOptionsList = polylineOptionsList
    }

    /**
     * Returns the first two points of the chained polylines, not necessarily origin and
     * destination; if all polylines together hold fewer than two points, origin and destination
     * are returned.
     */
    fun getEndpoints(): Pair<LatLng, LatLng> {
        val iterator = iteratePoints()
        val endpoints = ArrayList<LatLng>(2)
        while (iterator.hasNext()) {
            endpoints.add(iterator.next())
            if (endpoints.size == 2) {
                break
            }
        }

        return if (endpoints.size < 2) Pair.create(origin, destination) else Pair.create(
            endpoints[0],
            endpoints[1]
        )
    }

    /**
     * Keeps at most maxCount points counted across polylines in list order: for maxCount 5 and
     * polylines of 3 and 4 points, the first keeps 3, the second keeps min(4, 2) = 2, and the loop
     * stops. Zero or negative maxCount changes nothing.
     */
    fun trimToPointCount(maxCount: Int) {
        if (maxCount <= 0) return

        var totalPointsRemoved = 0
        for (options in polylineOptionsList) {
            val points = options.getPoints()
            val currentNumOfPoints = Math.min(points.size, maxCount - totalPointsRemoved)
            options.setPoints(points.subList(0, currentNumOfPoints))
            totalPointsRemoved += currentNumOfPoints
            if (totalPointsRemoved >= maxCount) {
                break
            }
        }
    }

    fun iteratePoints(): Iterator<LatLng> {
        val iterators = polylineOptionsList.map { it.getPoints().iterator() }

        return ChainedIterator(iterators)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeParcelable(origin, flags)
        destination.writeParcelable(this.destination, flags)
        destination.writeParcelable(bounds, flags)
    }

    class RouteDataCreator : Parcelable.Creator<RouteData> {
        override fun createFromParcel(parcel: Parcel): RouteData {
            return RouteData(
                parcel.readParcelable(RouteData::class.java.classLoader),
                parcel.readParcelable(RouteData::class.java.classLoader),
                parcel.readParcelable(RouteData::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<RouteData?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RouteData> = RouteDataCreator()
    }
}
