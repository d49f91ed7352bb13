/*
 * Reads order status codes into OrderStatus by exact, case-sensitive match against fifteen codes.
 * Unlike the lenient converters, an unknown code throws instead of falling back to a default
 * value.
 */
package com.zennomex.converter

import com.zennomex.converter.base.GsonStringConverter
import com.zennomex.entity.OrderStatus

class OrderStatusConverter : GsonStringConverter<OrderStatus>() {

    override fun convert(typeValue: String): OrderStatus {
        // An unmatched value such as "a" or "LATER" throws an IllegalArgumentException that names
        // it, so every code that must be accepted needs its own branch here.
        return when (typeValue) {
            "A" -> OrderStatus.A
            "H" -> OrderStatus.H
            "R" -> OrderStatus.R
            "CC" -> OrderStatus.CC
            "CP" -> OrderStatus.CP
            "NC" -> OrderStatus.NC
            "NP" -> OrderStatus.NP
            "OW" -> OrderStatus.OW
            "RC" -> OrderStatus.RC
            "AP_CC" -> OrderStatus.AP_CC
            "LATER_A" -> OrderStatus.LATER_A
            "LATER_R" -> OrderStatus.LATER_R
            "ASAP_A_BUSY" -> OrderStatus.ASAP_A_BUSY
            "ASAP_A_THIS" -> OrderStatus.ASAP_A_THIS
            "ASAP_R" -> OrderStatus.ASAP_R
            else -> throw IllegalArgumentException("Unsupported order status: $typeValue")
        }
    }

    /**
     * One-way converter: writing an OrderStatus always throws UnsupportedOperationException.
     */
    override fun convertBack(typeValue: OrderStatus) = throw UnsupportedOperationException()
}
