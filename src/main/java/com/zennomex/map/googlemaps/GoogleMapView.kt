/*
 * Adapts a GestureMapView to the MapViewDelegate interface. The host must forward onCreate,
 * onStart, onResume, onPause, onStop, onDestroy, onLowMemory and onSaveInstanceState, as the
 * Google MapView requires. The map itself is handed out only through getMapAsync, which wraps the
 * SDK's GoogleMap in a GoogleMapWrapper.
 */
package com.zennomex.map.googlemaps

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.zennomex.map.MapDelegate
import com.zennomex.map.MapView
import com.zennomex.map.MapViewDelegate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback

class GoogleMapView(
    parent: ViewGroup,
    googleMapOptions: GoogleMapOptions
) : MapViewDelegate {

    /**
     * The view is built once in the constructor from the parent's context, and parent is used for
     * nothing else here.
     */
    private val mapView: GestureMapView = GestureMapView(parent.context, googleMapOptions)

    override fun onCreate(state: Bundle?) {
        mapView.onCreate(state)
    }

    override fun onStop() {
        mapView.onStop()
    }

    override fun onResume() {
        mapView.onResume()
    }

    override fun onPause() {
        mapView.onPause()
    }

    override fun onStart() {
        mapView.onStart()
    }

    override fun getMapAsync(callback: (MapDelegate) -> Unit) {
        mapView.getMapAsync(
            MapReadyAdapter(callback)
        )
    }

    /**
     * Toggles the custom gestures of GestureMapView. The lite mode given in GoogleMapOptions at
     * construction is not changed by this call.
     */
    override fun setLiteMode(enabled: Boolean) {
        mapView.setCustomGesturesEnabled(enabled)
    }

    override fun setOnMapViewListener(listener: MapView.MapMotionListener) {
        mapView.setMapMotionEventListener(GoogleMapConverter.toGoogleMapMotionEventListener(listener))
    }

    override fun onDestroy() {
        mapView.onDestroy()
    }

    override fun onLowMemory() {
        mapView.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mapView.onSaveInstanceState(outState)
    }

    override fun getView(): View {
        return mapView
    }

    private class MapReadyAdapter(private val callback: (MapDelegate) -> Unit) : OnMapReadyCallback {
        /**
         * A new GoogleMapWrapper is made for each ready callback.
         */
        override fun onMapReady(googleMap: GoogleMap) {
            callback(GoogleMapWrapper(googleMap))
        }
    }
}
