/*
 * Cicerone screen key that builds a CommentFragment from the held CommentScreenArgs; as a data
 * class, screens with equal args are equal.
 */
package com.zennomex.navigation2

import com.zennomex.presentation.comment.CommentScreenArgs
import com.zennomex.presentation.comment.view.CommentFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

data class OrderFinishedCommentScreen(private val args: CommentScreenArgs) : SupportAppScreen() {

    override fun getFragment(): CommentFragment {
        return CommentFragment.newInstance(args)
    }
}
