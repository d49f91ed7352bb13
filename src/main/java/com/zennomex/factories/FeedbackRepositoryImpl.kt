/*
 * Implements FeedbackRepository by forwarding each call to ApiRepository and converting the
 * response inside the Single. Responses that carry reasons or tips go through ReasonsMapper, while
 * the two submitting calls reduce their response to a Boolean. No state is kept beyond the two
 * injected collaborators.
 */
package com.zennomex.factories

import com.zennomex.data.network.ApiRepository
import com.zennomex.domain.entity.FeedbackItem
import com.zennomex.domain.entity.TipsData
import com.zennomex.mapping.ReasonsMapper
import com.zennomex.util.toBoolean
import io.reactivex.Single

internal class FeedbackRepositoryImpl(
    private val networkClient: ApiRepository,
    private val feedbackMapper: ReasonsMapper
) : FeedbackRepository {

    /**
     * A null orderId is passed to the network call unchanged.
     */
    override fun getCancelOrderReasons(orderId: String?): Single<List<FeedbackItem>> {
        return networkClient.getCancelOrderReasons(orderId)
                .map { feedbackMapper.toCancelFeedbackItems(it) }
    }

    /**
     * The success field goes through the toBoolean helper, whereas setOrderRating reads
     * isSuccessful, so the two submit calls judge success by different response fields.
     */
    override fun setCancelOrderReason(orderId: String, reasonText: String, comment: String?): Single<Boolean> {
        return networkClient.setCancelOrderReason(orderId, reasonText, comment)
                .map { it.success.toBoolean() }
    }

    override fun getOrderRatingReasons(): Single<Map<Int, List<FeedbackItem>>> {
        return networkClient.orderRatingReasons
                .map { feedbackMapper.toRatingFeedbackMap(it) }
    }

    override fun setOrderRating(orderId: String, stars: Int, ratingReasons: List<String>, notify: Boolean): Single<Boolean> {
        return networkClient.setOrderRating(orderId, stars, ratingReasons, notify)
                .map { it.isSuccessful }
    }

    override fun getRecommendedTips(orderId: String): Single<TipsData> {
        return networkClient.getRecommendTips(orderId)
                .map { feedbackMapper.toTipsData(it) }
    }
}
