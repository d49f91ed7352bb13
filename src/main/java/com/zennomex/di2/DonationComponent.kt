/*
 * Declares two methods that return nothing, taking the existing FoundationInfoFragment and
 * DonationFragment.
 */
package com.zennomex.di2

import com.zennomex.presentation.donation.dialog.di.FoundationInfoFragment
import com.zennomex.presentation.donation.fragment.di.DonationFragment

interface DonationComponent {
    fun injectFoundationInfo(view: FoundationInfoFragment)
    fun injectDonation(view: DonationFragment)
}
