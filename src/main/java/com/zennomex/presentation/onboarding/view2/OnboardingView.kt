/*
 * View side of onboarding: shows one item, or ends the screen through close or finish.
 */
package com.zennomex.presentation.onboarding.view2

import com.zennomex.mvp.BaseView
import com.zennomex.presentation.onboarding.OnboardingItem

interface OnboardingView : BaseView {

    fun showItem(item: OnboardingItem)

    fun close()

    fun finish()
}
