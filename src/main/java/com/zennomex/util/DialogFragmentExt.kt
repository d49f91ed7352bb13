package com.zennomex.util

import android.app.Dialog
import androidx.fragment.app.DialogFragment

/**
 * Null, already removed and not yet added fragments are left alone. State loss is allowed, so a
 * call after onSaveInstanceState does not throw.
 */
fun dismissSafely(fragment: DialogFragment?) {
    if (fragment != null && fragment.isAdded) {
        fragment.dismissAllowingStateLoss()
    }
}

@JvmName("dismissSafelyExt")
fun DialogFragment?.dismissSafely() = dismissSafely(this)

/**
 * A dialog that is not showing is left alone.
 */
fun dismissSafely(dialog: Dialog?) {
    if (dialog != null && dialog.isShowing) {
        dialog.dismiss()
    }
}

/**
 * Dismisses only while the fragment is added and its state is not saved yet; otherwise nothing
 * happens.
 */
fun DialogFragment.dismissIfCan() {
    if (isAdded && !isStateSaved) {
        dismiss()
    }
}

/**
 * For a dialog being re-created from saved state: it is removed instead of shown again.
 */
fun DialogFragment.dismissOnRestore() {
    dismissAllowingStateLoss()
}
