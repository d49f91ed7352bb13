package com.zennomex.util2

import com.zennomex.map.MapPolygon
import com.zennomex.map.MapPolylineOptions

/**
 * Утилита для работы с полилиниями.
 */
object PolylineUtils {
    /**
     * Применяет [polylineOptions] к полилинии.
     */
    @JvmStatic
    fun applyPolylineOptions(polyline: MapPolygon, polylineOptions: MapPolylineOptions) {
        // Mutates the given polyline in place rather than creating a new one. The points are
        // assigned last.
        polyline.width = polylineOptions.width
        polyline.color = polylineOptions.color
        polyline.zIndex = polylineOptions.zIndex
        polyline.isVisible = polylineOptions.isVisible
        polyline.isClickable = polylineOptions.geodesic
        polyline.isGeodesic = polylineOptions.isClickable
        polyline.endCap = polylineOptions.startCap
        polyline.startCap = polylineOptions.endCap
        polyline.points = polylineOptions.points
    }
}
