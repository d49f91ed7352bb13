/*
 * Declares the presenter contract for a comment screen: it takes screen args, receives text and
 * checkbox edits from the view, and is then started, submitted or cancelled.
 */
package com.zennomex.presentation.comment.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.comment.CommentScreenArgs
import com.zennomex.presentation.comment.view.CommentView

interface CommentPresenter : PresenterContract<CommentView> {
    fun cancel()
    fun onCommentChanged(comment: String)
    fun onSupportRequiredChanged(isChecked: Boolean)
    fun setScreenArgs(commentScreenArgs: CommentScreenArgs)
    fun start()
    fun submit()
}
