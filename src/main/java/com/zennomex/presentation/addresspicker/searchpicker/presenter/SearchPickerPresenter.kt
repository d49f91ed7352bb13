package com.zennomex.presentation.addresspicker.searchpicker.presenter

import com.zennomex.presentation.addresspicker.list.AddressPickerView
import com.zennomex.presentation.entity.SearchAddressArgs
import com.zennomex.presentation.entity.SearchAddressItem
import com.zennomex.mvp.PresenterContract

/**
 * Presenter for the text search picker. It receives query edits, submits and clears, list
 * scrolling, and address selection from the view.
 */
interface SearchPickerPresenter : PresenterContract<AddressPickerView> {

    /**
     * Пользователь очистил запрос выбора места
     */
    fun onQueryCleared()

    /**
     * Пользователь выбрал адрес
     */
    fun onAddressSelected(item: SearchAddressItem)

    /**
     * Нажатие на кнопку карты
     */
    fun onMapClick()

    /**
     * Нажатие на кнопку избранного
     */
    fun onFavoriteClick()

    /**
     * Требуется отобразить
     */
    fun setArguments(searchArguments: SearchAddressArgs)

    /**
     * Прокрутили список
     */
    fun onListScrolled()

    /**
     * Обновить запрос
     */
    fun onQueryChanged(query: String?)

    /**
     * Завершить текстовый ввод
     */
    fun onTextSubmitted(query: String)

    /**
     * Нажатие кнопу назад
     */
    fun onBackClick()

    /**
     * Нажатие на кнопку очистки запроса
     */
    fun onClearClick()

    fun setSearchEnabled(isEnabled: Boolean)

    fun start()
}
