/*
 * Implements every Animation.AnimationListener callback as a no-op, so a subclass overrides only
 * the events it needs.
 */
package com.zennomex.navigation

import android.view.animation.Animation

open class AnimationListenerAdapter : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
    }

    override fun onAnimationStart(animation: Animation) {
    }
}
