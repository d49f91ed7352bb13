package com.zennomex.ui.view.vpbs

import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

/**
 * A bottom sheet takes the first nested-scrolling view it finds as the one it scrolls with. For a
 * ViewPager inside the sheet, this keeps nested scrolling on only in the page in view and has the
 * sheet look again whenever the page changes.
 */
object ViewPagerBottomSheetHelper {

    @JvmStatic
    fun setupPager(viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                viewPager.post { updateScrollingChild(viewPager) }
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    updateScrollingChild(viewPager)
                }
            }
        })
        viewPager.post { updateScrollingChild(viewPager) }
    }

    private fun updateScrollingChild(viewPager: ViewPager) {
        // The page in view is the child whose left edge is nearest to the pager's scroll position.
        val current = (0 until viewPager.childCount)
            .map { viewPager.getChildAt(it) }
            .filter { !(it.layoutParams as ViewPager.LayoutParams).isDecor }
            .minByOrNull { Math.abs(it.left - viewPager.paddingLeft - viewPager.scrollX) }
            ?: return
        for (i in 0 until viewPager.childCount) {
            val page = viewPager.getChildAt(i)
            setNestedScrolling(page, page === current)
        }
        findBottomSheet(viewPager)?.requestLayout()
    }

    private fun setNestedScrolling(view: View, enabled: Boolean) {
        if (view is NestedScrollView || view is RecyclerView) {
            ViewCompat.setNestedScrollingEnabled(view, enabled)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setNestedScrolling(view.getChildAt(i), enabled)
            }
        }
    }

    private fun findBottomSheet(view: View): View? {
        var current: View? = view
        while (current != null) {
            val params = current.layoutParams
            if (params is CoordinatorLayout.LayoutParams && params.behavior is ViewPagerBottomSheetBehavior<*>) {
                return current
            }
            current = current.parent as? View
        }
        return null
    }
}
