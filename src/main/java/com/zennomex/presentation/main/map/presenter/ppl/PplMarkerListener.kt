/*
 * Callbacks to show map markers and to handle clicks on them.
 */
package com.zennomex.presentation.main.map.presenter.ppl

import com.zennomex.map.LatLng
import com.zennomex.presentation.main.map.mapdata.PplMarkerData

interface PplMarkerListener {
    /**
     * Marker data is nullable here, unlike in onMarkerClicked.
     */
    fun showMarker(latLng: LatLng, markerData: PplMarkerData?)
    fun onMarkerClicked(markerData: PplMarkerData)
}
