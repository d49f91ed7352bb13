/*
 * Translates between the app's map model and Google Maps SDK types in both directions. Camera
 * updates, map options, map types and marker options go out to the SDK, while coordinates, visible
 * regions and camera-move reasons come back in. Bounds travel as GoogleLatLngBounds wrappers:
 * toInternalVisibleRegion creates them and toGoogleCameraUpdate casts them back, so any bounds
 * given to a camera update must be of that type. Listener adapters wrap the app's callbacks so
 * that the SDK and GestureMapView can call them.
 */
package com.zennomex.map.googlemaps

import android.view.MotionEvent
import com.zennomex.map.BoundsCameraUpdate
import com.zennomex.map.BoundsPaddingCameraUpdate
import com.zennomex.map.CameraMoveReason
import com.zennomex.map.CameraUpdate
import com.zennomex.map.LatLng
import com.zennomex.map.LatLngCameraUpdate
import com.zennomex.map.LatLngZoomCameraUpdate
import com.zennomex.map.MapMarkerOptionsBuilder
import com.zennomex.map.MapOptions
import com.zennomex.map.MapType
import com.zennomex.map.MapView
import com.zennomex.map.VisibleRegion
import com.zennomex.map.ZoomAtPointUpdate
import com.zennomex.map.ZoomInUpdate
import com.zennomex.map.ZoomOutUpdate
import com.zennomex.map.ZoomToUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.CameraUpdate as GoogleCameraUpdate
import com.google.android.gms.maps.model.LatLng as GoogleLatLng

object GoogleMapConverter {

    /**
     * This when is an expression with no else branch, so it must cover every CameraUpdate subtype,
     * and a new subtype will not compile here until it gets a branch. ZoomInUpdate and
     * ZoomOutUpdate are matched by equality and the rest by type.
     */
    fun toGoogleCameraUpdate(cameraUpdate: CameraUpdate): GoogleCameraUpdate {
        return when (cameraUpdate) {
            ZoomInUpdate -> {
                CameraUpdateFactory.zoomIn()
            }
            ZoomOutUpdate -> {
                CameraUpdateFactory.zoomOut()
            }
            is ZoomAtPointUpdate -> {
                // Changes the zoom by a relative amount, and the SDK keeps the screen point focus
                // fixed while zooming.
                CameraUpdateFactory.zoomBy(cameraUpdate.zoom, cameraUpdate.focus)
            }
            is ZoomToUpdate -> {
                CameraUpdateFactory.zoomTo(cameraUpdate.zoom)
            }
            is LatLngZoomCameraUpdate -> {
                CameraUpdateFactory.newLatLngZoom(cameraUpdate.latLng.toGoogleLatLng(), cameraUpdate.zoom)
            }
            is BoundsCameraUpdate -> {
                // The cast throws ClassCastException unless the bounds are a GoogleLatLngBounds,
                // as made by GoogleMapFactory or toInternalVisibleRegion.
                val bounds: GoogleLatLngBounds = cameraUpdate.latLngBounds as GoogleLatLngBounds
                CameraUpdateFactory.newLatLngBounds(bounds.bounds, cameraUpdate.padding)
            }
            is BoundsPaddingCameraUpdate -> {
                val bounds: GoogleLatLngBounds = cameraUpdate.latLngBounds as GoogleLatLngBounds
                // Uses the same cast as above. This overload takes the target width and height, so
                // unlike the padding-only form it does not need the map view to be laid out.
                CameraUpdateFactory.newLatLngBounds(
                    bounds.bounds,
                    cameraUpdate.width, cameraUpdate.height, cameraUpdate.padding
                )
            }
            is LatLngCameraUpdate -> {
                CameraUpdateFactory.newLatLng(cameraUpdate.latLng.toGoogleLatLng())
            }
        }
    }

    /**
     * Copies both fields. The SDK LatLng constructor clamps latitude to -90..90 and wraps
     * longitude, so a longitude of 190 becomes -170.
     */
    fun convertToGoogleLatLng(latLng: LatLng): GoogleLatLng {
        return GoogleLatLng(
            latLng.latitude,
            latLng.longitude
        )
    }

