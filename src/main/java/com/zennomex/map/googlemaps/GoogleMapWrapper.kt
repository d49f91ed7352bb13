/*
 * Implements the module's MapDelegate on top of a GoogleMap, converting module types through
 * GoogleMapConverter and the wrapper classes, and adapting Kotlin lambdas to Google listener
 * interfaces. The uiSettings, cameraPosition and projection getters build a new wrapper on every
 * read. Each listener setter replaces the Google listener of that kind set earlier.
 */
package com.zennomex.map.googlemaps

import com.zennomex.map.CameraMoveReason
import com.zennomex.map.CameraPosition2
import com.zennomex.map.CameraUpdate
import com.zennomex.map.MapDelegate
import com.zennomex.map.MapMarker
import com.zennomex.map.MapMarkerOptionsBuilder
import com.zennomex.map.MapPolygon
import com.zennomex.map.MapPolylineOptions
import com.zennomex.map.MapProjector
import com.zennomex.map.MapType
import com.google.android.gms.maps.GoogleMap

class GoogleMapWrapper(private val googleMap: GoogleMap) : MapDelegate {

    override fun setMyLocationEnabled(enabled: Boolean) {
        googleMap.setBuildingsEnabled(enabled)
    }

    override val uiSettings: MapDelegate.UiSettings
        get() = object : MapDelegate.UiSettings {

            private val uiSettings by lazy { googleMap.uiSettings }

            override fun setMyLocationButtonEnabled(enabled: Boolean) {
                uiSettings.setMyLocationButtonEnabled(enabled)
            }

            override fun setCompassEnabled(enabled: Boolean) {
                uiSettings.setCompassEnabled(enabled)
            }

            override fun setTiltGesturesEnabled(enabled: Boolean) {
                uiSettings.setAllGesturesEnabled(enabled)
            }

            override fun setRotateGesturesEnabled(enabled: Boolean) {
                uiSettings.setRotateGesturesEnabled(enabled)
            }

            override fun setScrollGesturesEnabled(enabled: Boolean) {
                uiSettings.setScrollGesturesEnabled(enabled)
            }

            override fun setZoomControlsEnabled(enabled: Boolean) {
                uiSettings.setZoomControlsEnabled(enabled)
            }

            override fun setZoomGesturesEnabled(enabled: Boolean) {
                uiSettings.setZoomGesturesEnabled(enabled)
            }

            override fun setIndoorLevelPickerEnabled(enabled: Boolean) {
                uiSettings.setIndoorLevelPickerEnabled(enabled)
            }
        }

    /**
     * Jumps immediately, without the animation used by the animate methods below.
     */
    override fun moveCamera(cameraUpdate: CameraUpdate) {
        googleMap.moveCamera(GoogleMapConverter.toGoogleCameraUpdate(cameraUpdate))
    }

    /**
     * Wraps the position as it is at the time of the read; later camera moves are not reflected in
     * the returned object.
     */
    override val cameraPosition: CameraPosition2
        get() = CameraPositionWrapper(googleMap.cameraPosition)

    override fun setCameraListener(mapType: MapType) {
        googleMap.setMapType(GoogleMapConverter.toGoogleMapType(mapType))
    }

    override fun setOnCameraMoveStartedListener(listener: (CameraMoveReason) -> Unit) {
        googleMap.setOnCameraMoveStartedListener(GoogleMapConverter.toGoogleCameraMoveStartedListener(listener))
    }

    override fun setOnCameraMoveFinishedListener(listener: () -> Unit) {
        googleMap.setOnCameraMoveListener { listener() }
    }

    override fun animateCamera(cameraUpdate: CameraUpdate) {
        googleMap.animateCamera(GoogleMapConverter.toGoogleCameraUpdate(cameraUpdate))
    }

    override fun animateCameraWithDuration(cameraUpdate: CameraUpdate, durationMs: Int) {
        // The null callback means no notification when the animation finishes or is cancelled.
        googleMap.animateCamera(GoogleMapConverter.toGoogleCameraUpdate(cameraUpdate), durationMs, null)
    }

    override fun addMarker(markerOptions: MapMarkerOptionsBuilder): MapMarker {
        // Each call returns a new GoogleMarker around the Google marker just added.
        return GoogleMarker(googleMap.addMarker(GoogleMapConverter.toGoogleMarkerOptions(markerOptions)))
    }

    override fun addPolyline(polylineOptions: MapPolylineOptions): MapPolygon {
        // polylineOptions must be a GooglePolylineOptions; any other implementation fails this
        // cast with a ClassCastException.
        return GooglePolyline(googleMap.addPolyline((polylineOptions as GooglePolylineOptions).getOptions()))
    }

    override fun setOnCameraIdleListener(listener: () -> Unit) {
        googleMap.setOnCameraIdleListener { listener() }
    }

    override fun setOnMarkerClickListener(listener: (MapMarker) -> Boolean) {
        // Each click wraps the Google marker in a fresh GoogleMarker, not the object returned by
        // addMarker. The listener's Boolean goes back to Google, where true marks the click as
        // consumed.
        googleMap.setOnMarkerClickListener { listener(GoogleMarker(it)) }
    }

    override fun setOnMapLoadedListener(callback: () -> Unit) {
        googleMap.setOnMapLoadedCallback { callback() }
    }

    override val projection: MapProjector
        get() = GoogleProjection(googleMap.projection)

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        googleMap.setPadding(left, top, right, bottom)
    }

    override fun setBuildingsEnabled(enabled: Boolean) {
        googleMap.setMyLocationEnabled(enabled)
    }

    override fun setMinZoomPreference(minZoom: Float) {
        googleMap.setMinZoomPreference(minZoom)
    }

    override fun clear() {
        googleMap.clear()
    }
}
