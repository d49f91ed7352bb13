/*
 * Keeps one float animator per string id and records the ids whose animation has ended. Each
 * animator runs linearly from 16.5 to 13.5 after a short start delay. startAnimation only creates
 * and registers an animator, and runAnimation attaches an update listener and starts it. Both
 * runAnimation and setUpdateListener first strip update listeners from every animator, so only the
 * listener passed last stays attached across all ids. cancelAnimation removes both the animator
 * and its finished mark, which lets the same id be started again.
 */
package com.zennomex.presentation.main.map.presenter

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import com.zennomex.ui.Dimens
import com.zennomex.navigation.AnimatorListenerAdapter2

class PulseAnimators {

    private val animators = mutableMapOf<String, ValueAnimator>()

    // id, чья анимация уже завершилась
    private val finishedIds = mutableSetOf<String>()

    /**
     * Returns true only when it creates a new animator. For an id that is already registered it
     * leaves the animator and its state untouched and returns false.
     */
    fun startAnimation(id: String) = if (!animators.containsKey(id)) {
        ValueAnimator.ofFloat(16.5f, 13.5f).apply {
            interpolator = LinearInterpolator()
            startDelay = Dimens.SHORT_DELAY_MS
            duration = Dimens.LONG_DELAY_MS
            addListener(IdAnimatorListener(id))
            animators[id] = this
        }
        true
    } else {
        false
    }

    fun setUpdateListener(id: String, listener: ValueAnimator.AnimatorUpdateListener) {
        clearUpdateListeners()
        // If the id is unknown, the listener is dropped, but the other ids have still lost their
        // listeners.
        if (animators.containsKey(id)) {
            animators[id]?.addUpdateListener(listener)
        }
    }

    fun clearUpdateListeners() {
        animators.forEach {
            it.value.removeAllUpdateListeners()
        }
    }

    fun isFinished(id: String) = finishedIds.contains(id)

    fun cancelAnimation(id: String?) {
        id?.let {
            animators.takeIf { it.containsKey(id) }
                ?.let {
                    it[id]?.cancel()
                    animators.remove(id)
                }
            // The finished mark is cleared even when no animator exists for the id.
            finishedIds.remove(id)
        }
    }

    fun runAnimation(id: String, listener: ValueAnimator.AnimatorUpdateListener) {
        clearUpdateListeners()
        // For an id that startAnimation never registered, this does nothing apart from clearing
        // the other ids' listeners.
        if (animators.containsKey(id)) {
            animators[id]?.also {
                it.addUpdateListener(listener)
                // This guard keeps a repeated call from restarting an animator that is already
                // running; the call then only swaps the listener.
                if (!it.isStarted) {
                    it.start()
                }
            }
        }
    }

    inner class IdAnimatorListener(private val animationId: String) : AnimatorListenerAdapter2() {
        override fun onAnimationEnd(animation: Animator) {
            finishedIds.add(animationId)
        }

        /**
         * This removes every listener on the cancelled animator, this one included.
         */
        override fun onAnimationCancel(animation: Animator) {
            animation.removeAllListeners()
        }
    }
}
