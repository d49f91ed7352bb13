/*
 * Declares the map picker presenter contract, bound to the map picker's AddressPickerView. Through
 * the two listener interfaces it extends, it also receives map point and marker callbacks,
 * alongside map readiness, camera idle, arguments, confirm, back, location and search events from
 * the view.
 */
package com.zennomex.presentation.addresspicker.mappicker.presenter

import com.zennomex.maplisteners.MapPointListener
import com.zennomex.maplisteners.PplMarkerListener
import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.addresspicker.mappicker.view.AddressPickerView
import com.zennomex.presentation.entity.SearchAddressArgs

interface MapPickerPresenter : PresenterContract<AddressPickerView>, MapPointListener, PplMarkerListener {

    /**
     * Карта проинициализированна
     */
    fun onMapReady()

    /**
     * Идл камеры после движухи
     */
    fun onCameraIdle()

    /**
     * Требуется отобразить
     */
    fun setArguments(searchArguments: SearchAddressArgs)

    /**
     * Подтвердили выборадреса
     */
    fun onConfirmClick()

    /**
     * Нажали на кнопки назад в тулбаре
     */
    fun onBackPressed()

    fun requestLocation()

    fun centerOnUser()

    fun setLocationEnabled(isEnabled: Boolean)

    fun onSearchClick()

    fun start()
}
