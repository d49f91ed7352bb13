/*
 * Lists what the presenter asks of the onboarding screen: moving pages, showing items and the
 * continue button, and closing or finishing.
 */
package com.zennomex.presentation.onboarding.view

import com.zennomex.mvp.BaseView
import com.zennomex.presentation.onboarding.OnboardingItem

interface OnboardingView : BaseView {

    fun setCurrentPage(page: Int)

    fun showItems(items: List<OnboardingItem>)

    fun showContinueButton()

    fun close()

    fun finish()
}
