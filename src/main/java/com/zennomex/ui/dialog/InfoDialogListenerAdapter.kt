/*
 * Gives empty implementations of the dismiss, negative and cancel callbacks, leaving only
 * onPositiveClicked to subclasses.
 */
package com.zennomex.ui.dialog

abstract class InfoDialogListenerAdapter : InfoDialogFragment.InfoDialogListener {

    override fun onDismissed(tag: String?) {
    }

    override fun onNegativeClicked(tag: String?) {
    }

    override fun onCancelled(tag: String?) {
    }
}
