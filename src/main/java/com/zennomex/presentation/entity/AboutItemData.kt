/*
 * A list row that pairs a title and url with one of two item types.
 */
package com.zennomex.presentation.entity

data class AboutItemData(
    val title: String,
    val url: String,
    val type: AboutItemType
) : ScreenItem() {
    enum class AboutItemType {
        WEB_VIEW, GOOGLE_PLAY;
    }
}
