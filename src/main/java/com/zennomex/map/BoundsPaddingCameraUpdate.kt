package com.zennomex.map

/**
 * Camera update that fits the bounds with separate left, top and right padding.
 */
class BoundsPaddingCameraUpdate(val latLngBounds: LatLngBounds,
                                         val left: Int,
                                         val top: Int,
                                         val right: Int): CameraUpdate()
