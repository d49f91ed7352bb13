/*
 * Reads wait types from JSON strings into WaitType. Only "paid" and "free" are recognised; any
 * other string gives UNKNOWN.
 */
package com.zennomex.converter

import com.zennomex.api.entities.WaitType
import com.zennomex.converter.base.GsonStringConverter

internal class WaitTypeConverter : GsonStringConverter<WaitType>() {
    override fun convert(typeValue: String): WaitType {
        return when (typeValue) {
            "paid" -> WaitType.PAID
            "free" -> WaitType.FREE
            else -> WaitType.UNKNOWN
        }
    }

    /**
     * Only decoding is supported, so writing a WaitType throws.
     */
    override fun convertBack(typeValue: WaitType): String {
        throw UnsupportedOperationException()
    }

}
