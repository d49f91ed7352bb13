package com.zennomex.ui.view.vpbs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom sheet behaviour for a sheet that holds a ViewPager: ViewPagerBottomSheetHelper keeps
 * nested scrolling on for the current page only, so the sheet scrolls with the page in view.
 */
class ViewPagerBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /** Callback of the sheet's slide offset and state. */
    abstract class Callback : BottomSheetCallback()

    fun addCallback(callback: Callback) {
        addBottomSheetCallback(callback)
    }

    companion object {
        /** The behaviour of a view laid out in a CoordinatorLayout with this behaviour. */
        @JvmStatic
        fun <V : View> from(view: V): ViewPagerBottomSheetBehavior<V> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            @Suppress("UNCHECKED_CAST")
            return params.behavior as? ViewPagerBottomSheetBehavior<V>
                ?: throw IllegalArgumentException("The view is not associated with ViewPagerBottomSheetBehavior")
        }
    }
}
