package com.zennomex.map.googlemaps

import com.zennomex.map.LatLng
import com.zennomex.map.MapMarker
import com.google.android.gms.maps.model.Marker

/**
 * This is a thin pass-through to one Google Marker. Alpha, rotation and tag are forwarded without
 * checks.
 */
class GoogleMarker(private val marker: Marker) : MapMarker {

    override fun remove() {
        marker.remove()
    }

    override fun getAlpha(): Float = marker.alpha

    override fun setAlpha(f: Float) {
        marker.alpha = f
    }

    override fun setRotation(f: Float) {
        marker.rotation = f
    }

    override fun getTag(): Any? = marker.tag

    override fun setTag(value: Any?) {
        marker.tag = value
    }

    /**
     * Each call converts to a new internal LatLng, so mutating the result does not move the
     * marker.
     */
    override fun getPosition(): LatLng = marker.position.toInternalLatLng()

    override fun setPosition(value: LatLng) {
        marker.position = value.toGoogleLatLng()
    }
}
