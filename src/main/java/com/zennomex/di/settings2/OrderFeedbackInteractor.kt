package com.zennomex.di.settings2

import com.zennomex.domain.entity.FeedbackItem
import com.zennomex.domain.entity.TipsData
import e.a.c0

interface OrderFeedbackInteractor {

    /**
     * A null reasonCategory is allowed.
     */
    fun getFeedbackItems(reasonCategory: String?): c0<List<FeedbackItem>>

    fun submitRating(
        orderId: String,
        rating: Int,
        ratingReasons: List<String>,
        isDriverTransfered: Boolean
    ): c0<Boolean>

    fun getTips(orderId: String): c0<TipsData>

    /**
     * comment may be null. reasonText is required.
     */
    fun submitRatingReason(orderId:String, reasonText:String, comment: String?): c0<Boolean>

    fun getOrderRatingReasons(): c0<Map<Int, List<FeedbackItem>>>
}
