/*
 * Draws a batch of map polylines point by point and later erases them, driven by ValueAnimators
 * over one global point index. animateShow adds one polyline per options entry and records in
 * polylineMap the contiguous index range its points occupy. On each frame, the code finds every
 * range that the index crossed since the previous frame and trims each of those polylines to the
 * new index. animateHide runs the index back down to zero and then calls cancelAndClear, which
 * removes every stored polyline and resets the count. routeAnimationCallback runs when either
 * animation reaches its end.
 */
package com.zennomex.ui.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import com.zennomex.map.LatLng
import com.zennomex.map.MapDelegate
import com.zennomex.map.MapFactory
import com.zennomex.map.MapPolygon
import com.zennomex.map.MapPolylineOptions
import com.zennomex.navigation.AnimatorListenerAdapter2

class PolylineAnimator(
    private val mapFactory: MapFactory,
    private val routeAnimationCallback: (() -> Unit)
) {

    /**
     * Keys are inclusive global index ranges, one per polyline; values keep the polyline and its
     * full point list.
     */
    private val polylineMap = mutableMapOf<IntRange, PolylinePointHolder>()
    /**
     * Points added since the last cancelAndClear; the next range starts at this index.
     */
    private var totalPoints = 0
    private var forwardAnimator: ValueAnimator? = null
    private var reverseAnimator: ValueAnimator? = null

    /**
     * Matches ranges that hold either endpoint or lie strictly between them. With ranges 0..2,
     * 3..5 and 6..9 and a forward move from 1 to 7, all three match: 0..2 holds 1, 6..9 holds 7,
     * and 3..5 has last 5 < 7 and first 3 > 1.
     */
    private fun findOverlappingKeys(previousValue: Int, currentValue: Int, forwardAnimation: Boolean): List<IntRange> {
        val overlappingKeys = mutableListOf<IntRange>()
        if (forwardAnimation) {
            val iterator = polylineMap.keys.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next()
                if (key.contains(previousValue) || key.contains(currentValue) || (key.last < currentValue && key.first > previousValue)) {
                    overlappingKeys.add(key)
                }
            }
        } else {
            // Same test with the bounds swapped, because here currentValue is below previousValue;
            // it iterates over a copy of the keys.
            val iterator = ArrayList(polylineMap.keys).iterator()
            while (iterator.hasNext()) {
                val key = iterator.next()
                if (key.contains(previousValue) || key.contains(currentValue) || (key.first > currentValue && key.last < previousValue)) {
                    overlappingKeys.add(key)
                }
            }
        }
        return overlappingKeys
    }

    fun animateShow(mapController: MapDelegate, polylineOptions: List<MapPolylineOptions>, animationDuration: Long) {
        // Ranges continue after points from earlier calls, so indices stay distinct until
        // cancelAndClear resets totalPoints.
        var startingIndex = totalPoints
        for (path in polylineOptions) {
            val polyline = mapFactory.createPolylineOptions().apply {
                setColor(path.getColor())
                setWidth(path.getWidth())
                setVisible(true)
                setPattern(path.getPattern())
                setEndCap(mapFactory.createCircleOptions())
                setStartCap(mapFactory.createCircleOptions())
            }
            // A path of 4 points that starts at index 3 gets the range 3..6, and the next path
            // starts at 7.
            val endingIndex = startingIndex + path.getPoints().size - 1
            val polylinePoint = IntRange(startingIndex, endingIndex)
            polylineMap[polylinePoint] = PolylinePointHolder(mapController.addPolyline(polyline), path.getPoints())
            startingIndex = endingIndex + 1
            totalPoints += path.getPoints().size
        }
        var previousValue = 0
        // Counts from 0 to the last index, totalPoints - 1, after a 1000 ms start delay.
        forwardAnimator = ValueAnimator.ofInt(previousValue, totalPoints -1).apply {
            startDelay = 1000
            duration = animationDuration
            interpolator = DecelerateInterpolator()
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {

                override fun onAnimationUpdate(animation: ValueAnimator) {
                    val newN = animation.animatedValue as Int
                    // A frame that repeats the previous value changes nothing.
                    if (newN > previousValue) {
                        val shiftedKeys = findOverlappingKeys(previousValue, newN, true)
                        for (key in shiftedKeys) {
                            val polylineHolder = polylineMap[key]
                            if (polylineHolder != null) {
                                // Ranges the index has passed are drawn in full, and the range
                                // that holds newN shows its first newN - first + 1 points. With
                                // range 3..6 and newN 4, that is sublist(0, 2), the points at
                                // global indices 3 and 4.
                                val currentPoints = if (newN < key.last) {
                                        polylineHolder.points.subList(0, newN - key.first + 1)
                                    } else {
                                        polylineHolder.points
                                    }
                                polylineHolder.polyline.setPoints(currentPoints)
                            }
                        }
                    }
                    previousValue = newN
                }
            })
            addListener(object : AnimatorListenerAdapter2() {
                override fun onAnimationEnd(animation: Animator) {
                    routeAnimationCallback.invoke()
                }
            })
            start()
        }
    }

    fun animateHide(animationDuration: Long) {
        // Counts down from totalPoints, one past the last index, to 0.
        var previousValue = totalPoints
        reverseAnimator = ValueAnimator.ofInt(previousValue, 0).apply {
            startDelay = 1000
            duration = animationDuration
            interpolator = DecelerateInterpolator()
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {

                override fun onAnimationUpdate(animation: ValueAnimator) {
                    val newN = animation.animatedValue as Int
                    if (newN < previousValue) {
                        val shiftedKeys = findOverlappingKeys(previousValue, newN, false)
                        for (key in shiftedKeys) {
                            val polylineHolder = polylineMap[key]
                            if (polylineHolder != null) {
                                // A range that lies wholly above newN is emptied; otherwise the
                                // polyline keeps its points up to newN. At newN 0 the first
                                // polyline still shows one point, which cancelAndClear removes
                                // when the animation ends.
                                val newPoints = if (newN < key.first) {
                                    emptyList()
                                } else {
                                    polylineHolder.points.subList(0, newN - key.first + 1)
                                }
                                polylineHolder.polyline.setPoints(newPoints)
                            }
                        }
                    }
                    previousValue = newN
                }
            })
            addListener(object : AnimatorListenerAdapter2() {
                override fun onAnimationEnd(animation: Animator) {
                    // The polylines are removed and the state is reset before the caller is
                    // notified.
                    cancelAndClear()
                    routeAnimationCallback.invoke()
                }
            })
            start()
        }
    }

    fun cancelAndClear() {
        forwardAnimator?.let {
            // The listeners are removed before end(), so its end event does not call
            // routeAnimationCallback and, for the reverse animator, does not re-enter
            // cancelAndClear.
            it.removeAllListeners()
            it.end()
            it.cancel()
        }
        forwardAnimator = null
        reverseAnimator?.let {
            it.removeAllListeners()
            it.end()
            it.cancel()
        }
        reverseAnimator = null
        for (entry in polylineMap) {
            entry.value.polyline.remove()
        }
        polylineMap.clear()
        // Resetting to 0 makes the next animateShow number its ranges from 0 again.
        totalPoints = 0
    }

    /**
     * points always holds the full list; the animation frames pass sublists of it to setPoints.
     */
    private data class PolylinePointHolder(val polyline: MapPolygon, val points: List<LatLng>)
}
