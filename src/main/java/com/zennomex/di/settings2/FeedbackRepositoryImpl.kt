/*
 * Implements OrderFeedbackInteractor by forwarding each call unchanged to a FeedbackRepository. It
 * loads cancel reasons by category, rating reasons and recommended tips, and it sends either a
 * rating or a cancellation reason for an order. It holds no state and transforms no result.
 */
package com.zennomex.di.settings2

import com.zennomex.domain.entity.FeedbackItem
import com.zennomex.domain.entity.TipsData
import com.zennomex.factories.FeedbackRepository
import io.reactivex.Single

class FeedbackRepositoryImpl(private val orderFeedbackRepository: FeedbackRepository) :
    OrderFeedbackInteractor {
    override fun getFeedbackItems(reasonCategory: String?): Single<List<FeedbackItem>> =
        orderFeedbackRepository.getCancelOrderReasons(reasonCategory)

    override fun sendFeedback(
        orderId: String,
        rating: Int,
        ratingReasons: List<String>,
        isDriverTransfered: Boolean
    ): Single<Boolean> =
        orderFeedbackRepository.setOrderRating(orderId, rating, ratingReasons, isDriverTransfered)

    override fun getTipsData(orderId: String): Single<TipsData> =
        orderFeedbackRepository.getRecommendedTips(orderId)

    /**
     * This overload records a cancellation reason with an optional comment, while the one above
     * records a rating with its reasons.
     */
    override fun sendFeedback(
        orderId: String,
        reasonText: String,
        comment: String?
    ): Single<Boolean> = orderFeedbackRepository.setCancelOrderReason(orderId, reasonText, comment)

    override fun getOrderRatingReasons(): Single<Map<Int, List<FeedbackItem>>> =
        orderFeedbackRepository.getOrderRatingReasons()
}
