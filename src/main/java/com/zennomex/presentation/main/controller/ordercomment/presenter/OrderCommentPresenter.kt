/*
 * Contract for the order comment sheet: start loads the comment, edits are tracked, and back or
 * done ends editing.
 */
package com.zennomex.presentation.main.controller.ordercomment.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.main.controller.ordercomment.view.OrderCommentView

interface OrderCommentPresenter : PresenterContract<OrderCommentView> {

    fun start()

    fun onBackClicked()

    fun onDoneClicked()

    fun onCommentChanged(text: String)

}
