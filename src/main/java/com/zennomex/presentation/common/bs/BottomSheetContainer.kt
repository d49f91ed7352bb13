/*
 * FrameLayout used as a bottom sheet in a layout whose behavior is a MainBottomSheetBehavior. It
 * exposes that behavior, sets peek height and state through it, and reports through isOpen whether
 * the sheet counts as open.
 */
package com.zennomex.presentation.common.bs

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zennomex.ui.view.MainBottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    var containerCallback: BottomSheetBehavior.BottomSheetCallback? = null

    /**
     * Resolved on first access. BottomSheetBehavior.from throws when the view's layout params hold
     * no BottomSheetBehavior, and the cast throws unless the behavior is a
     * MainBottomSheetBehavior.
     */
    val behavior: MainBottomSheetBehavior<BottomSheetContainer> by lazy {
        BottomSheetBehavior.from(this@BottomSheetContainer) as MainBottomSheetBehavior<BottomSheetContainer>
    }

    init {
        // Being clickable makes the sheet consume touches so they don't fall through to views
        // beneath, and turning off clipToPadding lets children draw into the padding.
        clipToPadding = false
        isClickable = true
    }

    /**
     * Settling, dragging and half-expanded always count as open. When skipCollapsed holds, collapsed counts
     * as open too; otherwise both collapsed and hidden count as closed.
     */
    val isOpen: Boolean
        get() {
            return when {
                behavior.state == BottomSheetBehavior.STATE_SETTLING ||
                        behavior.state == BottomSheetBehavior.STATE_DRAGGING ||
                        behavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED -> true
                behavior.skipCollapsed -> {
                    behavior.state != BottomSheetBehavior.STATE_HIDDEN
                }
                else -> {
                    behavior.state != BottomSheetBehavior.STATE_COLLAPSED &&
                            behavior.state != BottomSheetBehavior.STATE_HIDDEN
                }
            }
        }

    fun setBottomSheetPeekHeight(peekHeight: Int) {
        behavior.peekHeight = peekHeight
    }

    fun setBottomSheetState(state: Int) {
        behavior.state = state
    }
}
