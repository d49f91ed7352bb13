package com.zennomex.ui.view

import android.animation.ValueAnimator

/**
 * Endless alpha pulse, 1 to 0.3 and back, for placeholder views. The update listener applies the
 * animated value (a Float) to the views.
 */
class FadeAnimator {

    private val animator = ValueAnimator.ofFloat(1f, MIN_ALPHA, 1f).apply {
        duration = PULSE_DURATION_MS
        repeatCount = ValueAnimator.INFINITE
    }

    fun setUpdateListener(listener: ValueAnimator.AnimatorUpdateListener) {
        animator.removeAllUpdateListeners()
        animator.addUpdateListener(listener)
    }

    /** Does nothing while already running. */
    fun start() {
        if (!animator.isStarted) {
            animator.start()
        }
    }

    fun stop() {
        animator.cancel()
    }

    private companion object {
        const val MIN_ALPHA = 0.3f
        const val PULSE_DURATION_MS = 1200L
    }
}
