package com.zennomex.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorInt

/**
 * Frame that sweeps a light band over its children from left to right while the shimmer runs.
 * startShimmerAnimation and stopShimmerAnimation are the same as startShimmer and stopShimmer.
 */
open class CustomShimmerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    @ColorInt
    private var shimmerColor = DEFAULT_SHIMMER_COLOR
    private var fraction = 0f
    private var animator: ValueAnimator? = null
    private var started = false

    init {
        setWillNotDraw(false)
    }

    fun setShimmerColor(@ColorInt color: Int) {
        shimmerColor = color
        invalidate()
    }

    fun startShimmer() {
        started = true
        if (isAttachedToWindow) runAnimator()
    }

    fun stopShimmer() {
        started = false
        animator?.cancel()
        animator = null
        invalidate()
    }

    fun startShimmerAnimation() = startShimmer()

    fun stopShimmerAnimation() = stopShimmer()

    private fun runAnimator() {
        if (animator != null) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = SWEEP_DURATION_MS
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                fraction = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (started) runAnimator()
    }

    override fun onDetachedFromWindow() {
        // The shimmer pauses while detached and goes on when the view is attached again.
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (animator == null || width == 0 || height == 0) return
        val bandWidth = width / 3f
        val left = -bandWidth + (width + bandWidth) * fraction
        paint.shader = LinearGradient(
            left, 0f, left + bandWidth, 0f,
            intArrayOf(Color.TRANSPARENT, shimmerColor, Color.TRANSPARENT), null,
            Shader.TileMode.CLAMP
        )
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    private companion object {
        const val SWEEP_DURATION_MS = 1500L
        const val DEFAULT_SHIMMER_COLOR = 0x66FFFFFF
    }
}
