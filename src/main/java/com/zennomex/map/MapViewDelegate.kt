package com.zennomex.map

import android.os.Bundle
import android.view.View

/**
 * Lifecycle methods mirror the host's callbacks. view is nullable, so callers must handle null.
 */
interface MapViewDelegate {
    fun onCreate(savedInstanceState: Bundle?)

    fun onResume()
    fun onDestroy()
    fun onLowMemory()
    fun onPause()
    fun onStop()
    fun onSaveInstanceState(outState: Bundle)
    fun onStart()

    /**
     * The callback receives the MapDelegate once the map is ready.
     */
    fun setOnMapReady(mapReadyCallback: (MapDelegate) -> Unit)
    fun setLiteMode(liteMode: Boolean)
    fun setOnMapViewListener(mapMotionListener: MapView.MapMotionListener?)

    val view: View?
}
