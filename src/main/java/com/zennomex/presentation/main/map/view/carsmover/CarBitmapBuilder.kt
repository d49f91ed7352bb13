/*
 * Renders a car marker bitmap: each layer resource becomes a drawable, the first layer is
 * optionally tinted with the car color, and the layers are stacked in a LayerDrawable and drawn
 * into an ARGB_8888 bitmap sized by the scale.
 */
package com.zennomex.presentation.main.map.view.carsmover

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.LayerDrawable
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.util.ResourceProvider
import com.zennomex.util.tintDrawable

class CarBitmapBuilder(
    private val resourceUtils: ResourceProvider,
    private val errorLogger: ErrorLogger
) {
    fun buildBitmap(carDrawingInfo: CarDrawingInfo, scale: Float = 1f): Bitmap {
        val drawables = carDrawingInfo.carLayersResIds
            .map { resourceUtils.getDrawable(it) }
            .toTypedArray()

        carDrawingInfo.carColor?.let { carColor ->
            try {
                // Only the bottom layer is tinted; if tinting throws IllegalArgumentException, the
                // untinted drawable stays in place.
                drawables[0]?.let {
                    drawables[0] = it.tintDrawable(carColor, false)
                }
            } catch (e: IllegalArgumentException) {
                timber.log.Timber.e(e)
                errorLogger.logThrowable(e)
            }
        }

        val drawable = LayerDrawable(drawables)
        // Sizes truncate toward zero: a 100x60 stack at scale 0.9 gives a 90x54 bitmap.
        val width = (drawable.intrinsicWidth * scale).toInt()
        val height = (drawable.intrinsicHeight * scale).toInt()
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
            drawable.setBounds(0, 0, width, height)
            drawable.draw(Canvas(it))
        }
    }
}
