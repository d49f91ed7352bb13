package com.zennomex.donation

import com.zennomex.domain.entity.DonationDetails
import com.zennomex.domain.entity.RecommendDonationData
import e.a.c0

interface DonationDataSource {

    /**
     * A null donationId is accepted and forwarded unchanged to the details request.
     */
    fun getDonationDetails(donationId: String?): c0<DonationDetails>

    fun getRecommendedDonation(orderId: String): c0<RecommendDonationData>

    fun subscribeDonation(donationId: Int): c0<Boolean>

    fun unsubscribeDonation(): c0<Boolean>
}
