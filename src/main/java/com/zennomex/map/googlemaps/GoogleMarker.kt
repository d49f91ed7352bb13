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

    override var alpha: Float
        get() = marker.alpha
        set(f) {
            marker.alpha = f
        }

    override var rotation: Float
        get() = marker.rotation
        set(f) {
            marker.rotation = f
        }

    override var tag: Any?
        get() = marker.tag
        set(value) {
            marker.tag = value
        }

    /**
     * Each read converts to a new internal LatLng, so mutating the result does not move the
     * marker.
     */
    override var position: LatLng
        get() = marker.position.toInternalLatLng()
        set(value) {
            marker.position = value.toGoogleLatLng()
        }
}
