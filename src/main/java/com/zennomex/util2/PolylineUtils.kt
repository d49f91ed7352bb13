/*
 * Copies every styling and geometry setting from a MapPolylineOptions onto an existing MapPolygon,
 * so a line already on the map can be restyled in place.
 */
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
        // Nine properties are copied one to one, replacing whatever the target held for each of
        // them.
        polyline.setWidth(polylineOptions.getWidth())
        polyline.setColor(polylineOptions.getColor())
        polyline.setZIndex(polylineOptions.getZIndex())
        polyline.setVisible(polylineOptions.isVisible())
        polyline.setClickable(polylineOptions.isClickable())
        polyline.setGeodesic(polylineOptions.isGeodesic())
        polyline.setEndCap(polylineOptions.getEndCap())
        polyline.setStartCap(polylineOptions.getStartCap())
        polyline.setPoints(polylineOptions.getPoints())
    }
}
