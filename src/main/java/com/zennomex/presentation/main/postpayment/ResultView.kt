/*
 * Lists the calls that drive the post-payment result screen. When a caller leaves out
 * isAnimationEnabled, setState receives false.
 */
package com.zennomex.presentation.main.postpayment

import com.zennomex.mvp.BaseView

interface ResultView : BaseView {

    fun close()

    fun openAddCard()

    fun showLoading()

    fun showTitle(title: String)

    fun showButtonColor(color: Int)

    fun setState(state: PostPaymentState, isAnimationEnabled: Boolean = false)

}
