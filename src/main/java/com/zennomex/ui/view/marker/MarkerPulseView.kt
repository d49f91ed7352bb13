/*
 * Shows a location marker: a center image surrounded by four stroked rings that grow from
 * START_RADIUS to END_RADIUS while fading out. Ring starts are staggered by 400 ms, so the rings
 * pulse outward in turn. createRingAnimators writes each ring's radius and alpha into radii and
 * alphas by index, and onDraw reads them back. The loop runs only while animationEnabled and
 * attachedFlag are both true: maybeStartAnimation starts it, and the end listener restarts it.
 */
package com.zennomex.ui.view.marker

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.zennomex.navigation.AnimatorListenerAdapter2
import com.zennomex.util.DialogUtils
import com.zennomex.util.DimenUtils
import pro.taxi777.Taxi777.R

class MarkerPulseView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        private val MARKER_SIZE = DimenUtils.dpToPx(76f)
        private val CENTER_SIZE = DimenUtils.dpToPx(32f)
        /**
         * CENTER_SIZE / 2 is integer division; rings start about 4 dp inside the center image's
         * edge and grow to half the marker, the view's edge.
         */
        private val START_RADIUS = CENTER_SIZE / 2 - DimenUtils.dpToPx(4f)
        private val END_RADIUS = MARKER_SIZE / 2
        private val STROKE_WIDTH = DimenUtils.dpToPx(2f)
    }

    val markerSize get() = MARKER_SIZE

    private val imageView = ImageView(context)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val animatorSet: AnimatorSet = AnimatorSet()
    private val color = ContextCompat.getColor(context, R.color.my_location_marker_circle_color)
    /**
     * Indexed by ring 0 to 3 and zero until the first animation update.
     */
    private val radii = IntArray(4)
    private val alphas = FloatArray(4)
    private val interpolator: Interpolator = DialogUtils.newBezInterpolator()

    private var animationEnabled = false
    private var attachedFlag = false

    init {
        // A ViewGroup skips onDraw by default, so without this the rings would never be drawn.
        setWillNotDraw(false)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = STROKE_WIDTH.toFloat()

        imageView.adjustViewBounds = true
        imageView.setImageResource(R.drawable.img_location)
        val params = LayoutParams(CENTER_SIZE, CENTER_SIZE)
        params.gravity = Gravity.CENTER
        imageView.layoutParams = params
        addView(imageView)

        setupAnimations()
    }

    /**
     * Both animators share one start delay, so a ring fades as it grows.
     */
    private fun createRingAnimators(index: Int, delay: Long): List<Animator> {
        val radiusAnimator = ValueAnimator.ofInt(START_RADIUS, END_RADIUS).apply {
            startDelay = delay
            addUpdateListener {
                radii[index] = it.animatedValue as Int
                invalidate()
            }
        }
        val alphaAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            startDelay = delay
            addUpdateListener {
                alphas[index] = it.animatedValue as Float
                invalidate()
            }
        }
        return listOf(radiusAnimator, alphaAnimator)
    }

    private fun setupAnimations() {
        val animators = mutableListOf<Animator>()
        // Ring i waits 400·i ms, so ring 3 starts 1200 ms after ring 0.
        for (i in 0..3) animators.addAll(createRingAnimators(i, 400L * i))

        animatorSet.apply {
            duration = 1600
            startDelay = 100
            interpolator = this@MarkerPulseView.interpolator
            addListener(object : AnimatorListenerAdapter2() {
                override fun onAnimationEnd(animation: Animator) {
                    // Disabling or hiding lets the current pass finish, and then this declines to
                    // restart.
                    if (animationEnabled && attachedFlag) animation.start()
                }
            })
            playTogether(animators)
        }
    }

    private fun maybeStartAnimation() {
        // The isRunning check keeps repeated calls from setVisibility and setMarkerAnimationState
        // from calling start on a pass already under way.
        if (animationEnabled && attachedFlag && !animatorSet.isRunning) {
            animatorSet.start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachedFlag = true
        maybeStartAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attachedFlag = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in 0..3) {
            paint.color = DialogUtils.withAlpha(color, alphas[i])
            canvas.drawCircle(width * 0.5f, height * 0.5f, radii[i].toFloat(), paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Forces an exact MARKER_SIZE square whatever the parent offers, so END_RADIUS always
        // matches half the view's width.
        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(MARKER_SIZE, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(MARKER_SIZE, View.MeasureSpec.EXACTLY))
    }

    /**
     * Passing false stops nothing at once; the running pass ends and is not restarted.
     */
    fun setMarkerAnimationState(enabled: Boolean) {
        animationEnabled = enabled
        if (enabled) {
            maybeStartAnimation()
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Here attachedFlag follows visibility alone, without checking window attachment.
        attachedFlag = visibility == View.VISIBLE
        maybeStartAnimation()
    }
}
