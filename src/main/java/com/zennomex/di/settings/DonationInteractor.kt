/*
 * Declares the donation actions, each returning a single result: subscribing with a percent,
 * unsubscribing, and fetching a recommendation or details for an order.
 */
package com.zennomex.di.settings

import com.zennomex.domain.entity.DonationDetails
import com.zennomex.domain.entity.RecommendDonationData

import io.reactivex.Single

interface DonationInteractor {

    fun unsubscribeDonation(): Single<Boolean>

    fun subscribeDonation(donationPercent: Int): Single<Boolean>

    fun getRecommendDonation(orderId: String): Single<RecommendDonationData>

    fun getDonationDetails(orderId: String?): Single<DonationDetails>
}
