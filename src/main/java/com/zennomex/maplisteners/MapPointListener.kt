/*
 * Callbacks for a map point's selection, deselection and updates, each given a camera position.
 */
package com.zennomex.maplisteners

import com.zennomex.map.CameraPosition2

interface MapPointListener {

    fun onPointSelected(position: CameraPosition2)

    fun onPointDeselected(position: CameraPosition2)

    fun onPointUpdated(position: CameraPosition2, isSelected: Boolean)
}
