package com.zennomex.di.settings

import com.zennomex.domain.entity.DonationDetails
import com.zennomex.domain.entity.RecommendDonationData

import e.a.c0

/**
 * Pure pass-through to the data source; nothing is cached or transformed at this layer.
 */
interface DonationInteractor {

    fun isDonationEnabled(): c0<Boolean>

    fun isEnabledFor(type: Int): c0<Boolean>

    fun getRecommendDonation(orderId: String): c0<RecommendDonationData>

    fun getDonationDetails(orderId: String?): c0<DonationDetails>
}
