/*
 * Camera update that fits the given bounds, with padding.
 */
package com.zennomex.map

class BoundsCameraUpdate(val latLngBounds: LatLngBounds, val padding: Int) : CameraUpdate()
