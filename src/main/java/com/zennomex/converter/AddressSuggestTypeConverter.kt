/*
 * Maps "suggest" and "address" to AddressSuggestType and back; any other incoming string becomes
 * UNKNOWN.
 */
package com.zennomex.converter

import com.zennomex.api.entities.AddressSuggestType
import com.zennomex.converter.base.GsonStringConverter

class AddressSuggestTypeConverter : GsonStringConverter<AddressSuggestType>() {

    override fun convert(typeValue: String): AddressSuggestType {
        return when (typeValue) {
            "suggest" -> AddressSuggestType.SUGGEST
            "address" -> AddressSuggestType.ADDRESS
            else -> AddressSuggestType.UNKNOWN
        }
    }

    /**
     * UNKNOWN writes as null, and because this when has no else branch, adding an enum member
     * stops this from compiling until it is mapped.
     */
    override fun convertBack(typeValue: AddressSuggestType) = when (typeValue) {
        AddressSuggestType.ADDRESS -> "address"
        AddressSuggestType.SUGGEST -> "suggest"
        AddressSuggestType.UNKNOWN -> null
    }
}
