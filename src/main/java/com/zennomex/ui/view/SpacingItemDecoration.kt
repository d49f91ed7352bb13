/*
 * Sets each grid item's offsets from its column so that every column receives the same total
 * horizontal offset.
 */
package com.zennomex.ui.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spreads the spacing evenly between the columns of a grid.
 */

class SpacingItemDecoration(
        private val spanCount: Int,
        private val spacing: Int,
        private val reverse: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The column is the adapter position taken modulo spanCount.
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        if (reverse) {
            outRect.let {
                // Example with spanCount 3 and spacing 12: the columns get left/right 12/4, 8/8
                // and 4/12. Gaps and outer edges are then all 12, the first row gets a top offset
                // and every row gets a bottom one.
                it.left = spacing - column * spacing / spanCount
                it.right = (column + 1) * spacing / spanCount

                if (position < spanCount) {
                    it.top = spacing
                }

                it.bottom = spacing
            }
        } else {
            outRect.let {
                // Same example: the columns get 0/8, 4/4 and 8/0, so outer edges stay bare and
                // columns are 12 apart. Only rows after the first get a top offset.
                it.left = column * spacing / spanCount
                it.right = spacing - (column + 1) * spacing / spanCount

                if (position >= spanCount) {
                    it.top = spacing
                }
            }
        }
    }

}
