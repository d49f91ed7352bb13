/*
 * Holds exactly one marker child and keeps it in one of four corners of a box sized to twice the
 * marker plus padding. moveTo animates the container's center to a point. The container is its own
 * AnimatorListener, so if its size changed during that move, it snaps back to the same center at
 * the end. relocate compares the container's center with a rectangle and sends the marker toward
 * the side with more room. layout and size changes re-apply or reset the marker's corner. Taps
 * over the marker click it while the touch still reaches the children.
 */
package com.zennomex.ui.view.marker

import android.animation.Animator
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import viewanimator.ViewAnimatorBuilder
import pro.taxi777.Taxi777.R
import com.zennomex.navigation.AnimatorListenerAdapter2
import com.zennomex.ui.view.TapDetector
import com.zennomex.util.DimenUtils
import com.zennomex.util.isVisible
import kotlin.math.abs

class MarkerContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle), Animator.AnimatorListener {

    companion object {
        /**
         * Pixel defaults, used when no XML attributes are given or an attribute is missing.
         */
        private val defaultPadding = DimenUtils.dpToPx(8f)
        private val defaultBorderPadding = DimenUtils.dpToPx(2f)
    }

    private lateinit var markerView: View
    private val touchDetector = TapDetector(context)
    /**
     * Reused on every touch event to receive the marker's global visible bounds.
     */
    private val visibleRect = Rect()
    /**
     * Remembers the horizontal and vertical side last chosen by relocate.
     */
    private val quadrant = Quadrant()

    private var padding = defaultPadding
    private var borderPadding = defaultBorderPadding
    /**
     * Measured size captured when a move animation starts, compared with the size when it ends.
     */
    private var lastWidth: Int = 0
    private var lastHeight: Int = 0
    /**
     * Target center of the last moveTo. It is null until the first call, so onAnimationEnd does
     * nothing before that.
     */
    private var lastCenter: Point? = null

