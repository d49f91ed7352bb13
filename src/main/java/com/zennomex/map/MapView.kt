/*
 * Android view that hosts a map created by MapFactoryHolder.mapFactory. It forwards lifecycle
 * calls, state saving, async map access and touch listeners to that delegate. The host must call
 * the lifecycle methods itself, because this view only passes them along.
 */
package com.zennomex.map

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created from the XML attributes while the view is constructed. It must be declared before
     * init, since initializers run in declaration order and init adds its view.
     */
    private val delegate =
        MapFactoryHolder.mapFactory.createMapView(
            frameLayout = this,
            mapOptions = readMapOptions(context, attrs, defStyleAttr)
        )

    init {
        addView(delegate.getView(), createLayoutParams())
    }

    fun onCreate(savedInstanceState: Bundle?) = delegate.onCreate(savedInstanceState)

    fun onStart() = delegate.onStart()

    fun onStop() = delegate.onStop()

    fun onDestroy() = delegate.onDestroy()

    fun onResume() = delegate.onResume()

    fun onPause() = delegate.onPause()

    fun onLowMemory() = delegate.onLowMemory()

    fun saveState(outState: Bundle) = delegate.onSaveInstanceState(outState)

    fun getMapAsync(callback: MapDelegate.() -> Unit) =
        delegate.getMapAsync(callback)

    /**
     * Keeps the inner map view's clickable flag in step with this container's.
     */
    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        delegate.getView().isClickable = clickable
    }

    /**
     * Passes the flag directly to the delegate's lite mode setting.
     */
    fun setCustomGesturesEnabled(enabled: Boolean) = delegate.setLiteMode(enabled)

    fun setMapMotionEventListener(listener: MapMotionListener) =
        delegate.setOnMapViewListener(listener)

    interface MapMotionListener {
        fun onTouch(e: MotionEvent)

        fun onMapIdle() {}

        fun onGestureStateChanged(started: Boolean) {}
    }
}
