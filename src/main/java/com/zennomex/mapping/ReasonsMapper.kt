package com.zennomex.mapping

import com.zennomex.api.entities.CancelOrderReasonsResponse
import com.zennomex.api.entities.OrderRatingReasonsResponse
import com.zennomex.api.entities.tips.RecommendTipsResponse
import com.zennomex.domain.entity.FeedbackItem
import com.zennomex.domain.entity.TipsData
import com.zennomex.util.intToBoolean

internal class ReasonsMapper {

  /**
   * Преобразует ответ с рекомендуемыми суммами чаевых.
   *
   * @param response ответ от сервера с суммами чаевых.
   * @return объект [TipsData].
   */
  fun toTipsData(response: RecommendTipsResponse): TipsData =
      TipsData(response.tipsAmounts, response.isEnableTips.intToBoolean())

  /**
   * Преобразует ответ списка с причинами отмены заказов.
   *
   * @param response ответ от сервера с причинами отмены заказов.
   * @return список причин отмены заказов.
   */
  fun toCancelFeedbackItems(response: CancelOrderReasonsResponse): List<FeedbackItem> =
      (response.reasons ?: emptyList()) // If reasons is null, it's ok.
          .map { reason -> FeedbackItem(reason.id, reason.label ?: "") }
          .distinct()

  /**
   * Преобразует ответ списка с причинами рейтинга заказов.
   *
   * @param response ответ от сервера с причинами рейтинга заказов.
   * @return мапа оценки пользователя с причинами подходящими ей.
   */
  fun toRatingFeedbackMap(response: OrderRatingReasonsResponse): Map<Int, List<FeedbackItem>> {
    // Keyed by rating value; a reason listed under several ratings is added to each of those
    // lists.
    val ratingReasonsMap = mutableMapOf<Int, MutableList<FeedbackItem>>()
    response.reasons.forEach { reason ->
      val feedbackItem = FeedbackItem(reason.id, reason.label)
      // Within each rating, reasons keep the order they have in the response.
      reason.rating.forEach { rating ->
        val rateLevel = rating.toInt()
        // add returns a non-null Boolean, so the run block executes only when no list exists yet
        // for this rating.
        ratingReasonsMap[rateLevel]?.add(feedbackItem) ?: run {
          ratingReasonsMap[rateLevel] = mutableListOf(feedbackItem)
        }
      }
    }
    // Empty reasons give an empty map; ratings absent from the response have no key.
    return ratingReasonsMap
  }
}
