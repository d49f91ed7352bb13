/*
 * Decodes order option strings into ActionType. Only "route" and "payment" are recognised, and
 * anything else becomes UNKNOWN.
 */
package com.zennomex.converter

import com.zennomex.converter.base.GsonStringConverter
import com.zennomex.entity.ActionType

class UpdatableOrderOptionConverter : GsonStringConverter<ActionType>() {
    override fun convert(typeValue: String): ActionType = when (typeValue) {
        "route" -> ActionType.ROUTE
        "payment" -> ActionType.PAYMENT
        else -> ActionType.UNKNOWN
    }

    /**
     * Serializing an ActionType through this converter throws.
     */
    override fun convertBack(typeValue: ActionType): String = throw UnsupportedOperationException()
}
