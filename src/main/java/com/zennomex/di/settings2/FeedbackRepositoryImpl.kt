package com.zennomex.di.settings2

import com.zennomex.domain.entity.FeedbackItem
import com.zennomex.domain.entity.TipsData
import com.zennomex.factories.FeedbackRepository
import e.a.c0

/**
 * Every call is forwarded to FeedbackRepository without caching or filtering.
 */
class FeedbackRepositoryImpl(private val orderFeedbackRepository: FeedbackRepository) :
    OrderFeedbackInteractor {
    /**
     * These items are cancel-order reasons. A null reasonCategory is passed on unchanged.
     */
    override fun getFeedbackItems(reasonCategory: String?): c0<List<FeedbackItem>> =
        orderFeedbackRepository.getCancelOrderReasons(reasonCategory)

    override fun submitRating(
        orderId: String,
        rating: Int,
        ratingReasons: List<String>,
        isDriverTransfered: Boolean
    ): c0<Boolean> =
        orderFeedbackRepository.setOrderRating(orderId, rating, ratingReasons, isDriverTransfered)

    override fun getTips(orderId: String): c0<TipsData> =
        orderFeedbackRepository.getRecommendedTips(orderId)

    /**
     * Uses setCancelOrderReason, the cancellation-reason call.
     */
    override fun submitRatingReason(
        orderId: String,
        reasonText: String,
        comment: String?
    ): c0<Boolean> = orderFeedbackRepository.setCancelOrderReason(orderId, reasonText, comment)

    override fun getOrderRatingReasons(): c0<Map<Int, List<FeedbackItem>>> =
        orderFeedbackRepository.getOrderRatingReasons()
}
