package com.zennomex.domain.entity

/**
 * Сущность, описывающая разницу между списками заказов.
 *
 * @param diffOrdersIds набор идентификаторов заказов, составляющих эту разницу.
 */
data class OrdersDiff(
    val diffOrdersIds: Set<String> = emptySet()
) {

    /**
     * Returns a new set. An id that is not in the diff leaves the result equal to diffOrdersIds.
     */
    fun getDiffOrdersIdsWithout(orderId: String) = diffOrdersIds - orderId

    override fun toString() = "OrdersDiff(diffOrdersIds=$diffOrdersIds)"
}
