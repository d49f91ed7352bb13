/*
 * Drives a single onboarding screen. start shows the first item from the args and logs a step. The
 * positive button finishes the view, while the negative button and back close it; each of these
 * logs completion, with true only for the positive button.
 */
package com.zennomex.presentation.onboarding.presenter2

import com.zennomex.logger.AppLogger
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.onboarding.OnboardingArgs
import com.zennomex.presentation.onboarding.view2.OnboardingView

class OnboardingPresenterImpl(private val analytics: AppLogger) :
    BasePresenter<OnboardingView>(), OnboardingPresenter {

    /**
     * Set through setArgs before start or any click; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var args: OnboardingArgs

    override fun setArgs(args: OnboardingArgs) {
        this.args = args
    }

    override fun onPositiveButtonClick() {
        // A null onboardingType skips only the logging; the view is still finished.
        args.onboardingType?.let { type ->
            analytics.logOnboardingFinished(type, true)
        }
        view?.finish()
    }

    override fun onNegativeButtonClick() {
        args.onboardingType?.let { type ->
            analytics.logOnboardingFinished(type, false)
        }

        view?.close()
    }

    override fun onBackPressed() {
        args.onboardingType?.let { type ->
            analytics.logOnboardingFinished(type, false)
        }

        view?.close()
    }

    override fun start() {
        view?.showItem(args.firstItem)

        args.onboardingType?.let { type ->
            analytics.logOnboardingStep(type)
        }
    }
}
