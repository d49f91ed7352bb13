/*
 * Draws a terminal marker whose look depends on selection. When unselected, it is a disc in the
 * unselected color with a picture inset inside the view. When selected, it is the main-color disc
 * with a ring sized by strokeWidthForScale. One Paint is set up again before every circle, and the
 * picture bounds are worked out from the current view size on each draw.
 */
package com.zennomex.ui.view.marker.ppl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.zennomex.util.DimenUtils
import pro.taxi777.Taxi777.R

class PplTerminalMarker(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : PplMarkerBase(context, attrs, defStyle) {

    companion object {
        private val PICTURE_PADDING = DimenUtils.dpToPx(4F)
    }

    private var pictureBitmap: Bitmap? = null
    /**
     * Reused on every draw so onDraw does not allocate a Rect per frame.
     */
    private val pictureBounds = Rect()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val mainColor = ContextCompat.getColor(context, R.color.ppl_marker_main_color)
    private val unselectedColor = ContextCompat.getColor(context, R.color.ppl_marker_unselected_color)
    private val selectedColor = ContextCompat.getColor(context, R.color.ppl_marker_selected_color)

    init {
        setWillNotDraw(false)
        adjustViewBounds = true
    }

    private val isUnselected get() = !isSelected

    private fun applyMainFill() {
        paint.run {
            color = mainColor
            style = Paint.Style.FILL
            strokeWidth = 0F
        }
    }

    private fun applyUnselectedFill() {
        paint.run {
            color = unselectedColor
            style = Paint.Style.FILL
            strokeWidth = 0F
        }
    }

    private fun setCirclePaintStyle(selected: Boolean) {
        paint.run {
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

        if (isUnselected) {
            applyUnselectedFill()
            canvas.drawCircle(cx, cy, radius, paint)

            // With no bitmap only the disc is drawn.
            pictureBitmap?.let { bitmap ->
                pictureBounds.set(
                    PICTURE_PADDING,
                    PICTURE_PADDING,
                    width - PICTURE_PADDING,
                    height - PICTURE_PADDING
                )

                canvas.drawBitmap(bitmap, null, pictureBounds, null)
            }
        } else {
            applyMainFill()
            canvas.drawCircle(cx, cy, radius, paint)

            // In this branch isSelected is true, so the ring always takes the selected color.
            setCirclePaintStyle(isSelected)

            // Half the stroke comes off the radius so the ring lies inside the edge of the disc.
            canvas.drawCircle(cx, cy, radius - paint.strokeWidth * .5F, paint)
        }
    }

    fun setPictureBitmap(bitmap: Bitmap?) {
        // Asks for a redraw so a new or cleared picture shows on the next frame.
        pictureBitmap = bitmap
        invalidate()
    }
}
