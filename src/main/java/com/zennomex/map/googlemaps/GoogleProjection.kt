package com.zennomex.map.googlemaps

import android.graphics.Point
import com.zennomex.map.LatLng
import com.zennomex.map.MapProjector
import com.zennomex.map.VisibleRegion2
import com.google.android.gms.maps.Projection

class GoogleProjection(private val projection: Projection) : MapProjector {

    /**
     * A new VisibleRegion2 is built from the projection on every call.
     */
    override fun getProjection(): VisibleRegion2 {
        return GoogleMapConverter.toInternalVisibleRegion(projection.visibleRegion)
    }

    /**
     * A null latLng is forwarded as null, not rejected here.
     */
    override fun toScreenLocation(latLng: LatLng?): Point {
        return projection.toScreenLocation(latLng?.toGoogleLatLng())
    }
}
