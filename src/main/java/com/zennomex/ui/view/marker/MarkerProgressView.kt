/*
 * Draws a circular loading indicator in which an additional-color ring unfolds out of a faded-in
 * center dot over a main-color disc, looping while the view is attached. onMeasure derives radius
 * and dotRadius from the measured size, and the first changed onLayout builds the animator set
 * from them. The animators' update listeners write radii and fillAlpha, which onDraw reads. The
 * attached flag is set by the window callbacks and by setVisibility, and it gates the delayed
 * first start and each restart.
 */
package com.zennomex.ui.view.marker

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import pro.taxi777.Taxi777.R
import com.zennomex.navigation.AnimatorListenerAdapter2
import com.zennomex.util.DialogUtils

class MarkerProgressView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    companion object {
        private const val DEFAULT_MAIN_COLOR = Color.BLACK
        private const val DEFAULT_ADDITIONAL_COLOR = Color.WHITE
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mainColor = DEFAULT_MAIN_COLOR
    private var additionalColor = DEFAULT_ADDITIONAL_COLOR
    /**
     * radii[0] is the additional-color disc and radii[1] the main-color disc drawn over it; both
     * stay 0 until the animation writes them.
     */
    private val radii = FloatArray(2)
    private var width = 0f
    private var height = 0f
    private var radius = 0f
    private var dotRadius = 0f
    private var fillAlpha = 0f
    private var animatorSet: AnimatorSet? = null
    /**
     * Set true on attach and false on detach or any non-VISIBLE setVisibility; a VISIBLE call
     * copies the real window-attachment state.
     */
    private var attached = false

    init {
        if (attrs != null) {
            // Values are read by their index in the styleable array; a missing attribute falls
            // back to the default color, and the finally block recycles the array even if a read
            // throws.
            val array = context.obtainStyledAttributes(attrs, R.styleable.MarkerProgressView)
            try {
                // Индекс 1 — основной цвет, 0 — дополнительный
                mainColor = array.getColor(1, DEFAULT_MAIN_COLOR)
                additionalColor = array.getColor(0, DEFAULT_ADDITIONAL_COLOR)
            } finally {
                array.recycle()
            }
        }
    }

    /**
     * Captures radius and dotRadius as they are at that moment, so it must run after onMeasure;
     * since onLayout builds the set only once, later size changes do not reach the animators.
     */
    private fun startAnimation() {
        val popUp = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 100
            addUpdateListener {
                fillAlpha = it.animatedValue as Float
                invalidate()
            }
        }
        val radiusStartAnimator = ValueAnimator.ofFloat(dotRadius, radius).apply {
            startDelay = 140
            duration = 40
            addUpdateListener {
                radii[0] = it.animatedValue as Float
                invalidate()
            }
        }
        // Example: a 96x64 view gives radius 32 and dotRadius about 10.67, so unfold1 runs 10.67
        // to 21.33 and unfold2 continues 21.33 to 32.
        val unfold1 = ValueAnimator.ofFloat(dotRadius, dotRadius + (radius - dotRadius) * 0.5f).apply {
            startDelay = 140
            duration = 40
            addUpdateListener {
                radii[1] = it.animatedValue as Float
                invalidate()
            }
        }
        // Once this ends, the main disc covers the additional one entirely and the dot has faded,
        // which is the state each loop restarts from.
        val unfold2 = ValueAnimator.ofFloat(dotRadius + (radius - dotRadius) * 0.5f, radius).apply {
            startDelay = 10
            duration = 20
            addUpdateListener {
                radii[1] = it.animatedValue as Float
                invalidate()
            }
        }
        val disappear = ValueAnimator.ofFloat(1f, 0f).apply {
            startDelay = 140
            duration = 40
            addUpdateListener {
                fillAlpha = it.animatedValue as Float
                invalidate()
            }
        }
        // Grows the additional disc to full size, opens the main disc halfway and fades the dot,
        // all after the same 140 ms delay.
        val unfold = AnimatorSet().apply {
            playTogether(radiusStartAnimator, unfold1, disappear)
            duration = 40
        }
        animatorSet = AnimatorSet().apply {
            duration = 310
            // setVisibility clears attached before calling end(), so the end callback that fires
            // then does not restart the loop.
            addListener(object : AnimatorListenerAdapter2() {
                override fun onAnimationEnd(animation: Animator) {
                    if (attached) {
                        animation.start()
                    }
                }
            })
            // Order is popUp, then the unfold group, then unfold2.
            playSequentially(popUp, unfold, unfold2)
            if (attached) {
                start()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        // animatorSet is null until the first changed layout; before then this does nothing and
        // onLayout starts the set instead.
        if (visibility == VISIBLE && animatorSet?.isRunning == false) {
            animatorSet?.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }

    /**
     * Four concentric circles back to front: full main disc, additional disc, main disc at
     * radii[1], then the dot at fillAlpha.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = mainColor
        canvas.drawCircle(width * 0.5f, height * 0.5f, radius, paint)
        paint.color = additionalColor
        canvas.drawCircle(width * 0.5f, height * 0.5f, radii[0], paint)
        paint.color = mainColor
        canvas.drawCircle(width * 0.5f, height * 0.5f, radii[1], paint)
        paint.color = DialogUtils.withAlpha(additionalColor, fillAlpha)
        canvas.drawCircle(width * 0.5f, height * 0.5f, dotRadius, paint)
    }

    override fun onLayout(isChanged: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The null check builds the set on the first changed layout only.
        if (isChanged && animatorSet == null) {
            startAnimation()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        width = measuredWidth.toFloat()
        height = measuredHeight.toFloat()
        radius = Math.min(width, height) * 0.5f
        dotRadius = radius / 3
    }

    /**
     * Colors are read only in onDraw, so a change appears on the next redraw, which a running
     * animation triggers every frame.
     */
    fun setAdditionalColor(color: Int) {
        additionalColor = color
    }

    fun setMainColor(color: Int) {
        mainColor = color
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            attached = isAttachedToWindow
            if (attached && animatorSet?.isRunning == false) {
                animatorSet?.start()
            }
        } else {
            attached = false
            if (animatorSet?.isRunning == true) {
                animatorSet?.end()
            }
        }
    }
}
