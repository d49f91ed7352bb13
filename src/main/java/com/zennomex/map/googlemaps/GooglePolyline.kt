/*
 * Wraps a Polyline that is already on the map and forwards each MapPolygon setter straight to it,
 * so every change shows at once.
 */
package com.zennomex.map.googlemaps

import com.zennomex.map.LatLng
import com.zennomex.map.MapCallback
import com.zennomex.map.MapPolygon
import com.google.android.gms.maps.model.Polyline

class GooglePolyline(
    private val polyline: Polyline
) : MapPolygon {

    override fun setClickable(clickable: Boolean) {
        polyline.setClickable(clickable)
    }

    override fun setPoints(points: List<LatLng>) {
        // Replaces the whole path with the converted list, so an empty list leaves a polyline with
        // no points.
        polyline.setPoints(points.toGoogleLatLngs())
    }

    override fun setStartCap(value: MapCallback) {
        // Throws ClassCastException unless value is a CapWrapper, as returned by the cap methods
        // of GoogleMapFactory.
        polyline.setStartCap((value as CapWrapper).cap)
    }

    override fun setColor(color: Int) {
        polyline.setColor(color)
    }

    override fun setWidth(width: Float) {
        polyline.setWidth(width)
    }

    override fun setGeodesic(geodesic: Boolean) {
        polyline.setGeodesic(geodesic)
    }

    override fun setZIndex(zIndex: Float) {
        polyline.setZIndex(zIndex)
    }

    override fun setEndCap(value: MapCallback) {
        polyline.setEndCap((value as CapWrapper).cap)
    }

    override fun remove() {
        polyline.remove()
    }

    override fun setVisible(visible: Boolean) {
        polyline.setVisible(visible)
    }
}
