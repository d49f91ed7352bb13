/*
 * Builds full-size FrameLayout parameters and reads MapOptions from XML attributes.
 */
package com.zennomex.map

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import pro.taxi777.Taxi777.R

fun createLayoutParams(): FrameLayout.LayoutParams = createFullSizeLayoutParams()

fun readMapOptions(context: Context, attrs: AttributeSet?, defStyleAttr: Int): MapOptions =
    readMapOptionsFromAttributes(context, attrs, defStyleAttr)

private fun createFullSizeLayoutParams(): FrameLayout.LayoutParams =
    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)

private fun readMapOptionsFromAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int): MapOptions {
    // With no attributes the defaults apply: lite mode off, type NORMAL.
    if (attrs == null) {
        return MapOptions()
    }
    val a = context.theme.obtainStyledAttributes(attrs, R.styleable.MapView, defStyleAttr, 0)
    try {
        // A missing map_mapType uses NORMAL's index; an unmatched index also yields NORMAL.
        return MapOptions(
                a.getBoolean(R.styleable.MapView_map_liteMode, false),
                MapType.fromAttrIndex(a.getInt(R.styleable.MapView_map_mapType, MapType.NORMAL.attrIndex)))
    } finally {
        // Runs even when a read throws, so the TypedArray is always recycled.
        a.recycle()
    }
}
