package com.zennomex.presentation.addresspicker.searchpicker.presenter

import com.zennomex.presentation.addresspicker.list.AddressPickerView
import com.zennomex.presentation.entity.SearchAddressArgs
import com.zennomex.presentation.entity.SearchAddressItem
import com.zennomex.mvp.PresenterContract

/**
 * Presenter for the text search picker. It receives query edits, submits and clears, voice
 * input, and address selection from the view.
 */
interface SearchPickerPresenter : PresenterContract<AddressPickerView> {

    /**
     * Нажатие на кнопку выбора места на карте
     */
    fun onSetOnMapClick()

    /**
     * Пользователь выбрал адрес
     */
    fun onAddressSelected(item: SearchAddressItem)

    /**
     * Нажатие на кнопку повтора
     */
    fun onRetryClick()

    /**
     * Нажатие на кнопку голосового ввода
     */
    fun onVoiceInputClick()

    /**
     * Требуется отобразить
     */
    fun setArguments(searchArguments: SearchAddressArgs)

    /**
     * Получено разрешение на запись звука
     */
    fun onVoicePermissionGranted()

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
