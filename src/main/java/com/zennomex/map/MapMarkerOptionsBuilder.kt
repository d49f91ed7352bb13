/*
 * Fluent builder collecting marker options; each setter stores one value and returns the same
 * builder, so calls chain.
 */
package com.zennomex.map

import android.graphics.Bitmap

class MapMarkerOptionsBuilder {

    /**
     * Every option stays null until its setter is called, so readers can tell unset options from
     * set ones; outside code can read them, but only the setters write.
     */
    var position: LatLng? = null
        private set
    var icon: Bitmap? = null
        private set

    var rotation: Float? = null
        private set

    var anchor: ScreenPadding? = null
        private set

    var alpha: Float? = null
        private set

    var zIndex: Float? = null
        private set

    var color: Int? = null
        private set

    fun setZIndex(zIndex: Float): MapMarkerOptionsBuilder {
        this.zIndex = zIndex
        return this
    }

    /**
     * The anchor pair is stored in a ScreenPadding, with anchorX as its first argument and anchorY
     * as its second.
     */
    fun setAnchor(anchorX: Float, anchorY: Float): MapMarkerOptionsBuilder {
        anchor = ScreenPadding(anchorX, anchorY)
        return this
    }

    fun setColor(color: Int): MapMarkerOptionsBuilder {
        this.color = color
        return this
    }

    fun setIcon(bitmap: Bitmap): MapMarkerOptionsBuilder {
        icon = bitmap
        return this
    }

    fun setPosition(latLng: LatLng): MapMarkerOptionsBuilder {
        this.position = latLng
        return this
    }

    fun setRotation(rotation: Float): MapMarkerOptionsBuilder {
        this.rotation = rotation
        return this
    }

    fun setAlpha(alpha: Float): MapMarkerOptionsBuilder {
        this.alpha = alpha
        return this
    }
}
