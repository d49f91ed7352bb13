package com.zennomex.presentation.entity

/**
 * Distance is null where none is known, as for suggestions.
 */
sealed class SearchAddressItem(val caption: String?, val subCaption: String?, val addressType: AddressType2,
                               val distance: Int?) {

    val isAction: Boolean

    /**
     * Является ли категорией, по которой производится действие.
     */
    init {
        // Computed once at construction; a new action type must be listed here to count.
        this.isAction =
                addressType == AddressType2.OPEN_FAVORITE_ADDRESSES || addressType == AddressType2.NOTHING_FOUND
    }

    enum class AddressType2 {
        FAVORITE,
        HOME,
        JOB,
        HISTORY,
        TELL_TO_DRIVER,
        FOUND_ADDRESS,
        FOUND_SUGGEST,

        /**
         * Категория, при нажатии на которую осуществляется переход на экран выбора созданных адресов.
         */
        OPEN_FAVORITE_ADDRESSES,

        /**
         * Если валидные адреса не найдены, то в списке отображается эта категория.
         */
        NOTHING_FOUND
    }

}
