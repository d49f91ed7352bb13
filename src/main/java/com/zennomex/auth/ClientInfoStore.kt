package com.zennomex.auth

import com.zennomex.api.request.UpdateClientInfoRequest
import com.zennomex.entity.CmFullClientInfo
import com.zennomex.map.LatLng
import com.zennomex.preferences.ClientPrefs

import e.a.b_2
import e.a.c0
import e.a.n
import e.a.t

/**
 * Хранилище информации об аккаунте клиента.
 */
interface ClientInfoStore {

    /**
     * сохраняет информацию о клиенте
     *
     * @param info данные о клиенте.
     */
    fun saveClientInfo(info: CmFullClientInfo): b_2

    fun fetchClientInfo(useCache: Boolean): c0<CmFullClientInfo>

    /**
     * установка состояния приложения клиента
     */
    fun setAppState(appState: Int)

    /**
     * обновление позиции клиента
     *
     * @param myLocation текущая позиция
     */
    fun saveLocation(myLocation: LatLng): b_2

    fun isLocationEnabled(): Boolean
    fun flushClientInfo(): b_2
    fun updateClientInfo(request: UpdateClientInfoRequest): c0<Boolean>

    /**
     * наблюдение за информацией клиента
     */
    fun observeClientInfo(): t<CmFullClientInfo>

    /**
     * наблюдение за изменением точки клиента
     */
    fun observeLocation(): n<LatLng>

    fun refreshClientInfo(): b_2

    /**
     * Узнать сохраненные настройки локации
     */
    fun getLocationSettings(): ClientPrefs
}
