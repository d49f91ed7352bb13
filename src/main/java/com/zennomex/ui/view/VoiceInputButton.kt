/*
 * Shows a circular voice-input image button centered in a square frame. While active, it draws two
 * primary-color circles that grow from the button edge to the frame edge and fade out, the second
 * trailing the first. onMeasure sizes the frame and button, and onLayout rebuilds the animator set
 * from those sizes. start and stop flip the animating flag and run or cancel the current set,
 * while update listeners fill the radii and alphas that onDraw reads.
 */
package com.zennomex.ui.view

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
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import com.zennomex.navigation.AnimatorListenerAdapter2
import com.zennomex.util.DialogUtils
import com.zennomex.util.DimenUtils
import pro.taxi777.Taxi777.R

class VoiceInputButton : FrameLayout {

    /**
     * This flag decides whether the end listener restarts the set and whether a rebuilt set starts
     * at once.
     */
    private var animating = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Replaced on every layout, so stop and start always act on the latest set.
     */
    private var animatorSet = AnimatorSet()
    private val color: Int
    private var buttonPadding: Int = 0

    private lateinit var button: ImageButton

    /**
     * Index 0 is the first circle and index 1 the second; update listeners write these arrays and
     * onDraw reads them.
     */
    private val radii = IntArray(2)
    private val alphas = FloatArray(2)
    private val interpolator: Interpolator = DialogUtils.newBezInterpolator()

    /**
     * This is the only constructor, and it needs attributes, as in XML inflation. color is set
     * before init.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        color = ContextCompat.getColor(context, R.color.main_primary_color)
        init(context, attrs)
    }

    companion object {
        private val defaultPadding = DimenUtils.dpToPx(16f)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Without this, FrameLayout skips onDraw and the circles would never appear.
        setWillNotDraw(false)
        // The same attrs also go to the inner button, so XML attributes apply to it too.
        button = AppCompatImageButton(context, attrs)
        button.adjustViewBounds = true
        button.setBackgroundResource(R.drawable.selector_circle_button)
        button.setImageResource(R.drawable.ic_voice_input)
        addView(button)

        val buttonLayoutParams = button.layoutParams as LayoutParams
        buttonLayoutParams.gravity = Gravity.CENTER


        buttonPadding =
            if (attrs != null) {
                val array = context.obtainStyledAttributes(attrs, R.styleable.VoiceInputButton)
                try {
                    // Reads the first styleable attribute as the gap between button and frame,
                    // with 16 dp as the fallback.
                    array.getDimensionPixelSize(0, defaultPadding)
                } finally {
                    array.recycle()
                }
            } else {
                defaultPadding
            }
    }

    private fun buildAnimations() {
        // The circles start at the button edge and end at this view's edge.
        val minRadius = button.measuredWidth / 2
        val maxRadius = measuredWidth / 2

        // Dropping the listeners first keeps the old set's end callback from restarting it while
        // animating is true.
        animatorSet.removeAllListeners()
        animatorSet.cancel()
        animatorSet = AnimatorSet()

        // Two circles grow from the button edge to the view edge and fade out; the second one starts later.
        val firstCircleRadiusAnimator = ValueAnimator.ofInt(minRadius, maxRadius).apply {
            duration = 750
            addUpdateListener { radii[0] = it.animatedValue as Int; invalidate() }
        }

        val firstCircleAlphaAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 750
            addUpdateListener { alphas[0] = it.animatedValue as Float; invalidate() }
        }

        val secondCircleRadiusAnimator = ValueAnimator.ofInt(minRadius, maxRadius).apply {
            duration = 750
            // Starting 350 ms later, the second circle runs from 350 to 1100 ms, inside the set's
            // run.
            startDelay = 350
            addUpdateListener { radii[1] = it.animatedValue as Int; invalidate() }
        }

        val secondCircleAlphaAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 750
            startDelay = 350
            addUpdateListener { alphas[1] = it.animatedValue as Float; invalidate() }
        }

        animatorSet.apply {
            interpolator = this@VoiceInputButton.interpolator
            addListener(object : AnimatorListenerAdapter2() {
                override fun onAnimationEnd(animation: Animator) {
                    if (animating) {
                        // Restarting also applies the set's 250 ms start delay again, which puts a
                        // pause between pulses.
                        animation.start()
                    } else {
                        resetRadiiAndAlphas()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    // Zero radii and alphas leave the circles invisible until the next run.
                    resetRadiiAndAlphas()
                }
            })
            startDelay = 250
            playTogether(
                firstCircleRadiusAnimator,
                firstCircleAlphaAnimator,
                secondCircleRadiusAnimator,
                secondCircleAlphaAnimator
            )
        }
        // If start was called before the first layout, it ran the empty initial set; the set built
        // here then starts with real sizes.
        if (animating) {
            animatorSet.start()
        }
    }

    private fun resetRadiiAndAlphas() {
        radii[0] = 0
        radii[1] = 0
        alphas[0] = 0f
        alphas[1] = 0f
        invalidate()
    }

    fun start() {
        animating = true
        animatorSet.start()
    }

    fun stop() {
        animating = false
        // Cancel fires onAnimationCancel, which clears the circles.
        animatorSet.cancel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    override fun onDraw(canvas: Canvas) {
        for (i in 0 until 2) {
            // Children are drawn after onDraw, so both circles, centered in the view, sit behind
            // the button.
            paint.color = DialogUtils.withAlpha(color, alphas[i])
            canvas.drawCircle(0.5f * width, 0.5f * height, radii[i].toFloat(), paint)
        }
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        buildAnimations()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The view is made square from the smaller of the two spec sizes, whatever their modes.
        val size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
        val buttonSize = size - buttonPadding * 2
        val buttonMeasuredSize = if (buttonSize > 0) buttonSize else size
        button.measure(
            MeasureSpec.makeMeasureSpec(buttonMeasuredSize, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(buttonMeasuredSize, MeasureSpec.EXACTLY)
        )
        // Example: size 120 with buttonPadding 16 gives a button of 88 and an icon padding of 22,
        // a quarter of the button. If the padding leaves no room, the button fills the whole view.
        val padding = (0.5f * buttonMeasuredSize / 2).toInt()
        button.setPadding(padding, padding, padding, padding)

        setMeasuredDimension(size, size)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Clicks go to the inner button, which covers the center and receives the touches.
        button.setOnClickListener(l)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Hiding the view also stops the animation; showing it again does not restart it.
        if (visibility != View.VISIBLE) {
            stop()
        }
    }
}
