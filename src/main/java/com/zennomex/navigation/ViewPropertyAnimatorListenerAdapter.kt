/*
 * Empty start, end and cancel callbacks of ViewPropertyAnimatorListener, for subclasses to
 * override selectively.
 */
package com.zennomex.navigation

import android.view.View
import androidx.core.view.ViewPropertyAnimatorListener

open class ViewPropertyAnimatorListenerAdapter : ViewPropertyAnimatorListener {
    override fun onAnimationStart(view: View) {
    }

    override fun onAnimationEnd(view: View) {
    }

    override fun onAnimationCancel(view: View) {
    }
}
