package com.zennomex.presentation.addresspicker.list

/**
 * Возможные состояние экрана выбора адреса
 */
enum class AddressPickerState {

    /**
     * Each value describes the whole screen and is passed to AddressPickerView.showViewState.
     */
    LOADING,
    EMPTY_DATA,
    NOTHING_FOUND,
    DATA_VISIBLE,
    NETWORK_ERROR
}