    fun toGoogleMapOptions(mapOptions: MapOptions): GoogleMapOptions {
        return GoogleMapOptions().apply {
            liteMode(mapOptions.liteMode)
            mapType(toGoogleMapType(mapOptions.mapType))
        }
    }

    fun toGoogleMapType(mapType: MapType): Int {
        return when (mapType) {
            MapType.NONE -> {
                GoogleMap.MAP_TYPE_NONE
            }
            MapType.NORMAL -> {
                GoogleMap.MAP_TYPE_NORMAL
            }
        }
    }

    /**
     * Only non-null fields are applied, and the rest keep their MarkerOptions defaults. Both icon
     * and color set the marker icon, so when both are present the resource from color is applied
     * last and replaces the bitmap.
     */
    fun toGoogleMarkerOptions(markerOptions: MapMarkerOptionsBuilder): MarkerOptions {
        return MarkerOptions().also {
            markerOptions.zIndex?.let { zIndex ->
                it.zIndex(zIndex.toFloat())
            }
            markerOptions.anchor?.let { point ->
                it.anchor(point.horizontal, point.vertical)
            }
            markerOptions.position?.let { latLng ->
                it.position(latLng.toGoogleLatLng())
            }
            markerOptions.icon?.let { bitmap ->
                it.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            }
            markerOptions.color?.let { resourceId ->
                it.icon(BitmapDescriptorFactory.fromResource(resourceId.toInt()))
            }
            markerOptions.rotation?.let { rotation ->
                it.rotation(rotation.toFloat())
            }
            markerOptions.alpha?.let { alpha ->
                it.alpha(alpha.toFloat())
            }
        }
    }

    /**
     * Each call makes a new adapter, which maps the SDK's Int reason through
     * CameraMoveReason.fromGoogleReason before it reaches the callback.
     */
    fun toGoogleCameraMoveStartedListener(
        internalListener: (CameraMoveReason) -> Unit
    ): GoogleMap.OnCameraMoveStartedListener = CameraMoveStartedAdapter(internalListener)

    fun convertFromGoogleLatLng(latLng: GoogleLatLng): LatLng {
        return LatLng(
            latLng.latitude,
            latLng.longitude
        )
    }

    /**
     * A new VisibleRegion is built on every call. The four corners are converted, and the bounds
     * are wrapped in GoogleLatLngBounds, so they can be cast back in camera updates.
     */
    fun toInternalVisibleRegion(visibleRegion: com.google.android.gms.maps.model.VisibleRegion): VisibleRegion {
        return VisibleRegion(
            visibleRegion.farLeft.toInternalLatLng(),
            visibleRegion.farRight.toInternalLatLng(),
            GoogleLatLngBounds(visibleRegion.latLngBounds),
            visibleRegion.nearLeft.toInternalLatLng(),
            visibleRegion.nearRight.toInternalLatLng()
        )
    }

    private class CameraMoveStartedAdapter(
        private val internalListener: (CameraMoveReason) -> Unit
    ) : GoogleMap.OnCameraMoveStartedListener {
        override fun onCameraMoveStarted(reason: Int) {
            internalListener(CameraMoveReason.fromGoogleReason(reason))
        }
    }

    /**
     * Routes GestureMapView callbacks to the app's MapView listener. The end of a scale gesture
     * becomes a gesture-state change carrying isStarted, a double-tap zoom becomes onMapIdle, and
     * raw touches pass through unchanged.
     */
    class MapMotionAdapter(
        private val listener: MapView.MapMotionListener
    ) : GestureMapView.MapMotionListener {

        override fun onScaleEnded(isStarted: Boolean) {
            listener.onGestureStateChanged(isStarted)
        }

        override fun onDoubleTapZoomed() {
            listener.onMapIdle()
        }

        override fun onMapTouched(event: MotionEvent) {
            listener.onTouch(event)
        }
    }

    internal fun toGoogleMapMotionEventListener(listener: MapView.MapMotionListener): GestureMapView.MapMotionListener {
        return MapMotionAdapter(listener)
    }
}
