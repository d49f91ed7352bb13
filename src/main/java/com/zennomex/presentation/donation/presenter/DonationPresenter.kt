/*
 * Declares the donation screen's presenter contract. It joins the view's presenter contract with
 * the value, foundation and legal-info adapter listeners, and adds screen actions such as submit,
 * retry, back and subscription toggling.
 */
package com.zennomex.presentation.donation.presenter

import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.donation.fragment.di.DonationView
import com.zennomex.presentation.donation.view.adapter.DonationValueAdapter
import com.zennomex.presentation.donation.view.adapter.FoundationAdapter
import com.zennomex.presentation.donation.view.adapter.LegalInfoAdapter
import com.zennomex.presentation.entity.DonationScreenArgs

interface DonationPresenter : PresenterContract<DonationView>,
    DonationValueAdapter.ValueSelectionListener,
    FoundationAdapter.FoundationListener,
    LegalInfoAdapter.LegalInfoListener {
    fun submit()
    fun setScreenArgs(donationScreenArgs: DonationScreenArgs)
    fun clearRequested()
    fun onRetry()
    fun onBackPressed()
    fun onSubscriptionToggled(subscribed: Boolean)
    fun start()
}
