/*
 * Declares two methods that return nothing, one for each onboarding variant: OnboardingFragment
 * and SinglePageOnboardingFragment.
 */
package com.zennomex.di2

import com.zennomex.presentation.onboarding.view.OnboardingFragment
import com.zennomex.presentation.onboarding.view2.SinglePageOnboardingFragment

interface OnboardingComponent {
    fun injectOnboarding(view: OnboardingFragment)
    fun injectSinglePageOnboarding(view: SinglePageOnboardingFragment)
}
