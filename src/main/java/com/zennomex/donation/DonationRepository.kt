/*
 * Implements the donation source on the network client, where each call forwards to one API
 * request and maps its single result. Subscribe and unsubscribe reduce the server's result
 * response to its success flag through two stateless mapper objects. Details and recommendations
 * go through the injected mapper, and a null mapping becomes an error delivered through the
 * Single.
 */
package com.zennomex.donation

import com.zennomex.api.entities.ResultResponse
import com.zennomex.mapping.DonationMapper
import com.zennomex.data.network.ApiRepository
import com.zennomex.domain.entity.DonationDetails
import com.zennomex.domain.entity.RecommendDonationData
import io.reactivex.Single
import io.reactivex.functions.Function

class DonationRepository(
    private val networkClient: ApiRepository,
    private val donationMapper: DonationMapper
) : DonationDataSource {

    override fun unsubscribeDonation(): Single<Boolean> {
        return networkClient.unsubscribeDonation()
            .map(UnsubscribeResultMapper)
    }

    override fun subscribeDonation(donationId: Int): Single<Boolean> {
        return networkClient.subscribeDonation(donationId)
            .map(SubscribeResultMapper)
    }

    override fun getRecommendedDonation(orderId: String): Single<RecommendDonationData> {
        return networkClient.getRecommendDonation(orderId)
            .map {
                // A null from the mapper throws inside map, so RxJava delivers the
                // IllegalArgumentException as onError and never emits null.
                donationMapper.mapRecommendDonation(it)
                    ?: throw IllegalArgumentException("Fail to load recommend donation")
            }
    }

    override fun getDonationDetails(donationId: String?): Single<DonationDetails> {
        return networkClient.getAboutDonation(donationId)
            .map {
                donationMapper.mapAboutDonation(it)
                    ?: throw IllegalArgumentException("Fail to load donation info")
            }
    }

    private object SubscribeResultMapper : Function<ResultResponse, Boolean> {
        override fun apply(it: ResultResponse): Boolean {
            return it.success
        }
    }

    private object UnsubscribeResultMapper : Function<ResultResponse, Boolean> {
        override fun apply(it: ResultResponse): Boolean {
            return it.success
        }
    }
}
