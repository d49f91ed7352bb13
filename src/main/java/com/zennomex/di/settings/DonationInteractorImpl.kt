package com.zennomex.di.settings

import com.zennomex.donation.DonationDataSource

class DonationInteractorImpl(private val donationRepository: DonationDataSource) : DonationInteractor {

    override fun isDonationEnabled() = donationRepository.unsubscribeDonation()

    override fun isEnabledFor(type: Int) = donationRepository.subscribeDonation(type)

    override fun getRecommendDonation(orderId: String) = donationRepository.getRecommendedDonation(orderId)

    override fun getDonationDetails(orderId: String?) = donationRepository.getDonationDetails(orderId)
}
