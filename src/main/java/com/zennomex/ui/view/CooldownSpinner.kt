package com.zennomex.ui.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import pro.taxi777.Taxi777.R
import com.zennomex.presentation.main.map.MapActionListener

/**
 * Pie wedge that shrinks over animationDuration. onSecondaryAction fires on start, and
 * onPrimaryAction fires when the time runs out or on stop.
 */
class CooldownSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var cooldownListener: MapActionListener? = null
    var animationDuration: Long
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private lateinit var bitmap: Bitmap
    private lateinit var circleOuterBounds: RectF
    private var animator: Animator? = null
    private var running = false
    private var endRunnable: Runnable? = null
    /**
     * Angles are shifted by -90 because Canvas measures 0° from three o'clock; the shift makes the
     * wedge start at twelve o'clock.
     */
    private var currentAngle = toStartAngle(0f)

    init {
        var color = Color.WHITE
        // Falls back to white and 5000 ms when the attribute is missing. Index 0 is the colour and
        // index 1 is the duration in ms.
        animationDuration = 5000L
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.CooldownSpinner)?.run {
                color = getColor(0, Color.WHITE)
                animationDuration =
                    getInt(1, 5000).toLong()
                recycle()
            }
        }
        paint.color = color
    }

    private fun updateSweepAngle(f: Float) {
        // f runs from 0 to 1. For example, f = 0.25 gives 90 - 90 = 0.
        currentAngle = toStartAngle(f * 360F)
        invalidate()
    }

    private fun updateBounds() {
        circleOuterBounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
        invalidate()
    }

    fun isRunning() = running

    fun start() {
        // Restarting first ends any running countdown, so onPrimaryAction fires before the new
        // onSecondaryAction.
        stop()
        running = true
        cooldownListener?.onSecondaryAction()
        val runnable = object : Runnable {
            override fun run() {
                running = false
                cooldownListener?.onPrimaryAction()
            }
        }
        // The end is signalled by this posted runnable, not by the animator.
        handler.postDelayed(runnable, animationDuration)
        endRunnable = runnable
        val animator =
            ValueAnimator.ofFloat(0f, 1f)
        this.animator = animator
        animator.duration = animationDuration
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                updateSweepAngle(animation.animatedValue as Float)
            }
        })
        animator.start()
    }

    fun stop() {
        // Does nothing once the runnable has already cleared running, so onPrimaryAction is not
        // fired twice for one countdown.
        if (running) {
            running = false
            endRunnable?.let { handler.removeCallbacks(it) }
            endRunnable = null
            cooldownListener?.onPrimaryAction()
            animator?.cancel()
            animator = null
            updateSweepAngle(toStartAngle(0f))
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.TRANSPARENT)
        // Equals 360 - f*360. For example, at f = 0.25 the wedge starts at 0° and sweeps 270° back
        // to twelve o'clock, and it reaches zero at f = 1.
        val sweep = toStartAngle(360F - currentAngle)
        canvas.drawArc(circleOuterBounds, currentAngle, sweep, true, paint)
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (w != oldw || h != oldh) {
            // onDraw reads bitmap and bounds, so both must be set here before the first draw.
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            this.bitmap = bitmap
            bitmap.eraseColor(Color.TRANSPARENT)
        }
        super.onSizeChanged(w, h, oldw, oldh)
        updateBounds()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Both INVISIBLE and GONE cancel the countdown.
        if (visibility != VISIBLE) {
            stop()
        }
    }

    private fun toStartAngle(f: Float): Float {
        return f - 90F
    }
}
