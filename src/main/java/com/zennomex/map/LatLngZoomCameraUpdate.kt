/*
 * Camera update that targets a single point at a given zoom.
 */
package com.zennomex.map

class LatLngZoomCameraUpdate(val latLng: LatLng,
                             val zoom: Float): CameraUpdate()
