package com.zennomex.map

/**
 * Camera update that fits the bounds into a width x height area, with one padding for every side.
 */
class BoundsPaddingCameraUpdate(val latLngBounds: LatLngBounds,
                                         val width: Int,
                                         val height: Int,
                                         val padding: Int): CameraUpdate()
