/*
 * Declares order feedback operations: loading cancel reasons and submitting one, loading rating
 * reasons grouped under Int keys and submitting a rating, and loading recommended tips, each as a
 * Single.
 */
package com.zennomex.factories

import com.zennomex.domain.entity.FeedbackItem
import com.zennomex.domain.entity.TipsData
import io.reactivex.Single

interface FeedbackRepository {

    fun getCancelOrderReasons(orderId: String?): Single<List<FeedbackItem>>

    fun setCancelOrderReason(orderId: String, reasonText: String, comment: String?): Single<Boolean>

    fun getOrderRatingReasons(): Single<Map<Int, List<FeedbackItem>>>

    fun setOrderRating(orderId: String, stars: Int, ratingReasons: List<String>, notify: Boolean): Single<Boolean>

    fun getRecommendedTips(orderId: String): Single<TipsData>
}
