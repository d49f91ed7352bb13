/*
 * Provider-neutral wrapper around a map view: besides lifecycle forwarding, it hands the ready map
 * to a callback, toggles lite mode, takes a motion listener and exposes the underlying View.
 */
package com.zennomex.map

import android.os.Bundle
import android.view.View

/**
 * Lifecycle methods mirror the host's callbacks.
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

    fun getMapAsync(mapReadyCallback: (MapDelegate) -> Unit)
    fun setLiteMode(liteMode: Boolean)
    fun setOnMapViewListener(mapMotionListener: MapView.MapMotionListener)

    fun getView(): View
}
