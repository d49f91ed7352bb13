/*
 * Decodes preferred address type strings into WsAddressPreferredType for Gson. The mapping is
 * one-way, and serializing a value throws UnsupportedOperationException.
 */
package com.zennomex.converter

import com.zennomex.api.entities.WsAddressPreferredType
import com.zennomex.converter.base.GsonStringConverter

internal class WsAddressPreferredTypeConverter : GsonStringConverter<WsAddressPreferredType>() {
    override fun convert(typeValue: String): WsAddressPreferredType {
        // Three exact strings are recognised. Any other string, such as "Current" with a capital
        // letter, yields UNKNOWN.
        return when (typeValue) {
            "current" -> WsAddressPreferredType.CURRENT
            "internal" -> WsAddressPreferredType.INTERNAL
            "magnetic" -> WsAddressPreferredType.MAGNETIC
            else -> WsAddressPreferredType.UNKNOWN
        }
    }

    override fun convertBack(typeValue: WsAddressPreferredType): String {
        throw UnsupportedOperationException()
    }
}
