/*
 * Camera update that sets the camera zoom to the given level.
 */
package com.zennomex.map

class ZoomToUpdate(val zoom: Float) : CameraUpdate()
