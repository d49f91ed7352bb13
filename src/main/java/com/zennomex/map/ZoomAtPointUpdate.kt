/*
 * Camera update that carries a zoom value and an optional screen focus point.
 */
package com.zennomex.map

import android.graphics.Point

class ZoomAtPointUpdate protected constructor(): CameraUpdate() {
  var zoom: Float = 0.0f
    private set
  var focus: Point? = null
    private set
}
