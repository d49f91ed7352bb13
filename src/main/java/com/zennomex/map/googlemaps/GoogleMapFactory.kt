/*
 * Builds the Google Maps implementations behind MapFactory, so the rest of the app gets bounds,
 * map views, polyline options and line caps without touching the SDK. Bounds come back wrapped in
 * GoogleLatLngBounds and caps in CapWrapper, which are the types GoogleMapConverter and
 * GooglePolyline cast them back to.
 */
package com.zennomex.map.googlemaps

import android.widget.FrameLayout
import com.zennomex.map.LatLng
import com.zennomex.map.MapAttachListener
import com.zennomex.map.MapCallback
import com.zennomex.map.MapFactory
import com.zennomex.map.MapOptions
import com.zennomex.map.MapPolylineOptions
import com.zennomex.map.MapViewDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CustomCap
import com.google.android.gms.maps.model.RoundCap

object GoogleMapFactory : MapFactory() {

    override fun createBounds(
        southwest: LatLng,
        northeast: LatLng
    ): com.zennomex.map.LatLngBounds {
        // The SDK LatLngBounds constructor throws IllegalArgumentException when the southwest
        // latitude is greater than the northeast latitude.
        return GoogleLatLngBounds(
            com.google.android.gms.maps.model.LatLngBounds(
                southwest.toGoogleLatLng(),
                northeast.toGoogleLatLng()
            )
        )
    }

    override fun createBoundsBuilder(): com.zennomex.map.LatLngBounds.LatLngBoundsBuilder =
        GoogleLatLngBounds.Builder()

    override fun createAttachListener(): MapAttachListener = GoogleMapsInitializer()

    override fun createMapView(parent: FrameLayout, mapOptions: MapOptions): MapViewDelegate =
        GoogleMapView(parent = parent, googleMapOptions = GoogleMapConverter.toGoogleMapOptions(mapOptions))

    override fun createPolylineOptions(): MapPolylineOptions = GooglePolylineOptions()

    /**
     * CustomCap draws the resource bitmap at its native size when the line width equals refWidth,
     * and scales it for other widths.
     */
    override fun createCircle(resourceId: Int, refWidth: Float): MapCallback =
        CapWrapper(CustomCap(BitmapDescriptorFactory.fromResource(resourceId), refWidth))

    override fun createCircleOptions(): MapCallback = CapWrapper(RoundCap())
}
