/*
 * Holds the display state of an order button as an immutable value that is compared field by
 * field. A mutable builder assembles it step by step. The builder starts from hidden, unbadged, no
 * text and zero orders. Each setter overwrites one field and returns the same builder so calls can
 * chain, and build copies the current fields into a new instance. Two settings with the same four
 * values compare equal and hash alike.
 */
package com.zennomex.entity

/**
 * Состояние кнопки заказа.
 *
 * @param isButtonVisible видимость кнопки
 * @param isBadgedButton показывать ли индикатор
 * @param buttonText текст кнопки
 * @param activeOrdersCount количество активных заказов
 */
class OrderButtonSettings(
    val isButtonVisible: Boolean,
    val isBadgedButton: Boolean,
    val buttonText: String?,
    val activeOrdersCount: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderButtonSettings) return false

        if (isButtonVisible != other.isButtonVisible) return false
        if (isBadgedButton != other.isBadgedButton) return false
        if (buttonText != other.buttonText) return false
        if (activeOrdersCount != other.activeOrdersCount) return false

        return true
    }

    /**
     * Combines the fields in declaration order with multiplier 31, counting booleans as 1 or 0 and
     * null text as 0; e.g. visible, unbadged, no text and 2 orders gives ((1*31+0)*31+0)*31+2 =
     * 29793.
     */
    override fun hashCode(): Int {
        var result = if (isButtonVisible) 1 else 0
        result = 31 * result + (if (isBadgedButton) 1 else 0)
        result = 31 * result + (buttonText?.hashCode() ?: 0)
        result = 31 * result + activeOrdersCount
        return result
    }

    override fun toString(): String =
        "OrderButtonSettings(isButtonVisible=$isButtonVisible, " +
            "isBadgedButton=$isBadgedButton, " +
            "buttonText=$buttonText, " +
            "activeOrdersCount=$activeOrdersCount)"

    class OrderButtonSettingsBuilder() {

        private var isButtonVisible: Boolean = false
        private var isBadgedButton: Boolean = false
        private var buttonText: String? = null
        private var activeOrdersCount: Int = 0

        fun setButtonVisible(isButtonVisible: Boolean): OrderButtonSettingsBuilder {
            this.isButtonVisible = isButtonVisible
            return this
        }

        fun setBadgedButton(isBadgedButton: Boolean): OrderButtonSettingsBuilder {
            this.isBadgedButton = isBadgedButton
            return this
        }

        /**
         * Takes a non-null String, so the built text is null only when this setter is never
         * called.
         */
        fun setButtonText(buttonText: String): OrderButtonSettingsBuilder {
            this.buttonText = buttonText
            return this
        }

        fun setActiveOrdersCount(activeOrdersCount: Int): OrderButtonSettingsBuilder {
            this.activeOrdersCount = activeOrdersCount
            return this
        }

        /**
         * The builder stays usable after build, so later setter calls change only instances built
         * afterwards.
         */
        fun build() = OrderButtonSettings(
            isButtonVisible,
            isBadgedButton,
            buttonText,
            activeOrdersCount
        )
    }
}
