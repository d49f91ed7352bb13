package com.zennomex.donation

import com.zennomex.api.entities.ResultResponse
import com.zennomex.mapping.DonationMapper
import com.zennomex.data.network.ApiRepository
import com.zennomex.domain.entity.DonationDetails
import com.zennomex.domain.entity.RecommendDonationData
import e.a.c0
import e.a.k0.n

class DonationRepository(
    private val networkClient: ApiRepository,
    private val donationMapper: DonationMapper
) : DonationDataSource {

    override fun unsubscribeDonation(): c0<Boolean> {
        return networkClient.unsubscribeDonation()
            .y(UnsubscribeResultMapper)
    }

    override fun subscribeDonation(donationId: Int): c0<Boolean> {
        return networkClient.subscribeDonation(donationId)
            .y(SubscribeResultMapper)
    }

    override fun getRecommendedDonation(orderId: String): c0<RecommendDonationData> {
        return networkClient.getRecommendDonation(orderId)
            .y {
                // A null mapping result becomes an IllegalArgumentException, so callers get an
                // error instead of a missing value.
                donationMapper.mapRecommendDonation(it)
                    ?: throw IllegalArgumentException("Fail to load recommend donation")
            }
    }

    override fun getDonationDetails(donationId: String?): c0<DonationDetails> {
        return networkClient.getAboutDonation(donationId)
            .y {
                // Same rule as the recommendation: details that cannot be mapped fail with an
                // exception.
                donationMapper.mapAboutDonation(it)
                    ?: throw IllegalArgumentException("Fail to load donation info")
            }
    }

    /**
     * Only the success flag of the response reaches callers, and other fields are dropped.
     */
    private object SubscribeResultMapper : n<ResultResponse, Boolean> {
        override fun apply(it: ResultResponse): Boolean {
            return it.success
        }
    }

    private object UnsubscribeResultMapper : n<ResultResponse, Boolean> {
        override fun apply(it: ResultResponse): Boolean {
            return it.success
        }
    }
}
