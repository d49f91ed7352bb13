/*
 * Exposes a Google CameraPosition as the module's CameraPosition2, converting the target to the
 * internal LatLng on every read and passing the zoom through unchanged.
 */
package com.zennomex.map.googlemaps

import com.zennomex.map.CameraPosition2
import com.zennomex.map.LatLng
import com.google.android.gms.maps.model.CameraPosition

internal class CameraPositionWrapper(private val cameraPosition: CameraPosition) : CameraPosition2 {
    override val target: LatLng
        get() = cameraPosition.target.toInternalLatLng()
    override val zoom: Float
        get() = cameraPosition.zoom
}
