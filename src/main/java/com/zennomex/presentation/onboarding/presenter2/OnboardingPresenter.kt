/*
 * Presenter contract for one onboarding screen: setArgs comes first, start shows the first item,
 * and button or back events end the screen.
 */
package com.zennomex.presentation.onboarding.presenter2

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.onboarding.OnboardingArgs
import com.zennomex.presentation.onboarding.view2.OnboardingView

interface OnboardingPresenter : PresenterContract<OnboardingView> {

    fun setArgs(args: OnboardingArgs)

    fun onPositiveButtonClick()

    fun onNegativeButtonClick()

    fun onBackPressed()

    fun start()
}
