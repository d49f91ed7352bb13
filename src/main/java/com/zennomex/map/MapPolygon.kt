/*
 * Handle to a drawn shape; setters change its points, caps, styling, geodesic flag, clickability,
 * z-index and visibility, and remove is also offered.
 */
package com.zennomex.map

interface MapPolygon {

    fun setPoints(latLngs: List<LatLng>)

    fun setStartCap(startCup: MapCallback)

    fun setColor(color: Int)

    fun setWidth(width: Float)

    fun setGeodesic(geodesic: Boolean)

    fun setClickable(clickable: Boolean)

    fun setZIndex(zIndex: Float)

    fun setEndCap(endCup: MapCallback)

    fun remove()

    fun setVisible(isVisible: Boolean)
}
