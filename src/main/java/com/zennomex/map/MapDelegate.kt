/*
 * Hides a map engine behind one interface. The camera is changed with CameraUpdate values, either
 * instantly or animated, with an optional duration in milliseconds. Listeners report camera start,
 * with a CameraMoveReason, as well as move-finished, idle, map load and marker taps. Markers,
 * polylines, padding, minimum zoom, buildings and UI controls are set up through it, and the
 * current camera is read back as a CameraPosition2.
 */
package com.zennomex.map

interface MapDelegate {
    fun animateCamera(update: CameraUpdate)

    fun animateCameraWithDuration(update: CameraUpdate, durationInMs: Int)

    fun moveCamera(update: CameraUpdate)

    fun setOnCameraIdleListener(listener: () -> Unit)

    fun setCameraListener(listener: MapType)

    val projection: MapProjector

    fun setOnMapLoadedListener(listener: () -> Unit)

    fun setMyLocationEnabled(enabled: Boolean)

    fun setOnMarkerClickListener(listener: (MapMarker) -> Boolean)

    fun setPadding(startLeft: Int, top: Int, end: Int, bottom: Int)

    val cameraPosition: CameraPosition2

    fun addMarker(options: MapMarkerOptionsBuilder): MapMarker

    fun clear()

    fun setOnCameraMoveFinishedListener(listener: () -> Unit)

    val uiSettings: UiSettings

    fun addPolyline(options: MapPolylineOptions): MapPolygon

    fun setOnCameraMoveStartedListener(listener: (CameraMoveReason) -> Unit)

    fun setBuildingsEnabled(enabled: Boolean)

    fun setMinZoomPreference(minZoom: Float)

    /**
     * Switches for the map's built-in controls and gesture kinds, reached through uiSettings.
     */
    interface UiSettings {
        fun setZoomControlsEnabled(enabled: Boolean)

        fun setIndoorLevelPickerEnabled(enabled: Boolean)

        fun setMyLocationButtonEnabled(enabled: Boolean)

        fun setRotateGesturesEnabled(enabled: Boolean)

        fun setScrollGesturesEnabled(enabled: Boolean)

        fun setTiltGesturesEnabled(enabled: Boolean)

        fun setZoomGesturesEnabled(enabled: Boolean)

        fun setCompassEnabled(enabled: Boolean)
    }
}
