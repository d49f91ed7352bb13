/*
 * Calls the presenter makes on the cancel-reason screen; VoidCallback adds run, which the fragment
 * treats as back.
 */
package com.zennomex.presentation.ordercanceled.anotherreason.view

import com.zennomex.mvp.BaseView
import com.zennomex.navigation.VoidCallback

interface CanceledAnotherReasonView : BaseView, VoidCallback {
    fun setReasonText(text: String?, selectionStart: Int)

    fun closeScreen()

    fun hideKeyboard()

    fun showKeyboard()

    fun setActionEnabled(isEnabled: Boolean)
}
