package com.zennomex.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

/**
 * Frame that shows a vertical fraction of its content: none when collapsed, all when expanded.
 * It starts collapsed. The listener hears every fraction change with the state, one of COLLAPSED,
 * COLLAPSING, EXPANDING, EXPANDED.
 */
class ExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface ExpansionUpdateListener {
        fun onExpansionUpdate(fraction: Float, state: Int)
    }

    private var expansion = 0f
    private var state = COLLAPSED
    private var animator: ValueAnimator? = null
    private var listener: ExpansionUpdateListener? = null

    private val isExpanded: Boolean
        get() = state == EXPANDING || state == EXPANDED

    fun setOnExpansionUpdateListener(listener: ExpansionUpdateListener?) {
        this.listener = listener
    }

    @JvmOverloads
    fun expand(animate: Boolean = true) = setExpanded(true, animate)

    @JvmOverloads
    fun collapse(animate: Boolean = true) = setExpanded(false, animate)

    @JvmOverloads
    fun setExpanded(expand: Boolean, animate: Boolean = true) {
        if (expand == isExpanded) return
        val target = if (expand) 1f else 0f
        animator?.cancel()
        animator = null
        if (animate) {
            animator = ValueAnimator.ofFloat(expansion, target).apply {
                duration = DURATION_MS
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { setExpansion(it.animatedValue as Float, if (expand) EXPANDING else COLLAPSING) }
                start()
            }
        } else {
            setExpansion(target, if (expand) EXPANDED else COLLAPSED)
        }
    }

    private fun setExpansion(fraction: Float, movingState: Int) {
        expansion = fraction
        state = when (fraction) {
            0f -> COLLAPSED
            1f -> EXPANDED
            else -> movingState
        }
        visibility = if (state == COLLAPSED) GONE else VISIBLE
        listener?.onExpansionUpdate(fraction, state)
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, Math.round(measuredHeight * expansion))
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    companion object {
        const val COLLAPSED = 0
        const val COLLAPSING = 1
        const val EXPANDING = 2
        const val EXPANDED = 3

        private const val DURATION_MS = 300L
    }
}
