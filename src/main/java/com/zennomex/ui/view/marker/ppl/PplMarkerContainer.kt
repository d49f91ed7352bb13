/*
 * Wraps one marker view and an optional text label in a frame. It picks the marker type once,
 * passes grow and shrink requests to the marker, and turns taps on either child into a click on
 * the frame itself. initPplView must run before growOrReset, shrinkOrReset or touch handling reach
 * pplView, because the lateinit property throws otherwise. The label is inflated for the first
 * non-blank text and removed for blank text.
 */
package com.zennomex.ui.view.marker.ppl

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zennomex.api.entities.ppl.PplType
import com.zennomex.ui.view.TapDetector
import com.zennomex.util.DimenUtils
import com.zennomex.util.canInterceptMotionEvent
import com.zennomex.util.isVisible
import com.zennomex.util.BitmapUtils
import pro.taxi777.Taxi777.R

/**
 * Use this wrapper to operate with layout gravity and visibility of inner view
 */
class PplMarkerContainer(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    companion object {
        private val LABEL_TOP_MARGIN = DimenUtils.dpToPx(46F)
    }

    lateinit var pplView: PplMarkerBase
        private set
    private var pplLabel: TextView? = null

    val pplLabelView: TextView? get() = pplLabel

    private val touchHelper = TapDetector(context)
    private val hitRect = Rect()

    init {
        // Views leaving the frame, such as a removed label, vanish at once while other layout
        // changes keep their default animations.
        layoutTransition = LayoutTransition().apply {
            disableTransitionType(LayoutTransition.DISAPPEARING)
        }
    }

    private fun createLabelView(): TextView =
        View.inflate(context, R.layout.layout_ppl_label, null) as TextView

    fun initPplView(pplType: PplType) {
        // Later calls are ignored, so the marker type cannot change after the first call.
        if (!::pplView.isInitialized) {
            pplView = when (pplType) {
                PplType.TERMINAL -> PplTerminalMarker(context).apply {
                    setPictureBitmap(BitmapUtils.loadBitmapFromResource(context, R.drawable.ic_ppl_terminal))
                }
                else -> PplCircleMarker(context)
            }.apply {
                // The marker is laid out as a centered square at the 20dp maximum, while the
                // markers draw a 16dp disc inside it.
                val size = getMaxSize()
                layoutParams = LayoutParams(size, size).apply { gravity = Gravity.CENTER }
            }

            addView(pplView)
        }
    }

    fun growOrReset() {
        // A hidden container sets the scale directly instead of animating it.
        if (visibility != View.VISIBLE) {
            pplView.resetScale()
            return
        }

        pplView.animateGrow()
    }

    fun shrinkOrReset() {
        if (visibility != View.VISIBLE) {
            pplView.resetScale()
            return
        }

        pplView.animateShrink()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (isVisible && touchHelper.isTap(event)) {

            // Computed ahead of the condition, so the marker is always hit-tested whatever the
            // label result.
            val tmpResult = pplView.canInterceptMotionEvent(hitRect, event)

            // A null label counts as not hit; a tap on either child triggers the container's own
            // click.
            if (pplLabel?.let { it.canInterceptMotionEvent(hitRect, event) } ?: false || tmpResult) {
                /**
                 * Delegation click.
                 * Perform click by self.
                 */
                performClick()
            }
        }

        // The event still reaches the children as usual after any delegated click.
        return super.dispatchTouchEvent(event)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignore the parent's constraints and measure unbounded
        val measureSpecMode = View.MeasureSpec.UNSPECIFIED
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(0, measureSpecMode),
            MeasureSpec.makeMeasureSpec(0, measureSpecMode)
        )
    }

    fun setLabel(label: String?) {
        // Null or blank text removes the label, so it no longer takes part in layout or tap
        // handling.
        if (label.isNullOrBlank()) {
            pplLabel?.also {
                removeView(it)
                pplLabel = null
            }
        } else {

            // The lambda after the elvis runs only when no label exists yet; otherwise the
            // existing view just gets the new text.
            pplLabel?.also { it.text = label } ?: {

                createLabelView()
                    .also { labelView ->
                        labelView.text = label

                        addView(labelView)

                        // The cast depends on addView having given default frame parameters, since
                        // a view inflated with no parent has none.
                        val lp = labelView.layoutParams as LayoutParams

                        // The 46dp top margin moves the label down from the top of the frame.
                        lp.topMargin = LABEL_TOP_MARGIN

                        labelView.layoutParams = lp

                        pplLabel = labelView
                    }

            }.invoke()
        }
    }

}
