/*
 * Abstract factory for provider-specific map objects: a view delegate built inside a FrameLayout
 * from MapOptions, circle and polyline options, bounds, bounds builders and attach listeners.
 */
package com.zennomex.map

import android.widget.FrameLayout

abstract class MapFactory {

    abstract fun createMapView(frameLayout: FrameLayout, mapOptions: MapOptions): MapViewDelegate

    abstract fun createCircleOptions(): MapCallback

    abstract fun createCircle(resId: Int, size: Float): MapCallback

    abstract fun createPolylineOptions(): MapPolylineOptions

    abstract fun createBounds(latLng1: LatLng, latLng2: LatLng): LatLngBounds

    abstract fun createBoundsBuilder(): LatLngBounds.LatLngBoundsBuilder

    abstract fun createAttachListener(): MapAttachListener
}
