/*
 * Holds the comment being edited in memory, starting from the stored value. It writes the comment
 * back to the order options interactor only when back or done closes the sheet.
 */
package com.zennomex.presentation.main.controller.ordercomment.presenter

import com.zennomex.di.payment.OrderOptionsInteractor
import com.zennomex.orderoptions.CommentUpdateSource
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.main.controller.ordercomment.view.OrderCommentView

class OrderCommentPresenterImpl(
        private val orderOptionsInteractor: OrderOptionsInteractor
) : BasePresenter<OrderCommentView>(), OrderCommentPresenter {

    private var comment: String? = null

    override fun start() {
        comment = orderOptionsInteractor.getComment()
        view?.apply {
            // The cursor goes to the end of the text: a stored "Hi" gives position 2, and a null
            // comment gives 0.
            val commentLength = comment
                    ?.let(String::length)
                    ?: 0
            setCommentText(comment, commentLength)
            showKeyboard()
        }
    }

    private fun saveAndClose() {
        // The comment is saved with source USER before the view is touched, so the write happens
        // even if the view has already detached.
        orderOptionsInteractor.saveComment(comment, CommentUpdateSource.USER)
        view?.apply {
            hideKeyboard()
            close()
        }
    }

    override fun onBackClicked() {
        saveAndClose()
    }

    override fun onDoneClicked() {
        saveAndClose()
    }

    override fun onCommentChanged(text: String) {
        comment = text
    }

}
