/*
 * Single callback for a click on a map marker, given its PplMarkerData.
 */
package com.zennomex.maplisteners

import com.zennomex.presentation.main.map.mapdata.PplMarkerData

interface PplMarkerListener {

    fun onPplMarkerClicked(markerData: PplMarkerData)
}
