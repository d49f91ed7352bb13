/*
 * Stops clicks from starting in bands along the layout's edges: a press landing within the top,
 * bottom, start or end padding is consumed before LinearLayout's touch handling, so no click or
 * pressed state begins there. Band widths come from XML dimensions or the public properties, in
 * pixels.
 */
package com.zennomex.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import pro.taxi777.Taxi777.R

class LinearLayoutWithClickPaddings : LinearLayout {

    // In pixels
    var clickPaddingTop: Float = 0f
    var clickPaddingBottom: Float = 0f
    var clickPaddingStart: Float = 0f
    var clickPaddingEnd: Float = 0f


    @JvmOverloads
    constructor(context: Context,
                attrs: AttributeSet? = null,
                defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.LinearLayoutWithClickPaddings).apply {
                try {
                    clickPaddingTop = getDimension(3, 0f)
                    clickPaddingBottom = getDimension(0, 0f)
                    clickPaddingStart = getDimension(2, 0f)
                    clickPaddingEnd = getDimension(1, 0f)
                } finally {
                    recycle()
                }
            }
        }
    }

    /**
     * Only the initial press is tested; cancel, move and up pass through so a gesture begun in the
     * usable area finishes normally.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_MOVE || event.action == MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event)
        }
        // With height 100 and clickPaddingBottom 20, y of 85 is swallowed and y of 75 goes on to
        // the side checks.
        if (event.y > height - clickPaddingBottom) {
            return true
        }

        if (event.y < clickPaddingTop) {
            return true
        }

        // In right-to-left layouts start is the right edge, so the start and end bands swap sides.
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            if (event.x > width - clickPaddingStart) {
                return true
            }
            if (event.x < clickPaddingEnd) {
                return true
            }
        } else {
            if (event.x > width - clickPaddingEnd) {
                return true
            }
            if (event.x < clickPaddingStart) {
                return true
            }
        }
        return super.onTouchEvent(event)
    }

}
