/*
 * Declares one entry point that takes an existing CommentFragment and returns nothing.
 */
package com.zennomex.di2

import com.zennomex.presentation.comment.view.CommentFragment

interface CommentComponent {
    fun injectComment(view: CommentFragment)
}