    init {
        if (attrs != null) {
            val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.MarkerContainer)
            try {
                // Style indices 1 and 0 of R.styleable.MarkerContainer. recycle runs in finally
                // even if reading fails.
                padding = styledAttrs.getDimensionPixelSize(1, defaultPadding)
                borderPadding = styledAttrs.getDimensionPixelSize(0, defaultBorderPadding)
            } finally {
                styledAttrs.recycle()
            }
        }
    }

    /**
     * Every child is assigned to markerView, and a second child throws. With no children,
     * markerView stays uninitialized, so hasMarker is false and the public methods do nothing.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        var markerViewInflated = false
        for (i in 0 until childCount) {
            markerView = getChildAt(i)
            if (!markerViewInflated) {
                markerViewInflated = true
            } else {
                throw IllegalStateException("Container should contains only one marker")
            }
        }
    }

    override fun onAnimationStart(animator: Animator) {
        lastWidth = measuredWidth
        lastHeight = measuredHeight
    }

    /**
     * Detaches this listener so the animator does not call back again. If the size changed while
     * moving, a 0 ms animation recenters the container on lastCenter.
     */
    override fun onAnimationEnd(animator: Animator) {
        animator.removeAllListeners()

        lastCenter?.let { center ->
            if (lastWidth != measuredWidth || lastHeight != measuredHeight) {
                ViewAnimatorBuilder.animate(this, 0L)
                    .centerX(center.x)
                    .centerY(center.y)
                    .start()
            }
        }
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}

    private fun hasMarker(): Boolean {
        return ::markerView.isInitialized
    }

    /**
     * Reads the corner from the current margins: a margin at most padding means the near edge.
     * With padding 8, a left margin of 8 gives a left quadrant and 112 gives a right one. Returns
     * 0 when there is no marker.
     */
    private fun computeQuadrant(): Int {
        if (!hasMarker()) {
            return 0
        }

        val params = markerView.layoutParams as RelativeLayout.LayoutParams
        when {
            params.leftMargin <= padding && params.topMargin <= padding -> return 1
            params.leftMargin > padding && params.topMargin <= padding -> return 2
            params.leftMargin > padding && params.topMargin > padding -> return 3
            params.leftMargin <= padding && params.topMargin > padding -> return 4
            else -> return 0
        }
    }

    /**
     * deltaX puts the marker past the left half. For example, with marker width 100, padding 8 and
     * border 2, the container is 220 wide and deltaX is 112. The marker then spans 112..212,
     * leaving 8 px on the right, the same as the left padding.
     */
    private fun animateToQuadrant(quadrant: Int) {
        if (!hasMarker()) {
            return
        }
        if (quadrant == 0) {
            return
        }

        val animator = ViewAnimatorBuilder.animate(markerView, 750L)
        val deltaX = markerView.measuredWidth + padding + 2 * borderPadding
        val deltaY = markerView.measuredHeight + padding + 2 * borderPadding

        when (quadrant) {
            // Quadrant top left
            1 -> {
                animator.leftMargin(padding)
                animator.topMargin(padding)
            }
            // Quadrant top right
            2 -> {
                animator.leftMargin(deltaX)
                animator.topMargin(padding)
            }
            // Quadrant bottom right
            3 -> {
                animator.leftMargin(deltaX)
                animator.topMargin(deltaY)
            }
            // Quadrant bottom left
            4 -> {
                animator.leftMargin(padding)
                animator.topMargin(deltaY)
            }
        }

        animator.start()
    }

    /**
     * Snaps the marker to the top-left corner without animation.
     */
    private fun resetPadding() {
        if (!hasMarker()) {
            return
        }
        val params = markerView.layoutParams as RelativeLayout.LayoutParams
        params.apply {
            leftMargin = padding
            topMargin = padding
        }
        markerView.layoutParams = params
    }

    /**
     * The animated path fades alpha to 0 and then sets INVISIBLE, so the space stays in the
     * layout. The plain path leaves alpha unchanged.
     */
    fun hideMarker(animate: Boolean) {
        if (!hasMarker()) {
            return
        }
        if (markerView.isVisible) {
            if (animate) {
                val animator = ViewAnimatorBuilder.animate(markerView, 250L)
                    .alpha(0f)
                animator.addListener(object : AnimatorListenerAdapter2() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (hasMarker()) {
                            markerView.visibility = View.INVISIBLE
                        }
                    }
                })
                animator.start()
            } else {
                markerView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * When the container is visible and the event falls inside the marker's visible rectangle, a
     * detected tap calls performClick. super still receives every event.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (hasMarker()) {
            markerView.getGlobalVisibleRect(visibleRect)
            if (this.isVisible &&
                visibleRect.contains(event.rawX.toInt(), event.rawY.toInt())
            ) {
                if (touchDetector.isTap(event)) {
                    markerView.performClick()
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Short 50 ms move. This container listens so that onAnimationStart and onAnimationEnd can
     * detect a size change during the move.
     */
    fun moveTo(centerPoint: Point) {
        lastCenter = centerPoint

        val animator = ViewAnimatorBuilder.animate(this, 50L)
            .centerX(centerPoint.x)
            .centerY(centerPoint.y)
        animator.addListener(this)
        animator.start()
    }

    /**
     * Center in the parent's parent's coordinates. For example, x 100, parent x 20 and width 220
     * give 100 + 20 + 110 = 230.
     */
    fun getCenterX(): Float {
        return x + (parent as View).x + measuredWidth * 0.5f
    }

    fun getCenterY(): Float {
        return y + (parent as View).y + measuredHeight * 0.5f
    }

    /**
     * Compares the center's distance to each edge of relocationRect and moves the marker toward
     * the farther edge. For example, with left 0, right 1000 and centerX 800, leftDelta 800 >
     * rightDelta 200 gives a left quadrant. Equal distances choose right and bottom.
     */
    fun relocate(relocationRect: RectF) {
        if (!hasMarker()) {
            return
        }
        if (markerView.isVisible && markerView.parent == this) {
            val centerX = getCenterX()
            val centerY = getCenterY()

            val leftDelta = (centerX - relocationRect.left).toInt()
            val rightDelta = (relocationRect.right - centerX).toInt()
            val topDelta = (centerY - relocationRect.top).toInt()
            val bottomDelta = (relocationRect.bottom - centerY).toInt()

            // When all four distances exceed 5000 px, the quadrant is left unchanged.
            if (abs(leftDelta) > 5 * 1000 &&
                abs(rightDelta) > 5 * 1000 &&
                abs(topDelta) > 5 * 1000 &&
                abs(bottomDelta) > 5 * 1000
            ) {
                return
            }

            with(quadrant) {
                if (leftDelta > rightDelta) {
                    setLeft()
                } else {
                    setRight()
                }

                if (topDelta > bottomDelta) {
                    setTop()
                } else {
                    setBottom()
                }
            }

            animateToQuadrant(quadrant.getQuadrant())
        }
    }

    /**
     * Returns early when the marker is already visible, so its alpha is not reset then. The
     * animated path makes it visible at the start and fades alpha up to 1.
     */
    fun showMarker(animate: Boolean) {
        if (!hasMarker()) {
            return
        }
        if (markerView.isVisible) {
            return
        }
        if (animate) {
            val animator = ViewAnimatorBuilder.animate(markerView, 250L)
                .alpha(1f)
            animator.addListener(object : AnimatorListenerAdapter2() {
                override fun onAnimationStart(animation: Animator) {
                    if (hasMarker()) {
                        markerView.visibility = View.VISIBLE
                    }
                }
            })
            animator.start()
        } else {
            markerView.alpha = 1f
            markerView.visibility = View.VISIBLE
        }
    }

    /**
     * After a layout change while visible, animates the marker over 750 ms to the exact margins of
     * the quadrant implied by its current margins.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed && this.isVisible) {
            animateToQuadrant(computeQuadrant())
        }
    }

    /**
     * Measures the marker without limits, then forces the container to exactly twice the marker
     * plus 2 * padding + 2 * borderPadding, ignoring the parent's specs. For example, 100 + 8 + 2
     * gives 220.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!hasMarker()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        measureChild(
            markerView,
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        val desiredWidth = 2 * markerView.measuredWidth + 2 * padding + 2 * borderPadding
        val desiredHeight = 2 * markerView.measuredHeight + 2 * padding + 2 * borderPadding

        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(desiredWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(desiredHeight, View.MeasureSpec.EXACTLY)
        )
    }

    /**
     * Skips the first sizing, when the old size is 0. On a later resize with the marker visible, a
     * 750 ms alpha animation starts, and its start resets the marker to the top-left.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (oldw > 0 && oldh > 0 && (w != oldw || h != oldh)) {
            if (markerView.isVisible) {
                val animator = ViewAnimatorBuilder.animate(this, 750L)
                    .alpha(1f)
                animator.addListener(object : AnimatorListenerAdapter2() {

                    override fun onAnimationStart(animation: Animator) {
                        resetPadding()
                    }
                })
                animator.start()
            }
        }
    }

    /**
     * Coming back from a state where isVisible is false, the marker is reset to top-left before
     * super applies the new visibility.
     */
    override fun setVisibility(visibility: Int) {
        if (!this.isVisible && visibility == View.VISIBLE) {
            resetPadding()
        }
        super.setVisibility(visibility)
    }

    /**
     * Maps two flags to quadrant numbers: left-top 1, right-top 2, right-bottom 3, left-bottom 4,
     * the same numbers animateToQuadrant uses. The setters return this so calls can be chained.
     */
    private class Quadrant {

        private var right: Boolean = false
        private var bottom: Boolean = false

        fun getQuadrant(): Int {
            return if (right) {
                if (bottom) {
                    3
                } else {
                    2
                }
            } else {
                if (bottom) {
                    4
                } else {
                    1
                }
            }
        }

        fun setBottom(): Quadrant {
            bottom = true
            return this
        }

        fun setLeft(): Quadrant {
            right = false
            return this
        }

        fun setRight(): Quadrant {
            right = true
            return this
        }

        fun setTop(): Quadrant {
            bottom = false
            return this
        }
    }

}
