/*
 * Implements the donation actions by passing each call unchanged to the donation data source and
 * returning its Single as is.
 */
package com.zennomex.di.settings

import com.zennomex.donation.DonationDataSource

class DonationInteractorImpl(private val donationRepository: DonationDataSource) : DonationInteractor {

    override fun unsubscribeDonation() = donationRepository.unsubscribeDonation()

    override fun subscribeDonation(donationPercent: Int) = donationRepository.subscribeDonation(donationPercent)

    /**
     * getRecommendDonation forwards to the data source's getRecommendedDonation, whose name
     * differs.
     */
    override fun getRecommendDonation(orderId: String) = donationRepository.getRecommendedDonation(orderId)

    override fun getDonationDetails(orderId: String?) = donationRepository.getDonationDetails(orderId)
}
