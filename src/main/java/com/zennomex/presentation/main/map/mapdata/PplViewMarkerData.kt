/*
 * Pairs marker data with a screen Point, exposing the marker's id.
 */
package com.zennomex.presentation.main.map.mapdata

import android.graphics.Point

data class PplViewMarkerData(val markerData: PplMarkerData, val point: Point) {

    val markerId: String get() = markerData.id
}
