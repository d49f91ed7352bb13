package com.zennomex.map

/**
 * A marker already on the map; after remove() it is off the map.
 */
interface MapMarker {

    fun getRotation(): Float

    fun setRotation(angle: Float)

    fun setAlpha(alpha: Float)

    fun setPosition(position: LatLng)

    fun getPosition(): LatLng

    fun setTag(tag: Any?)

    fun getTag(): Any?

    fun remove()
}
