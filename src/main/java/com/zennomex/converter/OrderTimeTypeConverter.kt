/*
 * Maps the order timing strings "asap" and "delay" to OrderTimeType and back; other strings read
 * as UNKNOWN.
 */
package com.zennomex.converter

import com.zennomex.api.entities.OrderTimeType
import com.zennomex.converter.base.GsonStringConverter

class OrderTimeTypeConverter : GsonStringConverter<OrderTimeType>() {

    override fun convert(typeValue: String): OrderTimeType {
        // Matching is exact, so "ASAP" in upper case reads as UNKNOWN.
        return when (typeValue) {
            "asap" -> OrderTimeType.ASAP
            "delay" -> OrderTimeType.DELAY
            else -> OrderTimeType.UNKNOWN
        }
    }

    /**
     * UNKNOWN, like any member without a branch, writes as null, so "later" reads as UNKNOWN and
     * then writes as null.
     */
    override fun convertBack(typeValue: OrderTimeType): String? {
        return when (typeValue) {
            OrderTimeType.ASAP -> "asap"
            OrderTimeType.DELAY -> "delay"
            else -> null
        }
    }
}
