/*
 * Loops a float from 1 down to 0.3 over 1000 ms and back up to 1 over 500 ms, restarting the set
 * from its end listener. Callers attach update listeners to both animators to read the value, call
 * start to begin looping and call cancel to stop.
 */
package com.zennomex.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import androidx.core.view.animation.PathInterpolatorCompat

class PulseAnimator {

    private val animatorSet = AnimatorSet()
    private val disappearAnimator = ValueAnimator.ofFloat(1f, 0.3f)
    private val appearAnimator = ValueAnimator.ofFloat(0.3f, 1f)
    private val loopListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            animatorSet.start()
        }
    }

    init {
        disappearAnimator.apply {
            duration = 1000
            interpolator = PathInterpolatorCompat.create(0.42f, 0f, 1f, 1f)
        }

        appearAnimator.apply {
            duration = 500
            interpolator = PathInterpolatorCompat.create(0f, 0f, 0.58f, 1f)
        }

        animatorSet.playSequentially(disappearAnimator, appearAnimator)
    }

    fun addUpdateListener(updateListener: ValueAnimator.AnimatorUpdateListener) {
        disappearAnimator.addUpdateListener(updateListener)
        appearAnimator.addUpdateListener(updateListener)
    }

    fun cancel() {
        animatorSet.apply {
            // Listeners are removed before cancel, so loopListener never sees the end event that
            // cancel fires and cannot restart the set. Update listeners live on the child
            // animators and are kept.
            removeAllListeners()
            cancel()
        }
    }

    fun start() {
        animatorSet.apply {
            // The cancel above removes loopListener, so it is added again on every start.
            addListener(loopListener)
            start()
        }
    }
}
