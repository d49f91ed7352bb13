package com.zennomex.presentation.ordercanceled.reasons.view

import com.zennomex.mvp.BaseView
import com.zennomex.navigation.VoidCallback

/**
 * VoidCallback also requires run, which the fragment maps to closing.
 */
interface CanceledReasonsView : BaseView, VoidCallback {

    fun setProgressBarVisibility(visible: Boolean)

    fun showReasons(reasons: List<CanceledReasonsItem>)

    fun navigateToMainScreen()
}
