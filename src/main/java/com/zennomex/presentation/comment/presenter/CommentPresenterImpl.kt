/*
 * Presenter for a comment screen that holds the comment text and a support-required flag. It seeds
 * both from the screen args on a fresh attach and pushes them into the view on start. On submit it
 * delivers them as a CommentScreenResult through the router.
 */
package com.zennomex.presentation.comment.presenter

import android.os.Bundle
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.comment.CommentScreenArgs
import com.zennomex.presentation.comment.CommentScreenResult
import com.zennomex.presentation.comment.view.CommentView
import com.zennomex.navigation.CallbackRegistry
import com.evernote.android.state.State

class CommentPresenterImpl(private val router: CallbackRegistry) : BasePresenter<CommentView>(), CommentPresenter {
    /**
     * Must be set through setScreenArgs before attach or start, or reading it throws.
     */
    private lateinit var commentScreenArgs: CommentScreenArgs

    @State
    var comment: String? = null

    @State
    var supportRequired: Boolean = false

    override fun setScreenArgs(commentScreenArgs: CommentScreenArgs) {
        this.commentScreenArgs = commentScreenArgs
    }

    override fun attach(view: CommentView, savedState: Bundle?) {
        super.attach(view, savedState)
        // With a saved bundle the args are not copied, so restored edits are not overwritten.
        if (savedState == null) {
            comment = commentScreenArgs.text
            supportRequired = commentScreenArgs.supportRequired
        }
    }

    override fun cancel() {
        view?.hideKeyboard()
        router.start()
    }

    override fun submit() {
        view?.hideKeyboard()
        router.deliverResult(1, CommentScreenResult(comment, supportRequired))
    }

    override fun onCommentChanged(comment: String) {
        // An erased field is stored as null, so submit then reports a null comment.
        if (comment.isNotEmpty()) {
            this.comment = comment
        } else {
            this.comment = null
        }
    }

    override fun onSupportRequiredChanged(isChecked: Boolean) {
        supportRequired = isChecked
    }

    override fun start() {
        view?.apply {
            setCommentHint(commentScreenArgs.hint)
            setCommentText(comment)
            setSupportRequired(supportRequired)
            showKeyboard()
        }
    }
}
