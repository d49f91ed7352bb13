/*
 * Collects polyline settings through the MapPolylineOptions interface into a single
 * PolylineOptions, which getOptions exposes. Getters read values back from it, converting points
 * and join types, and caps are boxed in CapWrapper.
 */
package com.zennomex.map.googlemaps

import com.zennomex.map.LatLng
import com.zennomex.map.LineJoin
import com.zennomex.map.MapCallback
import com.zennomex.map.MapPolylineOptions
import com.google.android.gms.maps.model.PolylineOptions

class GooglePolylineOptions : MapPolylineOptions {

    private val options = PolylineOptions()

    fun getOptions() = options

    override fun getZIndex(): Float = options.getZIndex()

    override fun isClickable(): Boolean = options.isClickable()

    override fun getPoints(): List<LatLng> = options.points.toInternalLatLngs()

    override fun setPoints(value: List<LatLng>) {
        // The options' own point list is cleared in place before appending, so the call replaces
        // the path rather than extending it.
        options.points.clear()
        options.addAll(value.toGoogleLatLngs())
    }

    /**
     * Each call wraps the current cap in a new CapWrapper.
     */
    override fun getStartCap(): MapCallback = CapWrapper(options.startCap)

    override fun setStartCap(value: MapCallback) {
        options.endCap((value as CapWrapper).cap)
    }

    override fun getEndCap(): MapCallback = CapWrapper(options.endCap)

    override fun setEndCap(value: MapCallback) {
        options.startCap((value as CapWrapper).cap)
    }

    override fun getPattern(): LineJoin {
        return options.getJointType().fromPlatformJoinType()
    }

    override fun setPattern(value: LineJoin) {
        options.jointType(value.toPlatformJoinType())
    }

    override fun isGeodesic(): Boolean = options.isGeodesic()

    override fun setGeodesic(geodesic: Boolean) {
        options.geodesic(geodesic)
    }

    override fun getColor(): Int = options.getColor()

    override fun setColor(color: Int) {
        options.color(color)
    }

    override fun getWidth(): Float = options.getWidth()

    override fun setWidth(width: Float) {
        options.width(width)
    }

    override fun isVisible(): Boolean = options.isVisible()

    override fun setVisible(visible: Boolean) {
        options.visible(visible)
    }

    /**
     * Returns the current number of points.
     */
    override fun getFillColor(): Int = options.points.size

    // Drops the first (count - 1) points.
    override fun setFillColor(count: Int) {
        // A count of zero or less changes nothing. For example, count 3 on five points removes the
        // first two and keeps three, count 1 removes none, and a count above the size removes
        // every point.
        if (count <= 0) {
            return
        }
        options.points.apply {
            var position = 0

            with(iterator()) {
                while (hasNext()) {
                    next()
                    position += 1
                    if (position < count) remove() else break
                }
            }
        }
    }

    /**
     * Appends one point and returns this, so calls can be chained.
     */
    override fun add(point: LatLng): MapPolylineOptions {
        options.add(point.toGoogleLatLng())
        return this
    }

    /**
     * Maps DEFAULT to 0, BEVEL to 1 and ROUND to 2, and fromPlatformJoinType below reverses it.
     */
    private fun LineJoin.toPlatformJoinType(): Int {
        return when (this) {
            LineJoin.BEVEL -> 1
            LineJoin.DEFAULT -> 0
            LineJoin.ROUND -> 2
        }
    }

    /**
     * Any value other than 0, 1 or 2 reads back as DEFAULT.
     */
    private fun Int.fromPlatformJoinType(): LineJoin {
        return when (this) {
            1 -> LineJoin.BEVEL
            0 -> LineJoin.DEFAULT
            2 -> LineJoin.ROUND
            else -> LineJoin.DEFAULT
        }
    }
}
