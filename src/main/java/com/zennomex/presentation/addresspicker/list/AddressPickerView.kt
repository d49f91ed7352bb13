package com.zennomex.presentation.addresspicker.list

import com.zennomex.mvp.BaseView
import com.zennomex.presentation.entity.FavoriteAddressesArgs
import com.zennomex.presentation.entity.SearchAddressItem
import com.zennomex.presentation.entity.SearchAddressResult

/**
 * Contract for the list-based address picker. The presenter drives the screen, and showViewState
 * switches between AddressPickerState values.
 */
interface AddressPickerView: BaseView {

    /**
     * Отобразить состояние экрана
     */
    fun showViewState(state: AddressPickerState)

    /**
     * Отобразить\скрыть индикатор загрузки
     */
    fun setLoadingVisible(visible: Boolean)

    /**
     * Отобразить\скрыть надпись о отстуствии контента
     */
    fun setEmptyVisible(visible: Boolean)

    /**
     * Отобразить список адресов
     */
    fun showAddresses(addresses: List<SearchAddressItem>, query: String?)

    /**
     * Скрыть клавиатуру
     */
    fun hideKeyboard()

    /**
     * Закрыть экран
     */
    fun close()

    /**
     * Показать клавиатуру
     */
    fun showKeyboard()

    /**
     * Отобразить запрос
     */
    fun showQuery(query: String?)

    /**
     * Показать диалог голосового ввода
     */
    fun showVoiceInput()

    /**
     * Отобразить заголовок
     */
    fun showTitle(title: String)

    /**
     * Закрыть экран, вернув [SearchAddressResult]
     */
    fun returnResult(result: SearchAddressResult)

    /**
     * Открыть избранные адреса
     */
    fun openFavoriteAddresses(args: FavoriteAddressesArgs)
}
