/*
 * Declares order feedback operations as RxJava Singles: loading reason lists and tips data, and
 * two sendFeedback overloads, one for a rating with reasons and one for a cancel reason.
 */
package com.zennomex.di.settings2

import com.zennomex.domain.entity.FeedbackItem
import com.zennomex.domain.entity.TipsData
import io.reactivex.Single

interface OrderFeedbackInteractor {

    fun getFeedbackItems(reasonCategory: String?): Single<List<FeedbackItem>>

    fun sendFeedback(
        orderId: String,
        rating: Int,
        ratingReasons: List<String>,
        isDriverTransfered: Boolean
    ): Single<Boolean>

    fun getTipsData(orderId: String): Single<TipsData>

    fun sendFeedback(orderId:String, reasonText:String, comment: String?): Single<Boolean>

    fun getOrderRatingReasons(): Single<Map<Int, List<FeedbackItem>>>
}
