/*
 * Implements all five androidx Transition.TransitionListener callbacks with empty bodies, so an
 * open subclass can override only resume, end, start, cancel or pause as needed.
 */
package com.zennomex.navigation

import androidx.transition.Transition

open class TransitionListenerAdapter : Transition.TransitionListener {
    override fun onTransitionResume(transition: Transition) {
    }

    override fun onTransitionEnd(transition: Transition) {
    }

    override fun onTransitionStart(transition: Transition) {
    }

    override fun onTransitionCancel(transition: Transition) {
    }

    override fun onTransitionPause(transition: Transition) {
    }
}
