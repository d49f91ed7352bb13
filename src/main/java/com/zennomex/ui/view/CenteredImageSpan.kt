/*
 * Draws a drawable inline in text, placed from the line bottom, half the font descent and a fixed
 * offset. It reports the paint's own font metrics, so the image does not change the line height.
 */
package com.zennomex.ui.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan

class CenteredImageSpan(
    private val image: Drawable,
    private val verticalOffset: Int
) : DynamicDrawableSpan() {

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        canvas.save()

        // Example: bottom 100, descent 8, image bounds bottom 40, offset 2 gives 100 - 4 - 40 + 2
        // = 58. The division by 2 drops any remainder, and a larger verticalOffset moves the image
        // down.
        val drawableOffset = bottom - paint.fontMetricsInt.descent / 2 - image.bounds.bottom + verticalOffset

        canvas.translate(x, drawableOffset.toFloat())
        image.draw(canvas)
        canvas.restore()
    }

    override fun getDrawable(): Drawable = image

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fontMetrics: Paint.FontMetricsInt?): Int {
        val drawableBounds = image.bounds

        fontMetrics?.apply {
            ascent = paint.fontMetricsInt.ascent
            descent = paint.fontMetricsInt.descent
            top = paint.fontMetricsInt.top
            bottom = paint.fontMetricsInt.bottom
        }

        return drawableBounds.right
    }
}
