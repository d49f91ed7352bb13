/*
 * Reads PplType values from JSON strings. The converter works in one direction only, because
 * writing a PplType through it throws.
 */
package com.zennomex.converter

import com.zennomex.api.entities.ppl.PplType
import com.zennomex.converter.base.GsonStringConverter

class PplTypeConverter : GsonStringConverter<PplType>() {
    /**
     * Only "mall" and "terminal" are recognised, with exact matching; anything else gives UNKNOWN.
     */
    override fun convert(typeValue: String): PplType {
        return when (typeValue) {
            "mall" -> PplType.MALL
            "terminal" -> PplType.TERMINAL
            else -> PplType.UNKNOWN
        }
    }

    override fun convertBack(typeValue: PplType): String {
        throw UnsupportedOperationException()
    }
}
