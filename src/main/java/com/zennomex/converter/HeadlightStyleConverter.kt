/*
 * Reads headlight overlay styles: "overlay_light" maps to HEADLIGHT_LIGHT, "overlay_dark" maps to
 * HEADLIGHT_DARK, and anything else maps to UNKNOWN.
 */
package com.zennomex.converter

import com.zennomex.converter.base.GsonStringConverter
import com.zennomex.driverroute.driver.HeadlightStyle

/** Конвертер для HeadlightStyle. */
class HeadlightStyleConverter : GsonStringConverter<HeadlightStyle>() {

    override fun convert(typeValue: String): HeadlightStyle {
        return when (typeValue) {
            "overlay_light" -> HeadlightStyle.HEADLIGHT_LIGHT
            "overlay_dark" -> HeadlightStyle.HEADLIGHT_DARK
            else -> HeadlightStyle.UNKNOWN
        }
    }

    /**
     * Only reading is supported, because convertBack always throws UnsupportedOperationException.
     */
    override fun convertBack(typeValue: HeadlightStyle) = throw UnsupportedOperationException()
}
