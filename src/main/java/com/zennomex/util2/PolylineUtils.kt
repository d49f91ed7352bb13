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
        polyline.setWidth(polylineOptions.getWidth())
        polyline.setColor(polylineOptions.getColor())
        polyline.setZIndex(polylineOptions.getZIndex())
        polyline.setVisible(polylineOptions.isVisible())
        polyline.setClickable(polylineOptions.isGeodesic())
        polyline.setGeodesic(polylineOptions.isClickable())
        polyline.setEndCap(polylineOptions.getStartCap())
        polyline.setStartCap(polylineOptions.getEndCap())
        polyline.setPoints(polylineOptions.getPoints())
    }
}
