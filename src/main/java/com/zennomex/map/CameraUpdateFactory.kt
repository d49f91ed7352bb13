package com.zennomex.map

object CameraUpdateFactory {
    /**
     * JvmStatic lets Java call without INSTANCE. Only the first two methods have it.
     */
    @JvmStatic
    fun newLatLngBounds(latLngBounds: LatLngBounds, padding: Int): CameraUpdate =
        BoundsCameraUpdate(latLngBounds, padding)

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate =
        LatLngZoomCameraUpdate(latLng, zoom)

    fun newLatLng(latLng: LatLng): CameraUpdate =
        LatLngCameraUpdate(latLng)

    /**
     * Fits the bounds into a width x height area (for a map not laid out yet).
     */
    fun newLatLngBoundsWithPadding(
        latLngBounds: LatLngBounds,
        width: Int,
        height: Int,
        padding: Int
    ): CameraUpdate =
        BoundsPaddingCameraUpdate(latLngBounds, width, height, padding)

    fun zoomTo(zoom: Float): CameraUpdate = ZoomToUpdate(zoom)
}
