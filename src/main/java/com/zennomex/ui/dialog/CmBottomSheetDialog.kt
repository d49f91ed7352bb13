/*
 * A bottom-sheet dialog that configures its sheet whenever content is set: the sheet gets a
 * transparent container, opens fully expanded, and can be stretched to nearly the full screen
 * height. Settings come from the nested Builder. Build the dialog first and call setContentView
 * afterwards, because setupBottomSheet reads fullHeight and draggable at that moment. The dialog
 * registers itself as the single platform show and dismiss listener and forwards each event to the
 * listeners added through its overridden setters. After a dismiss, all added listeners and the
 * back-press callback are cleared, so they serve one showing only.
 */
package com.zennomex.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import com.zennomex.util.DialogUtils
import com.zennomex.util.DimenUtils
import com.zennomex.navigation.VoidCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import pro.taxi777.Taxi777.R

class CmBottomSheetDialog(context: Context) :
    BottomSheetDialog(context, R.style.CmBottomSheetDialogStyle), DialogInterface.OnShowListener,
    DialogInterface.OnDismissListener {
    /**
     * Filled by setOnShowListener. A HashSet ignores a second add of the same instance, and the
     * order in which listeners are called is not fixed.
     */
    private val showListeners = HashSet<DialogInterface.OnShowListener>()
    private val dismissListeners = HashSet<DialogInterface.OnDismissListener>()

    /**
     * Set only by the Builder and read in setupBottomSheet to stretch the sheet.
     */
    private var fullHeight: Boolean = false
    /**
     * Becomes the behavior's isHideable, so false stops the sheet from being swiped into the
     * hidden state.
     */
    private var draggable: Boolean = true
    private var behavior: BottomSheetBehavior<View>? = null
    /**
     * Runs on back press instead of the default handling; while null, back press does nothing.
     */
    private var backPressListener: VoidCallback? = null

    private fun dismissSafely() {
        DialogUtils.dismissSafely(this)
    }

    /**
     * Must run after the base setContentView has placed the view, because it needs view.parent,
     * the sheet container.
     */
    private fun setupBottomSheet(view: View) {
        // The super setters are used because this class's own setters only add to the sets; the
        // dialog receives the platform events itself and forwards them.
        super.setOnShowListener(this)
        super.setOnDismissListener(this)
        val parent = view.parent as View
        // Clears the container's background so only the content view's own background shows.
        parent.background = ColorDrawable(Color.TRANSPARENT)
        val behavior = BottomSheetBehavior.from(parent)
        this.behavior = behavior
        behavior.isHideable = draggable
        behavior.isFitToContents = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // A peek height equal to the full sheet height makes a collapse settle at the
                    // same position, so the sheet has no half-open stop.
                    BottomSheetBehavior.STATE_EXPANDED -> this@CmBottomSheetDialog.behavior?.peekHeight = bottomSheet.height
                    // Reaching the hidden state, by a swipe down while hideable, closes the
                    // dialog.
                    BottomSheetBehavior.STATE_HIDDEN -> dismissSafely()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // no action
            }
        })
        // Example: on a display 1920 px high, if dpToPx(48f) yields 144, both the content height
        // and the peek height become 1776 px, leaving a gap at the top.
        if (fullHeight) {
            val topOffset = minTopOffset
            val height = Resources.getSystem().displayMetrics.heightPixels - topOffset
            val params = view.layoutParams
            params.height = height
            view.layoutParams = params
            behavior.peekHeight = height
        }
    }

    /**
     * Called by onDismiss after every dismiss; a caller may also call it to drop all registrations
     * early.
     */
    fun clearListeners() {
        showListeners.clear()
        dismissListeners.clear()
        backPressListener = null
    }

    fun setBackPressListener(listener: VoidCallback) {
        backPressListener = listener
    }

    /**
     * Does not call the base handling, so back press never closes or cancels the dialog by itself.
     */
    override fun onBackPressed() {
        backPressListener?.run()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Calls every collected listener and then clears them all, so each registration serves a
        // single dismiss.
        for (l in dismissListeners)
            l.onDismiss(dialog)
        clearListeners()
    }

    override fun onShow(dialog: DialogInterface) {
        for (l in showListeners)
            l.onShow(dialog)
    }

    override fun setContentView(layoutResId: Int) {
        val contentView = View.inflate(context, layoutResId, null)
        super.setContentView(contentView)
        setupBottomSheet(contentView)
    }

    /**
     * Null is ignored. A non-null listener is added rather than swapped in, so earlier listeners
     * keep firing.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        if (listener != null)
            dismissListeners.add(listener)
    }

    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
        if (listener != null)
            showListeners.add(listener)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        setupBottomSheet(view)
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        setupBottomSheet(view)
    }

    /**
     * Holds the two settings and copies them onto the new dialog; content must still be set
     * afterwards for the settings to take effect.
     */
    class Builder {
        private var fullHeight: Boolean = false
        private var draggable: Boolean = true

        fun setFullHeight(fullHeight: Boolean): Builder {
            this.fullHeight = fullHeight
            return this
        }

        fun setDraggable(draggable: Boolean): Builder {
            this.draggable = draggable
            return this
        }

        fun build(context: Context): CmBottomSheetDialog {
            val dialog = CmBottomSheetDialog(context)
            dialog.fullHeight = fullHeight
            dialog.draggable = draggable
            return dialog
        }
    }

    companion object {
        /**
         * Gap kept above a full-height sheet, in pixels, computed once for the class.
         */
        private val minTopOffset = DimenUtils.dpToPx(48f)
    }

}
