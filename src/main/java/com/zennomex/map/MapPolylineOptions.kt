/*
 * Mutable polyline settings with paired getters and setters for points, caps, color, fill color,
 * pattern, width, geodesic flag and visibility; z-index and clickability are read-only here.
 */
package com.zennomex.map

interface MapPolylineOptions {

    fun setFillColor(fillColor: Int)

    fun getPoints(): List<LatLng>

    fun setPoints(latLngs: List<LatLng>)

    fun getStartCap(): MapCallback

    fun getColor(): Int

    fun getPattern(): LineJoin

    fun setPattern(pattern: LineJoin)

    fun isGeodesic(): Boolean

    fun setGeodesic(geodesic: Boolean)

    fun setStartCap(cap: MapCallback)

    fun setColor(color: Int)

    fun setWidth(width: Float)

    fun setEndCap(cap: MapCallback)

    fun getWidth(): Float

    fun isVisible(): Boolean

    fun setVisible(isVisible: Boolean)

    fun getZIndex(): Float

    fun getEndCap(): MapCallback

    fun isClickable(): Boolean

    fun getFillColor(): Int

    /**
     * Returning MapPolylineOptions lets point additions be chained.
     */
    fun add(latLng: LatLng): MapPolylineOptions
}
