/*
 * Declares what a donation screen offers to the code that drives it, on top of BaseView: toggling
 * loading, showing error and info dialogs, rendering foundation and donation details, enabling
 * submit, showing the chosen amount and the result, and closing the screen.
 */
package com.zennomex.presentation.donation.fragment.di

import com.zennomex.domain.entity.DonationDetails
import com.zennomex.domain.entity.FoundationEntity
import com.zennomex.mvp.BaseView

interface DonationView : BaseView {

    fun setLoading(show: Boolean)

    fun showErrorDialog(text: String, subText: String)

    fun showInfoDialog(text: String, subText: String)

    fun showFoundationDetails(foundationEntity: FoundationEntity)

    fun showDonationDetails(
        donationDetails: DonationDetails?,
        minimumReached: Boolean
    )

    fun setSubmitEnabled(enabled: Boolean)

    fun hideLoading()

    fun showDonationResult(donationDetails: DonationDetails?, minimumReached: Boolean)

    fun showSelectedAmount(amount: Int)

    fun close()

}
