package com.zennomex.api.entities.promocard

/**
 * Layout of a promo card; callers must handle UNKNOWN too.
 */
enum class PromoCardType {
    TITLE, TITLE_SUBTITLE, TITLE_SUBTITLE_ICON, TITLE_SUBTITLE_ICON_100, UNKNOWN
}
