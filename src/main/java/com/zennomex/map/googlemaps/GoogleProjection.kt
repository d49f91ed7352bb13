/*
 * Exposes the SDK Projection through MapProjector, converting regions and coordinates between
 * Google and internal types.
 */
package com.zennomex.map.googlemaps

import android.graphics.Point
import com.zennomex.map.LatLng
import com.zennomex.map.MapProjector
import com.zennomex.map.VisibleRegion
import com.google.android.gms.maps.Projection

class GoogleProjection(private val googleProjection: Projection) : MapProjector {

    /**
     * A new VisibleRegion is built from the projection on every read.
     */
    override val projection: VisibleRegion
        get() = GoogleMapConverter.toInternalVisibleRegion(googleProjection.visibleRegion)

    override fun toScreenLocation(latLng: LatLng?): Point {
        // A null latLng reaches the SDK as null.
        return googleProjection.toScreenLocation(latLng?.toGoogleLatLng())
    }
}
