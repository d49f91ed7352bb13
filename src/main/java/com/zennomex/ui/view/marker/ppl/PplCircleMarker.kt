/*
 * Draws a marker as a disc in the main color under a ring whose color follows the selected state
 * and whose width follows the current scale through strokeWidthForScale.
 */
package com.zennomex.ui.view.marker.ppl

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import pro.taxi777.Taxi777.R

class PplCircleMarker(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : PplMarkerBase(context, attrs, defStyle) {

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val mainColor = ContextCompat.getColor(context, R.color.ppl_marker_main_color)
    private val unselectedColor = ContextCompat.getColor(context, R.color.ppl_marker_unselected_color)
    private val selectedColor = ContextCompat.getColor(context, R.color.ppl_marker_selected_color)

    init {
        setWillNotDraw(false)
        adjustViewBounds = true
    }

    private fun applyMainFill() {
        circlePaint.run {
            color = mainColor
            style = Paint.Style.FILL
            strokeWidth = 0F
        }
    }

    private fun setCirclePaintStyle(selected: Boolean) {
        circlePaint.run {
            color = if (selected) selectedColor else unselectedColor
            style = Paint.Style.STROKE
            strokeWidth = strokeWidthForScale()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val cx = width * .5F
        val cy = height * .5F
        val radius = getMinSize() * .5F

        // The one Paint still holds the ring settings from the last frame, so it must be reset to
        // a fill before the disc is drawn.
        applyMainFill()
        canvas.drawCircle(cx, cy, radius, circlePaint)

        setCirclePaintStyle(isSelected)
        // Taking half the stroke off the radius keeps the ring inside the disc; at density 2 and
        // scale 1, radius 16px and stroke 8px give a ring at 12px covering 8px to 16px.
        canvas.drawCircle(cx, cy, radius - circlePaint.strokeWidth * .5F, circlePaint)
    }
}
