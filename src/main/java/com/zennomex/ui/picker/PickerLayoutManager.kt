/*
 * Lays out a vertical RecyclerView list like a picker wheel. After each layout pass and each
 * vertical scroll, it shrinks every attached child, and fades it by default, according to how far
 * the child's center is from the middle of the list.
 */
package com.zennomex.ui.picker

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PickerLayoutManager @JvmOverloads constructor(context: Context) : LinearLayoutManager(context) {

    private var alphaEnabled: Boolean = true

    private var shrinkFactor = 0.4f
    /**
     * The fraction of half the height over which scaling happens; children farther out all get the
     * minimum scale.
     */
    private var influenceFraction = 0.9f

    private var maxAlpha: Float = 1.0f

    // Scales (and optionally fades) each child by its distance from the vertical center
    private fun updateChildScales() {
        val centerY = 0.5f * getHeight()
        val maxDistance = centerY * influenceFraction

        for (i in 0 until getChildCount()) {
            val child = getChildAt(i) ?: continue
            val position = 0.5f * (child.getTop() + child.getBottom())

            // Scale runs from 1.0 at the center to 0.6 at or beyond maxDistance. With getHeight() = 1000:
            // centerY 500, maxDistance 450. A child centered at 275 gets 1 − 0.4 × 225/450 = 0.8.
            val scale = 1.0f - shrinkFactor * Math.min(maxDistance, Math.abs(centerY - position)) / maxDistance
            child.scaleX = scale
            child.scaleY = scale
            if (alphaEnabled) {
                // Alpha follows scale, so the centered child gets maxAlpha and the farthest ones
                // get 0.6 × maxAlpha.
                child.alpha = maxAlpha * scale
            }
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        updateChildScales()
    }

    override fun scrollVerticallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val l: Int
        if (getOrientation() == RecyclerView.VERTICAL) {
            l = super.scrollVerticallyBy(dx, recycler, state)
            updateChildScales()
        } else {
            // Horizontal layouts consume no vertical scroll.
            l = 0

        }
        return l
    }

}
