/*
 * Shared base for the marker views. It holds the two size constants, runs the grow and shrink
 * scale animations and maps the current scale to a ring width for subclasses to draw. Each
 * animation has its own listener that sets a flag on start and clears it on end or cancel. The
 * flag stops the same animation from being started again while it runs. resetScale sets the scale
 * back without animating.
 */
package com.zennomex.ui.view.marker.ppl

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.Interpolator
import androidx.appcompat.widget.AppCompatImageView
import viewanimator.ViewAnimatorBuilder
import com.zennomex.util.DimenUtils
import com.zennomex.util.Utils
import com.zennomex.navigation.AnimatorListenerAdapter2

abstract class PplMarkerBase(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : AppCompatImageView(context, attrs, defStyle) {

    companion object {
        private val MIN_SIZE = DimenUtils.dpToPx(16F)
        private val MAX_SIZE = DimenUtils.dpToPx(20F)

        /**
         * Ratio of the pixel sizes, about 1.25 (20dp over 16dp, subject to rounding in dpToPx), so
         * the shrink target is above the grow target of 1.
         */
        private val MIN_SCALE = MAX_SIZE / MIN_SIZE.toFloat()

        private val MAX_STROKE_WIDTH = DimenUtils.dpToPx(4F).toFloat()
        private val MIN_STROKE_WIDTH = DimenUtils.dpToPx(3F).toFloat()
    }

    @Volatile
    private var shrinking = false

    @Volatile
    private var growing = false

    private val interpolator: Interpolator = Utils.newBezInterpolator()

    private val shrinkListener = object : AnimatorListenerAdapter2() {
        override fun onAnimationCancel(animation: Animator) {
            shrinking = false
        }

        override fun onAnimationEnd(animation: Animator) {
            shrinking = false
        }

        override fun onAnimationStart(animation: Animator) {
            shrinking = true
        }
    }

    private val growListener = object : AnimatorListenerAdapter2() {
        override fun onAnimationCancel(animation: Animator) {
            growing = false
        }

        override fun onAnimationEnd(animation: Animator) {
            growing = false
        }

        override fun onAnimationStart(animation: Animator) {
            growing = true
        }
    }

    fun getMaxSize(): Int = MAX_SIZE

    fun getMinSize(): Int = MIN_SIZE

    fun animateGrow() {
        // Returns when a grow is already running or the scale is already at or below 1.
        if (growing || scaleX <= 1F) return

        ViewAnimatorBuilder.animate(this).setDuration(300)
            .scaleX(1F)
            .scaleY(1F)
            .setInterpolator(interpolator)
            .addListener(growListener)
            .start()
    }

    fun animateShrink() {
        // Returns when a shrink is already running or the scale has reached MIN_SCALE.
        if (shrinking || scaleX >= MIN_SCALE) return

        ViewAnimatorBuilder.animate(this).setDuration(300)
            .scaleX(MIN_SCALE)
            .scaleY(MIN_SCALE)
            .setInterpolator(interpolator)
            .addListener(shrinkListener)
            .start()
    }

    protected fun strokeWidthForScale(): Float {
        // Maps scale 1 to 1 and MIN_SCALE to 0, so the width is 4dp at scale 1 and 3dp at
        // MIN_SCALE; scales outside that range go past both limits.
        val normalizedScale = (scaleX - MIN_SCALE) / (1F - MIN_SCALE)
        return MIN_STROKE_WIDTH + (MAX_STROKE_WIDTH - MIN_STROKE_WIDTH) * normalizedScale
    }

    fun resetScale() {
        clearAnimation()

        // Only values above 1 are clamped; a scale below 1 is left as it is.
        if (scaleX > 1F) scaleX = 1F

        if (scaleY > 1F) scaleY = 1F
    }
}
