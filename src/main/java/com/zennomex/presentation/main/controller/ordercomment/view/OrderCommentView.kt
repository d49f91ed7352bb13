/*
 * Operations the order comment presenter drives: filling the field and placing the cursor, showing
 * and hiding the keyboard, and closing.
 */
package com.zennomex.presentation.main.controller.ordercomment.view

import com.zennomex.mvp.BaseView

interface OrderCommentView : BaseView {

    fun close()

    fun setCommentText(text: String?, position: Int)

    fun showKeyboard()

    fun hideKeyboard()

}
