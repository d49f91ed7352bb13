/*
 * Declares the actions the onboarding screen forwards to its presenter: continue and back taps,
 * page changes, the screen's arguments and a start call.
 */
package com.zennomex.presentation.onboarding.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.onboarding.OnboardingArgs
import com.zennomex.presentation.onboarding.view.OnboardingView

interface OnboardingPresenter : PresenterContract<OnboardingView> {

    fun onContinueClicked()

    fun onBackClicked()

    fun setArgs(args: OnboardingArgs)

    fun start()

    fun onPageChanged(page: Int)
}
