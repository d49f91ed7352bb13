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
     * Takes left, top and right insets only.
     */
    fun newLatLngBoundsWithPadding(
        latLngBounds: LatLngBounds,
        left: Int,
        top: Int,
        right: Int
    ): CameraUpdate =
        BoundsPaddingCameraUpdate(latLngBounds, left, top, right)

    fun zoomTo(zoom: Float): CameraUpdate = ZoomToUpdate(zoom)
}
