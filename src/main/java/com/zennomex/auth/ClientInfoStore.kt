package com.zennomex.auth

import com.zennomex.api.request.UpdateClientInfoRequest
import com.zennomex.entity.CmFullClientInfo
import com.zennomex.map.LatLng
import com.zennomex.preferences.ClientPrefs

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

import io.reactivex.Single

/**
 * Хранилище информации об аккаунте клиента.
 */
interface ClientInfoStore {

    /**
     * сохраняет информацию о клиенте
     *
     * @param info данные о клиенте.
     */
    fun saveClientInfo(info: CmFullClientInfo): Completable

    fun fetchClientInfo(useCache: Boolean): Single<CmFullClientInfo>

    /**
     * установка состояния приложения клиента
     */
    fun setAppState(appState: Int)

    /**
     * обновление позиции клиента
     *
     * @param myLocation текущая позиция
     */
    fun saveLocation(myLocation: LatLng): Completable

    fun isLocationEnabled(): Boolean
    fun flushClientInfo(): Completable
    fun updateClientInfo(request: UpdateClientInfoRequest): Single<Boolean>

    /**
     * наблюдение за информацией клиента
     */
    fun observeClientInfo(): Observable<CmFullClientInfo>

    /**
     * наблюдение за изменением точки клиента
     */
    fun observeLocation(): Maybe<LatLng>

    fun refreshClientInfo(): Completable

    /**
     * Узнать сохраненные настройки локации
     */
    fun getLocationSettings(): ClientPrefs
}
