/*
 * Turns promo card type strings from JSON into PromoCardType. It works in one direction only:
 * serializing a PromoCardType through it throws UnsupportedOperationException.
 */
package com.zennomex.converter

import com.zennomex.api.entities.promocard.PromoCardType
import com.zennomex.converter.base.GsonStringConverter

internal class PromoCardTypeConverter : GsonStringConverter<PromoCardType>() {

    /**
     * Unmatched strings fall back to UNKNOWN, and so do case variants such as "Title".
     */
    override fun convert(typeValue: String): PromoCardType {
        return when (typeValue) {
            "title" -> PromoCardType.TITLE
            "title_subtitle_icon" -> PromoCardType.TITLE_SUBTITLE_ICON
            else -> PromoCardType.UNKNOWN
        }
    }

    override fun convertBack(typeValue: PromoCardType): String {
        throw UnsupportedOperationException()
    }
}
