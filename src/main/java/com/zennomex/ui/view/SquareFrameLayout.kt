/*
 * Frame layout that forces itself into a square whose side is the smaller of the offered width and
 * height, and measures its children against that exact size; for example, 300 by 200 becomes 200
 * by 200.
 */
package com.zennomex.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class SquareFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        val resultDimension = if (width > height) height else width
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(resultDimension, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(resultDimension, View.MeasureSpec.EXACTLY)
        )
    }

}
