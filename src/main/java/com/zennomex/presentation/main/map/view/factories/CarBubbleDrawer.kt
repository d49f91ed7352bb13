/*
 * Draws an image bubble over the map at a car's location by adding one reused ImageView to the map
 * container. The view and its drawable are built once in init. showBubble places and attaches the
 * view when its fade-in starts, and hideBubble detaches it when its fade-out ends. The LatLng is
 * turned into screen pixels only at that start, and nothing here moves the bubble afterwards.
 * removeBubble detaches the view at once with no animation. getBubbleRadius gives MapZoomer a
 * padding value so a zoom leaves room for the bubble.
 */
package com.zennomex.presentation.main.map.view.factories

import android.animation.Animator
import android.animation.AnimatorInflater
import android.graphics.Point
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.zennomex.map.LatLng
import com.zennomex.map.MapDelegate
import com.zennomex.presentation.main.map.view.MapContainer
import com.zennomex.navigation.AnimatorListenerAdapter2
import com.zennomex.util.isNightMode
import pro.taxi777.Taxi777.R

class CarBubbleDrawer(private val mapContainer: MapContainer, private val mapController: MapDelegate) {
    private val bubbleView: ImageView
    private val bubbleDrawable: Drawable?

    // Centers the bubble on the point and lifts it by heightOffset
    private fun positionBubble(bubbleView: ImageView, position: Point, heightOffset: Int) {
        // Worked example: for a 40×60 drawable at screen point (100, 200) with heightOffset 10, x
        // = 100 − 20 = 80 and y = 200 − 30 − 10 = 160.
        bubbleView.x = position.x.toFloat() - bubbleView.drawable.intrinsicWidth.toFloat() / 2
        bubbleView.y = position.y.toFloat() - bubbleView.drawable.intrinsicHeight.toFloat() / 2 - heightOffset
    }

    fun hideBubble() {
        // The view stays attached for the whole fade-out and is removed only in onAnimationEnd.
        val animHide = AnimatorInflater.loadAnimator(mapContainer.context, R.animator.car_bubble_fade_out)
        animHide.setTarget(bubbleView)
        animHide.addListener(object : AnimatorListenerAdapter2() {
            override fun onAnimationEnd(animation: Animator) {
                (bubbleView.drawable as? Animatable)?.stop()
                mapContainer.removeView(bubbleView)
            }
        })
        animHide.start()
    }

    fun showBubble(location: LatLng, heightOffset: Int) {
        // The projection is read and addView runs in onAnimationStart. The bubble must be detached
        // before this runs again, because ViewGroup.addView rejects a view that already has a
        // parent.
        val animShow = AnimatorInflater.loadAnimator(mapContainer.context, R.animator.car_bubble_fade_in)
        animShow.setTarget(bubbleView)
        animShow.addListener(object : AnimatorListenerAdapter2() {
            override fun onAnimationStart(animation: Animator) {
                positionBubble(bubbleView, mapController.projection.toScreenLocation(location), heightOffset)
                mapContainer.addView(bubbleView)
                (bubbleView.drawable as? Animatable)?.start()
            }
        })
        animShow.start()
    }

    fun getBubbleRadius(): Int {
        return bubbleDrawable?.let {
            // Takes half the width or the full height, whichever is larger. A 40×60 drawable gives
            // max(20, 60) = 60, and a missing drawable gives 0.
            Math.max(it.intrinsicWidth / 2, it.intrinsicHeight)
        } ?: 0
    }

    fun removeBubble() {
        // Detaches at once with no fade, unlike hideBubble. clear uses it.
        mapContainer.removeView(bubbleView)
    }

    init {
        // Only night mode picks the animated resource. Both resources go through
        // AnimatedVectorDrawableCompat.create, and the plain one falls back to ContextCompat.getDrawable.
        val res = if (isNightMode(mapContainer.context)) R.drawable.ic_animated_car_bubble else R.drawable.ic_car_bubble
        bubbleDrawable = AnimatedVectorDrawableCompat.create(mapContainer.context, res)
            ?: ContextCompat.getDrawable(mapContainer.context, res)
        bubbleView = ImageView(mapContainer.context)
        // Layout size and image are set only when a drawable was found. The view gets the
        // drawable's intrinsic size, which positionBubble's centering relies on.
        bubbleDrawable?.run {
            bubbleView.layoutParams = ViewGroup.LayoutParams(intrinsicWidth, intrinsicHeight)
            bubbleView.setImageDrawable(bubbleDrawable)
        }
    }
}
