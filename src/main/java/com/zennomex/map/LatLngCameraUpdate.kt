/*
 * Camera update that targets a single point without a zoom level.
 */
package com.zennomex.map

class LatLngCameraUpdate(val latLng: LatLng) : CameraUpdate()
