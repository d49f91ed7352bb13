/*
 * Shows a pulsing search marker: a pin image and a small dot centred in a square frame, with two
 * white rings that grow out from the pin and fade while the pin swells and shrinks. The
 * constructor reads the two ring radii from XML or defaults, adds both images and builds one
 * AnimatorSet. That set's listeners write ring sizes and opacities into radii and alphas, which
 * onDraw paints, or resize the pin's layout params. The attached flag, set on attach, detach and
 * visibility changes, decides whether the set restarts after each cycle.
 */
package com.zennomex.ui.view

import android.annotation.TargetApi
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.zennomex.ui.Dimens
import com.zennomex.util.DimenUtils
import com.zennomex.util.Utils
import com.zennomex.navigation.AnimatorListenerAdapter2
import pro.taxi777.Taxi777.R

class FindingDriverAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * These defaults apply when no attributes are given or one is missing; the large radius
         * also fixes the measured size, 290dp square by default.
         */
        private val DEFAULT_LARGE_RADIUS = DimenUtils.dpToPx(145f)
        private val DEFAULT_SMALL_RADIUS = DimenUtils.dpToPx(100f)
        private val DOT_RADIUS = DimenUtils.dpToPx(6f)
        private val PIN_RADIUS = DimenUtils.dpToPx(12f)
        private val PIN_PULSE_RADIUS = DimenUtils.dpToPx(16f)
    }


    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val animatorSet = AnimatorSet()
    private val color = Color.WHITE
    /**
     * Index 0 is the large ring and index 1 the small ring in both arrays; both stay zero until
     * the first frame, so nothing shows before the animation runs.
     */
    private val radii = IntArray(2)
    private val alphas = FloatArray(2)
    private val interpolator: Interpolator = Utils.newBezInterpolator()
    private lateinit var circleImage: ImageView
    private lateinit var contentImage: ImageView

    private var largeRadius: Int = 0
    private var smallRadius: Int = 0

    private var imageLayoutParams: FrameLayout.LayoutParams? = null
    /**
     * True only while attached and, after any setVisibility call, visible; the end listener reads
     * it to keep or stop the loop.
     */
    private var attached = false

    init {
        // FrameLayout skips onDraw by default, so without this the rings would never be painted.
        setWillNotDraw(false)
        if (attrs != null) {

            // Index 0 is read as the large radius and index 1 as the small one; recycle sits in
            // finally so the TypedArray is released even if reading throws.
            context
                .obtainStyledAttributes(attrs, R.styleable.FindingDriverAnimView)
                .apply {
                    try {
                        largeRadius = getDimensionPixelSize(0, DEFAULT_LARGE_RADIUS)
                        smallRadius = getDimensionPixelSize(1, DEFAULT_SMALL_RADIUS)
                    } finally {
                        this.recycle()
                    }
                }
        } else {
            largeRadius = DEFAULT_LARGE_RADIUS
            smallRadius = DEFAULT_SMALL_RADIUS
        }

        contentImage = ImageView(context)
        contentImage.setImageResource(R.drawable.bg_marker_content_from)

        val contentLayoutParams = LayoutParams(PIN_RADIUS * 2, PIN_RADIUS * 2)
        contentLayoutParams.gravity = Gravity.CENTER

        contentImage.layoutParams = contentLayoutParams
        addView(contentImage)

        circleImage = ImageView(context)
        circleImage.setImageResource(R.drawable.bg_marker_circle)

        val circleLayoutParams = LayoutParams(DOT_RADIUS * 2, DOT_RADIUS * 2)
        circleLayoutParams.gravity = Gravity.CENTER
        circleImage.layoutParams = circleLayoutParams
        addView(circleImage)

        // Elevation and outlines exist only from Lollipop; only the pin gets the oval provider, so
        // its shadow follows a circle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val outlineProvider = OvalOutlineProvider()
            ViewCompat.setElevation(contentImage, Dimens.SPACING_6DP)
            ViewCompat.setElevation(circleImage, Dimens.SPACING_6DP)
            contentImage.outlineProvider = outlineProvider
        }

        setUpAnimators()
    }

    /**
     * One cycle: after 500 ms the pin grows from 24dp to 32dp over 700 ms, the large ring expands
     * and fades over 1200 ms, and the small ring does the same from 300 ms on; when all finish at
     * 2000 ms the pin shrinks back over 300 ms, 2300 ms in total.
     */
    private fun setUpAnimators() {
        val pinScaleUpAnimator = ValueAnimator.ofInt(PIN_RADIUS * 2, PIN_PULSE_RADIUS * 2)
        pinScaleUpAnimator.duration = 700
        pinScaleUpAnimator.addUpdateListener {
            // Reassigning the params triggers a layout pass at the new size; mutating width and
            // height alone would not re-layout the image.
            imageLayoutParams = contentImage.layoutParams as FrameLayout.LayoutParams?
            imageLayoutParams?.apply { width = it.animatedValue as Int }
            imageLayoutParams?.apply { height = it.animatedValue as Int }
            contentImage.layoutParams = imageLayoutParams
        }

        val pinScaleDownAnimator = ValueAnimator.ofInt(PIN_PULSE_RADIUS * 2, PIN_RADIUS * 2)
        pinScaleDownAnimator.duration = 300
        pinScaleDownAnimator.addUpdateListener {
            imageLayoutParams = contentImage.layoutParams as FrameLayout.LayoutParams?
            imageLayoutParams?.apply { width = it.animatedValue as Int }
            imageLayoutParams?.apply { height = it.animatedValue as Int }
            contentImage.layoutParams = imageLayoutParams
        }

        // Rings start at the pin's radius, so with defaults the large ring runs 12dp to 145dp
        // while its alpha runs 1 to 0, becoming invisible as it reaches full size.
        val largeCircleRadiusAnimator = ValueAnimator.ofInt(PIN_RADIUS, largeRadius)
        largeCircleRadiusAnimator.duration = 1_200
        largeCircleRadiusAnimator.addUpdateListener {
            radii[0] = it.animatedValue as Int
            invalidate()
        }

        val largeCircleAlphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)
        largeCircleAlphaAnimator.duration = 1_200
        largeCircleAlphaAnimator.addUpdateListener {
            alphas[0] = it.animatedValue as Float
            invalidate()
        }

        val smallCircleRadiusAnimator = ValueAnimator.ofInt(PIN_RADIUS, smallRadius)
        smallCircleRadiusAnimator.duration = 1_200
        smallCircleRadiusAnimator.startDelay = 300
        smallCircleRadiusAnimator.addUpdateListener {
            radii[1] = it.animatedValue as Int
            invalidate()
        }

        val smallCircleAlphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)
        smallCircleAlphaAnimator.duration = 1_200
        smallCircleAlphaAnimator.startDelay = 300
        smallCircleAlphaAnimator.addUpdateListener { animation ->
            alphas[1] = animation.animatedValue as Float
            invalidate()
        }

        // The set passes its interpolator to every child animator, so all phases share one curve.
        animatorSet.interpolator = interpolator
        animatorSet.addListener(object : AnimatorListenerAdapter2() {
            override fun onAnimationEnd(animation: Animator) {
                // Restarting from the end callback loops the cycle; once detached or hidden, the
                // running cycle finishes and no new one starts.
                if (attached)
                    animation.start()
            }
        })
        val expandSet = AnimatorSet()
        expandSet.startDelay = 500
        expandSet.playTogether(pinScaleUpAnimator, largeCircleRadiusAnimator, largeCircleAlphaAnimator, smallCircleRadiusAnimator, smallCircleAlphaAnimator)
        animatorSet.playSequentially(expandSet, pinScaleDownAnimator)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        if (!animatorSet.isRunning)
            animatorSet.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Runs before the children are drawn, so the rings sit behind the pin and dot, with the
        // small ring painted over the large one.
        for (i in 0.until(radii.size)) {
            paint.color = Utils.applyAlpha(color, alphas[i])
            canvas.drawCircle(0.5f * width, 0.5f * height, radii[i].toFloat(), paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Incoming specs are ignored: the view is always exactly twice the large radius each way,
        // so the largest ring just reaches the edges.
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(2 * largeRadius, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2 * largeRadius, View.MeasureSpec.EXACTLY)
        )
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Anything but VISIBLE, or being detached, clears the flag; becoming visible while
        // attached restarts a stopped loop.
        attached = visibility == View.VISIBLE && ViewCompat.isAttachedToWindow(this)
        if (attached && !animatorSet.isRunning)
            animatorSet.start()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private class OvalOutlineProvider : ViewOutlineProvider() {

        override fun getOutline(view: View, outline: Outline) {
            // Shadow at 40% opacity over an oval filling the view's bounds.
            outline.alpha = 0.4f
            outline.setOval(0, 0, view.width, view.height)
        }
    }
}
