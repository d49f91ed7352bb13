/*
 * Wraps a BottomSheetDialog so that the sheet opens fully expanded and the window does not react
 * to the soft keyboard. Once setContentView has run, the dialog reads the sheet's
 * BottomSheetBehavior and adds a callback that keeps the peek height equal to the sheet height and
 * cancels the dialog when the sheet is hidden. The dialog registers itself as its own show and
 * dismiss listener. Listeners set by callers are stored and called after the dialog's own
 * handling.
 */
package com.zennomex.ui.view

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ExpandableBottomSheetDialog(context: Context) : BottomSheetDialog(context), DialogInterface.OnShowListener,
    DialogInterface.OnDismissListener {

    /**
     * Stays null until setContentView runs, so before then expandSheet, dismiss, onShow and
     * onDismiss do not change the sheet state.
     */
    private var sheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Caller-supplied listeners; the dialog's real listener slots hold this instance, which
     * forwards to these.
     */
    private var userShowListener: DialogInterface.OnShowListener? = null
    private var userDismissListener: DialogInterface.OnDismissListener? = null

    init {
        init()
    }

    private fun init() {
        // Keeps the window from resizing or panning when the keyboard opens.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    fun expandSheet() {
        sheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun dismiss() {
        super.dismiss()
        sheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    override fun onDismiss(dialog: DialogInterface) {
        sheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
        userDismissListener?.onDismiss(dialog)
    }

    override fun onShow(dialog: DialogInterface) {
        sheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        // With skipCollapsed set, hiding the sheet from expanded passes over the collapsed state,
        // and the resulting STATE_HIDDEN reaches the callback below.
        sheetBehavior?.setSkipCollapsed(true)
        userShowListener?.onShow(dialog)
    }

    override fun onStart() {
        super.onStart()
        expandSheet()
    }

    override fun setContentView(view: View) {
        // super.setContentView wraps the view in the sheet container, so view.parent is the view
        // that carries the behavior; the cast and BottomSheetBehavior.from both throw if it is
        // not.
        super.setContentView(view)

        (view.parent as ViewGroup).background = ColorDrawable(Color.TRANSPARENT)
        sheetBehavior = BottomSheetBehavior.from(view.parent as ViewGroup)
        sheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // When the behavior is not fit-to-contents, the peek height follows the sheet's
                // current height on every slide.
                if (sheetBehavior?.isFitToContents() != true) {
                    sheetBehavior?.setPeekHeight(bottomSheet.height)
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> sheetBehavior?.setPeekHeight(bottomSheet.height)
                    // A fully hidden sheet goes through the dialog's cancel path instead of
                    // staying hidden on screen.
                    BottomSheetBehavior.STATE_HIDDEN -> this@ExpandableBottomSheetDialog.cancel()
                }
            }
        })

        // Passing this takes the equality branch in the overrides below, so the framework calls
        // this dialog, which then forwards to the stored caller listeners.
        setOnShowListener(this)
        setOnDismissListener(this)
    }

    // Own instance goes to the dialog; any other listener is stored and called from onDismiss.
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        if (listener == this) {
            super.setOnDismissListener(listener)
        } else {
            userDismissListener = listener
        }
    }

    // Own instance goes to the dialog; any other listener is stored and called from onShow.
    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
        if (listener == this) {
            super.setOnShowListener(listener)
        } else {
            userShowListener = listener
        }
    }
}
