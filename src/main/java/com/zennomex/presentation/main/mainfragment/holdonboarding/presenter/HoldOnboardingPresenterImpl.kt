/*
 * Drives the hold onboarding sheet. start builds the description from the hold sum. Either a
 * continue tap or a dismissal closes the sheet, clears the show-onboarding flag and resets order
 * tracking.
 */
package com.zennomex.presentation.main.mainfragment.holdonboarding.presenter

import com.zennomex.preferences.AppPrefs
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.main.GlobalMainPresenter
import com.zennomex.presentation.main.mainfragment.holdonboarding.HoldOnboardingArgs
import com.zennomex.presentation.main.mainfragment.holdonboarding.injection.HoldOnboardingView
import com.zennomex.util.ResourceProvider
import pro.taxi777.Taxi777.R

class HoldOnboardingPresenterImpl(
    private val globalMainPresenter: GlobalMainPresenter,
    private val appPrefs: AppPrefs,
    private val resourceUtils: ResourceProvider
) : BasePresenter<HoldOnboardingView>(), HoldOnboardingPresenter {
    /**
     * Set by setArgs from the fragment's onCreate; start reads it, so setArgs must come first.
     */
    private lateinit var args: HoldOnboardingArgs

    override fun setArgs(args: HoldOnboardingArgs) {
        this.args = args
    }

    override fun onContinueClick() {
        dismissView()
    }

    override fun onDismiss() {
        dismissView()
    }

    private fun dismissView() {
        view?.close()
        appPrefs.setNeedShowHoldOnboarding(false)
        globalMainPresenter.resetTrackingOrder()
    }

    override fun start() {
        // Chooses the plural form that matches holdSum under the locale's rules, then inserts it
        // into the description string.
        val rubleWord = resourceUtils.getQuantityString(R.plurals.rubles_sum_plurals, args.holdSum)
        val fullDescription = resourceUtils.getStringFormatted(R.string.bs_hold_onboarding_description, rubleWord)

        view?.showDescription(fullDescription)
    }
}
