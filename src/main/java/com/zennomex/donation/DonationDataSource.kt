/*
 * Declares the donation operations as RxJava Singles: load details or an order's recommendation,
 * and subscribe or unsubscribe, each resolving once.
 */
package com.zennomex.donation

import com.zennomex.domain.entity.DonationDetails
import com.zennomex.domain.entity.RecommendDonationData
import io.reactivex.Single

interface DonationDataSource {

    fun getDonationDetails(donationId: String?): Single<DonationDetails>

    fun getRecommendedDonation(orderId: String): Single<RecommendDonationData>

    fun subscribeDonation(donationId: Int): Single<Boolean>

    fun unsubscribeDonation(): Single<Boolean>
}
