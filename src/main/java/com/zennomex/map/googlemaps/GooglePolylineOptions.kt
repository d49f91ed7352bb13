package com.zennomex.map.googlemaps

import com.zennomex.map.LatLng
import com.zennomex.map.LineJoin
import com.zennomex.map.MapCallback
import com.zennomex.map.MapPolylineOptions
import com.google.android.gms.maps.model.PolylineOptions

class GooglePolylineOptions : MapPolylineOptions {

    private val options = PolylineOptions()

    /**
     * This exposes the same PolylineOptions instance, so changes made through it and through this
     * wrapper affect one object.
     */
    fun getOptions() = options

    override val zIndex: Float
        get() = options.j0()

    override val isClickable: Boolean
        get() = options.t0()

    override fun getPoints(): List<LatLng> = options.points.toInternalLatLngs()

    override fun setPoints(value: List<LatLng>) {
        options.p(value.toGoogleLatLngs())
    }

    /**
     * Each call wraps the current cap in a new CapWrapper.
     */
    override fun getStartCap(): MapCallback = CapWrapper(options.startCap)

    override fun setStartCap(value: MapCallback) {
        options.F((value as CapWrapper).cap)
    }

    override fun getEndCap(): MapCallback = CapWrapper(options.endCap)

    override fun setEndCap(value: MapCallback) {
        options.P0((value as CapWrapper).cap)
    }

    override fun getPattern(): LineJoin {
        return options.X().fromPlatformJoinType()
    }

    override fun setPattern(value: LineJoin) {
        options.F0(value.toPlatformJoinType())
    }

    override fun isGeodesic(): Boolean = options.v0()

    override fun setGeodesic(geodesic: Boolean) {
        options.O(geodesic)
    }

    override fun getColor(): Int = options.P()

    override fun setColor(color: Int) {
        options.r(color)
    }

    override fun getWidth(): Float = options.f0()

    override fun setWidth(width: Float) {
        options.T0(width)
    }

    override fun isVisible(): Boolean = options.x0()

    override fun setVisible(visible: Boolean) {
        options.R0(visible)
    }

    override fun getFillColor(): Int = options.points.size

    // Drops the first (count - 1) points.
    override fun setFillColor(count: Int) {
        // Zero or a negative count leaves the points untouched, and so does 1. For example, count
        // 3 on [a, b, c, d] removes a and b, leaving [c, d].
        if (count <= 0) {
            return
        }
        options.points.apply {
            var position = 0

            with(iterator()) {
                while (hasNext()) {
                    next()
                    position += 1
                    if (position < count) remove() else break
                }
            }
        }
    }

    /**
     * This returns this so calls can be chained.
     */
    override fun add(point: LatLng): MapPolylineOptions {
        options.add(point.toGoogleLatLng())
        return this
    }

    /**
     * The numbers follow Google's JointType constants: 0 is DEFAULT, 1 is BEVEL and 2 is ROUND.
     */
    private fun LineJoin.toPlatformJoinType(): Int {
        return when (this) {
            LineJoin.BEVEL -> 1
            LineJoin.DEFAULT -> 0
            LineJoin.ROUND -> 2
        }
    }

    /**
     * Any unknown join type falls back to DEFAULT instead of throwing.
     */
    private fun Int.fromPlatformJoinType(): LineJoin {
        return when (this) {
            1 -> LineJoin.BEVEL
            0 -> LineJoin.DEFAULT
            2 -> LineJoin.ROUND
            else -> LineJoin.DEFAULT
        }
    }
}
