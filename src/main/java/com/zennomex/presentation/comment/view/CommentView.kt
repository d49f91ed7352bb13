/*
 * Lists the calls the comment presenter uses to set the keyboard, text, hint and support switch.
 */
package com.zennomex.presentation.comment.view

import com.zennomex.mvp.BaseView

interface CommentView : BaseView {

    fun hideKeyboard()

    fun showKeyboard()

    fun setCommentText(text: String?)

    fun setCommentHint(hint: String?)

    fun setSupportRequired(supportRequired: Boolean)
}
