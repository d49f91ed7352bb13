package com.zennomex.navigation

import android.view.View

/**
 * Empty implementations, so subclasses override only the callbacks they need.
 */
open class ViewPropertyAnimatorListenerAdapter : a.h.l.z {
    override fun c(view: View) {
    }

    override fun b(view: View) {
    }
}
