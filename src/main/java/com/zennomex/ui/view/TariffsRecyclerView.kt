/*
 * Horizontal tariff list with flinging disabled, driving a separate highlight frame that follows
 * the adapter's selected item. After each layout pass the layout manager smooth-scrolls the
 * selected item to a fixed distance from the start. updateFrame then sizes and tints the frame and
 * stores the item position in scroll-independent coordinates. The scroll listener makes the frame
 * follow the content and animates it onto that position once scrolling is idle. setFrameView must
 * be called before the list is laid out, scrolled or detached, because all of these read the
 * lateinit frame.
 */
package com.zennomex.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.Interpolator
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.zennomex.presentation.main.mainfragment.view.TariffAdapter
import com.zennomex.util.Utils
import pro.taxi777.Taxi777.R

class TariffsRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EmptySupportRecyclerView(context, attrs, defStyleAttr) {

    init {
        itemAnimator = null
        layoutManager = CenteringLayoutManager(context)

        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                updateFrame()
                if (newState == 0) {
                    // State 0 is idle. targetX minus the running offset gives the item's on-screen
                    // x, so targetX 160 with scrollOffset 100 moves the frame to 60.
                    frameView.moveX(targetX - scrollOffset)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Running total of horizontal scroll, used to convert item x between screen and
                // content coordinates.
                scrollOffset += dx
                // While the finger drags, any frame animation is cancelled and the frame jumps
                // onto the visible selected item, or shifts by the drag distance when that item
                // has no view holder.
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ViewCompat.animate(frameView).cancel()
                    val item = currentItem
                    if (item != null) {
                        frameView.x = item.itemView.x
                    } else {
                        frameView.x = frameView.x - dx
                    }
                } else {
                    // For settling or programmatic scrolls, the frame's translation is animated by
                    // dx in short 10 ms steps.
                    frameView.moveXDelta(dx.toFloat())
                }
            }
        })
    }

    private var targetX: Float = 0f
    private var scrollOffset: Float = 0f
    private var itemWidth: Int = 0

    private lateinit var frameView: View

    fun setFrameView(view: View) {
        frameView = view
    }

    private fun View.moveX(newX: Float) {
        ViewCompat.animate(this)
            .x(newX)
            .setDuration(200)
            .setInterpolator(interpolator)
            .start()
    }

    private fun View.moveXDelta(deltaX: Float) {
        val delta = deltaX
        ViewCompat.animate(this)
            .translationXBy(delta)
            .setDuration(10)
            .setInterpolator(interpolator)
            .start()
    }

    private val interpolator: Interpolator = Utils.newCmEaseInterpolator()

    private fun alignToCurrentItem() {
        smoothScrollToPosition(currentAdapterPosition)
        updateFrame()
    }

    private fun updateFrame() {
        // Nothing changes when the selected position has no view holder, for example because it is
        // off screen or not yet laid out.
        currentItem?.also {
            // Adapters other than TariffAdapter treat every item as enabled.
            val isItemEnabled = (adapter as? TariffAdapter)?.isItemEnabled(it.adapterPosition) ?: true
            if (isItemEnabled) {
                frameView.setBackgroundResource(R.drawable.tariff_frame_bg_active)
            } else {
                frameView.setBackgroundResource(R.drawable.tariff_frame_bg_inactive)
            }
            // Adding scrollOffset stores x in content coordinates: an item at x 120 with
            // scrollOffset 40 gives targetX 160.
            targetX = it.itemView.x + scrollOffset
            itemWidth = it.itemView.width
            frameView.layoutParams.width = itemWidth
            if (!frameView.isInLayout) {
                frameView.requestLayout()
            }
        }
    }

    private val currentAdapterPosition: Int
        get() = (adapter as? TariffAdapter)?.selectedItemPosition ?: 0

    private val currentItem: RecyclerView.ViewHolder?
        get() = findViewHolderForAdapterPosition(currentAdapterPosition)

    override fun onDetachedFromWindow() {
        frameView.clearAnimation()
        super.onDetachedFromWindow()
    }

    // Disable flinging
    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        return false
    }

    private class CenteringSmoothScroller(context: Context, private val offset: Int) :
        LinearSmoothScroller(context) {

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // This is milliseconds per pixel, so at 480 dpi each pixel takes about 0.104 ms.
            return 50f / displayMetrics.densityDpi
        }

        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Ignores snapPreference and always moves the view so its start lands offset pixels
            // past the box start: boxStart 0, offset 96 and viewStart 300 give -204.
            return boxStart + offset - viewStart
        }
    }

    private inner class CenteringLayoutManager(context: Context) :
        LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {

        /**
         * Distance from the list start where the selected item is placed: the frame width
         * dimension plus the adapter margin.
         */
        private val itemOffset = context.resources.getDimensionPixelSize(R.dimen.tariff_frame_width) + TariffAdapter.MARGIN

        override fun onLayoutCompleted(state: RecyclerView.State?) {
            super.onLayoutCompleted(state)
            // Re-aligns the selected item after every completed layout, including layouts
            // triggered by data changes.
            alignToCurrentItem()
        }

        override fun smoothScrollToPosition(
            recyclerView: RecyclerView,
            state: RecyclerView.State?,
            position: Int
        ) {
            val smoothScroller = CenteringSmoothScroller(recyclerView.context, itemOffset)
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }

        override fun canScrollHorizontally(): Boolean {
            return true
        }

        override fun canScrollVertically(): Boolean {
            return true
        }
    }

}
