/*
 * Defines the presenter calls the bottom sheet makes: setArgs before start, then onContinueClick
 * or onDismiss, both of which end the onboarding in the shown implementation.
 */
package com.zennomex.presentation.main.mainfragment.holdonboarding.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.main.mainfragment.holdonboarding.HoldOnboardingArgs
import com.zennomex.presentation.main.mainfragment.holdonboarding.injection.HoldOnboardingView

interface HoldOnboardingPresenter : PresenterContract<HoldOnboardingView> {
    fun setArgs(args: HoldOnboardingArgs)
    fun start()
    fun onContinueClick()
    fun onDismiss()
}
