/*
 * Gives all four Animator.AnimatorListener callbacks empty bodies; because the class is open, a
 * subclass overrides only the start, end, cancel or repeat events it handles.
 */
package com.zennomex.navigation

import android.animation.Animator

open class AnimatorListenerAdapter2 : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
