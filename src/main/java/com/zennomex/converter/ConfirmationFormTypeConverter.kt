/*
 * Maps the "carpool" string to ConfirmationFormType.CARPOOL and back; every other string reads as
 * UNKNOWN.
 */
package com.zennomex.converter

import com.zennomex.api.entities.ConfirmationFormType
import com.zennomex.converter.base.GsonStringConverter

class ConfirmationFormTypeConverter : GsonStringConverter<ConfirmationFormType>() {

    override fun convert(typeValue: String): ConfirmationFormType {
        return when (typeValue) {
            "carpool" -> ConfirmationFormType.CARPOOL
            else -> ConfirmationFormType.UNKNOWN
        }
    }

    /**
     * Every type other than CARPOOL, UNKNOWN included, writes as null, so "taxi" reads as UNKNOWN
     * and then writes as null.
     */
    override fun convertBack(typeValue: ConfirmationFormType): String? {
        return when (typeValue) {
            ConfirmationFormType.CARPOOL -> "carpool"
            else -> null
        }
    }
}
