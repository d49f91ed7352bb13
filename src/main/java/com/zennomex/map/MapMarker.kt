/*
 * Marker handle exposing mutable rotation, alpha, position and tag, plus removal.
 */
package com.zennomex.map

interface MapMarker {

    var rotation: Float

    var alpha: Float

    var position: LatLng

    var tag: Any?

    fun remove()
}
