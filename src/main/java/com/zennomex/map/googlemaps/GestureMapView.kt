/*
 * A MapView that intercepts touches to replace Google's built-in pinch, double-tap and
 * two-finger-tap zooming with its own animated zooms. Every event goes first to the motion
 * listener, then through a double-tap detector and a pointer count kept here. That count decides
 * whether the map's own gestures are switched off, and whether the event reaches only the scale
 * detector or the map as well. Each custom zoom animates with this view as its callback, so
 * onFinish or onCancel turns map gestures back on. The GoogleMap arrives asynchronously after
 * attachment; until then every zoom and gesture toggle is skipped.
 */
package com.zennomex.map.googlemaps

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewConfiguration
import com.zennomex.map.MapResources
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import kotlin.math.ln
import timber.log.Timber

internal class GestureMapView(context: Context, options: GoogleMapOptions) : MapView(context, options),
    GoogleMap.CancelableCallback {

    /**
     * Null until getMapAsync delivers the map in onAttachedToWindow; every map call uses ?. and
     * does nothing before then.
     */
    private var googleMap: GoogleMap? = null
    private var motionListener: MapMotionListener? = null
    /**
     * While false, the scale detector refuses to begin, double taps do not zoom and pointer counts
     * no longer toggle map gestures; a two-finger tap still consumes its event.
     */
    private var customGesturesEnabled = true

    private lateinit var scaleGestureDetector: ScaleGestureDetector
    private lateinit var gestureDetector: GestureDetector
    /**
     * Span at the last applied pinch step; -1 means there is no baseline yet, and the first
     * onScale after each begin or end sets one.
     */
    private var previousSpan = -1f
    /**
     * Event time of the last applied zoom step, used to keep steps at least 50 ms apart.
     */
    private var lastScaleTime = 0L
    /**
     * Holds the time of the latest ACTION_DOWN; for a double tap, the time from it to the
     * following ACTION_UP must not exceed the double-tap timeout.
     */
    private var lastDoubleTapTime = 0L
    /**
     * Pointers down as counted here from the action stream, not MotionEvent.pointerCount; it
     * drives gesture toggling and event routing.
     */
    private var pointerCount = 0
    /**
     * Time the second finger landed, the start of a possible two-finger tap.
     */
    private var lastTwoFingerTime = 0L
    /**
     * Set by onDoubleTap and acted on or cleared at the next ACTION_UP.
     */
    private var doubleTapPending = false
    /**
     * Time of the last custom zoom animation; for 400 ms after it, single-pointer events are
     * withheld from the map. Cleared at each ACTION_UP.
     */
    private var lastGestureTime = 0L
    /**
     * Camera target at the start of a pinch, compared with the target at its end; null outside a
     * pinch.
     */
    private var cameraLocationAtStart: LatLng? = null

    /**
     * The detectors must exist before the first touch, because dispatchTouchEvent uses them
     * without checks.
     */
    init {
        initGestureDetectors(context)
    }

    private fun getCameraLocation(): LatLng? = googleMap?.cameraPosition?.target

    /** Zoom delta for the ratio of the current to the previous pinch span. */
    private fun logScaleRatio(currentSpan: Float, previousSpan: Float): Float =
        (ln((currentSpan / previousSpan).toDouble()) / ln(1.35)).toFloat()

    /**
     * Uses the scroll-gesture flag as the marker for all gestures and calls setAllGesturesEnabled
     * only when that flag differs from the request, so the calls made on every touch event change
     * nothing when the state already matches.
     */
    private fun setMapGesturesEnabled(enabled: Boolean) {
        googleMap?.apply {
            if (enabled && !uiSettings.isScrollGesturesEnabled()) {
                uiSettings.setAllGesturesEnabled(true)
            } else if (!enabled && uiSettings.isScrollGesturesEnabled()) {
                uiSettings.setAllGesturesEnabled(false)
            }
        }
    }

    private fun initGestureDetectors(context: Context) {

        scaleGestureDetector = ScaleGestureDetector(
            context,
            object : ScaleGestureDetector.OnScaleGestureListener {
                override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {

                    // Returning false makes the detector ignore this gesture, so onScale and
                    // onScaleEnd do not run for it.
                    return if (customGesturesEnabled) {
                        cameraLocationAtStart = getCameraLocation()
                        previousSpan = -1f
                        true
                    } else {
                        false
                    }
                }

                override fun onScaleEnd(detector: ScaleGestureDetector) {

                    fun doEndEvent(cameraMoved: Boolean) {
                        motionListener?.onScaleEnded(cameraMoved = cameraMoved)
                    }

                    // The end event is sent only if a start location was captured; cameraMoved is
                    // true only when an end location exists and differs from the start.
                    cameraLocationAtStart?.let { startLocation ->
                        val endLocation: LatLng? = getCameraLocation()
                        doEndEvent(
                            cameraMoved = !(endLocation == null || endLocation == startLocation)
                        )
                    }
                    // Reset so the next pinch starts with a fresh baseline and no stale start
                    // location.
                    cameraLocationAtStart = null
                    previousSpan = -1f
                }

                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    // The first onScale of a pinch only records the baseline span and applies no
                    // zoom.
                    if (previousSpan < 0) {
                        previousSpan = detector.currentSpan
                    } else {
                        // Check if we are too close to the previous gesture, skip this one if true
                        if (detector.eventTime - lastScaleTime < 50L) {
                            // A skipped step leaves previousSpan unchanged, so the next accepted
                            // step covers the whole span change made during the skip.
                            return false
                        } else {
                            lastScaleTime = detector.eventTime
                        }
                        googleMap?.apply {
                            // The zoom change is log base 1.35 of the span ratio: spreading from
                            // 200 px to 270 px (ratio 1.35) zooms in one level, and pinching from
                            // 270 to 200 zooms out one. The animation runs 50 ms, with this view
                            // as its callback.
                            animateCamera(
                                CameraUpdateFactory.zoomBy(
                                    logScaleRatio(
                                        currentSpan = detector.currentSpan,
                                        previousSpan = previousSpan
                                    )
                                ),
                                50,
                                this@GestureMapView
                            )
                            // Withholds single-pointer events from the map for 400 ms; see the end
                            // of dispatchTouchEvent.
                            lastGestureTime = System.currentTimeMillis()
                        }
                        previousSpan = detector.currentSpan
                    }
                    // Always false, because the zoom amount comes from the previousSpan kept here
                    // and not from the detector's scale factor.
                    return false
                }
            }
        )

        // Turns off one-finger double-tap-and-drag scaling, so a double tap is handled only by the
        // zoom-in at ACTION_UP.
        scaleGestureDetector.setQuickScaleEnabled(false)

        gestureDetector = GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                // Only marks the double tap; the zoom happens at ACTION_UP in dispatchTouchEvent
                // so that event can be consumed.
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    doubleTapPending = true
                    return true
                }
            }
        )
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        motionListener?.onMapTouched(motionEvent = ev)

        // True when the gap between the two times is within the system tap timeout.
        fun isTap(previousTime: Long, currentTime: Long): Boolean =
            currentTime - previousTime <= ViewConfiguration.getTapTimeout()

        if (customGesturesEnabled) {
            gestureDetector.onTouchEvent(ev)
        }
        when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // Starts a new sequence with one finger and records the time the double-tap check
                // measures from.
                lastDoubleTapTime = System.currentTimeMillis()
                pointerCount = 1
            }
            MotionEvent.ACTION_POINTER_UP -> {
                pointerCount -= 1
                // ev.pointerCount still includes the finger being lifted, so 2 means the first of
                // two fingers is leaving. If it leaves within the tap timeout of the second finger
                // landing, this is a two-finger tap, which zooms out one level over 400 ms.
                if (ev.pointerCount == 2 && isTap(lastTwoFingerTime, System.currentTimeMillis())) {
                    lastTwoFingerTime = 0L
                    if (customGesturesEnabled) {
                        setMapGesturesEnabled(false)
                        googleMap?.apply {
                            animateCamera(CameraUpdateFactory.zoomOut(), 400, this@GestureMapView)
                            lastGestureTime = System.currentTimeMillis()
                        }
                    }
                    // Resetting to 0 makes the remaining finger count as none, so the check below
                    // re-enables map gestures on its next event.
                    pointerCount = 0
                    return true
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                pointerCount += 1
                // Only the second finger landing starts the two-finger-tap timer; a third finger
                // does not restart it.
                if (pointerCount == 2) {
                    lastTwoFingerTime = System.currentTimeMillis()
                }
            }
            MotionEvent.ACTION_UP -> {
                pointerCount = 0
                // Lifting the last finger ends the 400 ms block on map events.
                lastGestureTime = 0
                // With a 300 ms double-tap timeout, for example, an up 250 ms after the second
                // tap's down zooms in, while one at 350 ms does not.
                if (doubleTapPending &&
                    System.currentTimeMillis() - lastDoubleTapTime <= ViewConfiguration.getDoubleTapTimeout()
                ) {
                    lastDoubleTapTime = 0L
                    doubleTapPending = false
                    // Map gestures stay off during the 400 ms zoom-in until onFinish or onCancel
                    // turns them back on.
                    if (customGesturesEnabled) {
                        googleMap?.apply {
                            setMapGesturesEnabled(false)
                            animateCamera(CameraUpdateFactory.zoomIn(), 400, this@GestureMapView)
                            motionListener?.onDoubleTapZoomed()
                            lastGestureTime = System.currentTimeMillis()
                        }
                    }
                    // we have to discard the second tap, only gesture counts
                    return true
                } else {
                    // Any other up clears the double-tap state, so an old onDoubleTap cannot
                    // trigger a zoom later.
                    lastDoubleTapTime = 0L
                    doubleTapPending = false
                }
            }
        }
        // More than one pointer hands pinching to the scale detector by switching map gestures
        // off. No pointers switches them back on, and exactly one leaves them unchanged.
        if (customGesturesEnabled) {
            when {
                pointerCount > 1 -> setMapGesturesEnabled(false)
                pointerCount < 1 -> setMapGesturesEnabled(true)
            }
        }
        // With two or more pointers the map never gets the event. Otherwise the scale detector
        // still sees it, and the map gets it only after 400 ms since the last custom zoom: with a
        // zoom at 1000 ms, an event at 1300 ms is dropped and one at 1401 ms is delivered.
        return if (customGesturesEnabled && pointerCount > 1) {
            scaleGestureDetector.onTouchEvent(ev)
        } else {
            scaleGestureDetector.onTouchEvent(ev)
            if (System.currentTimeMillis() - lastGestureTime > 400L) {
                super.dispatchTouchEvent(ev)
            } else {
                false
            }
        }
    }

    /**
     * Runs when a custom zoom animation completes and re-enables the map gestures that the zoom
     * switched off.
     */
    override fun onFinish() {
        setMapGesturesEnabled(true)
    }

    /**
     * Does the same when an animation is interrupted, so gestures are not left off.
     */
    override fun onCancel() {
        setMapGesturesEnabled(true)
    }

    fun setMapMotionEventListener(listener: MapMotionListener) {
        motionListener = listener
    }

    fun setCustomGesturesEnabled(enabled: Boolean) {
        this.customGesturesEnabled = enabled
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Custom zooms start working only after this callback stores the map. The style is loaded
        // from a raw resource, and a false return from setMapStyle is logged rather than thrown.
        getMapAsync { googleMap ->
            this.googleMap = googleMap
            if (!googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                        context,
                        MapResources.google_map_style
                    )
                )
            ) {
                Timber.e("Setting style for the Google Map failed.")
            }
        }
    }

    /**
     * Callbacks to the owner: every raw touch, the end of each pinch the detector accepted, and
     * each double-tap zoom-in.
     */
    interface MapMotionListener {
        fun onMapTouched(motionEvent: MotionEvent)

        fun onScaleEnded(cameraMoved: Boolean)

        fun onDoubleTapZoomed()
    }
}
