package com.zennomex.repository.auth

import com.zennomex.api.request.UpdateClientInfoRequest
import com.zennomex.auth.ClientInfoStore
import com.zennomex.data.network.ApiRepository
import com.zennomex.entity.CmFullClientInfo
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.errorreporting.Logger
import com.zennomex.logger.AppLogger
import com.zennomex.logger.putAuthToken
import com.zennomex.logger.putUserId
import com.zennomex.logger.removeAuthToken
import com.zennomex.logger.removeUserId
import com.zennomex.map.LatLng
import com.zennomex.mapping.ClientInfoMapper
import com.zennomex.preferences.AppPrefs
import com.zennomex.preferences.ClientPrefs
import com.zennomex.rx.BehaviorRelay
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import timber.log.Timber

/**
 * Client account kept in ClientPrefs: read from there, loaded from the server by getclientinfo,
 * changed by updateclientinfo and signed out by v2/sign_out, all through ApiRepository. Every
 * info loaded or saved here is passed on to the observers of [observeClientInfo].
 */
class ClientInfoRepositoryImpl(
    private val clientPrefs: ClientPrefs,
    private val apiRepository: ApiRepository,
    private val appPrefs: AppPrefs,
    private val clientInfoMapper: ClientInfoMapper,
    private val appLogger: AppLogger,
    private val errorLogger: ErrorLogger,
    private val logger: Logger
) : ClientInfoStore {

    private val clientInfoRelay: BehaviorRelay<CmFullClientInfo> = BehaviorRelay.create()

    private fun publish(info: CmFullClientInfo) {
        // The support log carries the ids of the client the app currently works for.
        logger.putUserId(info.userId)
        clientInfoRelay.accept(info)
    }

    override fun saveClientInfo(info: CmFullClientInfo): Completable =
        clientPrefs.saveClientInfoCompletable(info)
            .andThen(clientPrefs.fullClientInfoSingle)
            .doOnSuccess(::publish)
            .ignoreElement()

    /**
     * true loads the info (getclientinfo) and the capabilities (getcapabilities) from the server and
     * stores both; false reads the stored info, which is empty for a client that never signed in.
     */
    override fun fetchClientInfo(forceFetch: Boolean): Single<CmFullClientInfo> =
        if (forceFetch) {
            apiRepository.clientInfo
                .map(clientInfoMapper::toFullClientInfo)
                .flatMapCompletable(clientPrefs::saveClientInfoCompletable)
                .andThen(apiRepository.capabilities.flatMapCompletable(clientPrefs::saveCapabilities))
                .andThen(clientPrefs.fullClientInfoSingle)
                .doOnSuccess(::publish)
        } else {
            clientPrefs.fullClientInfoSingle
        }

    /**
     * The count of unread support messages (a support push sets it, opening the chat clears it): stored
     * with the client info and passed on to its observers, the drawer's badge among them.
     */
    override fun setAppState(appState: Int) {
        val info = clientPrefs.fullClientInfo.copy(unreadMessagesCount = appState)
        clientPrefs.saveClientInfo(info)
        publish(info)
    }

    override fun saveLocation(myLocation: LatLng): Completable =
        Completable.fromAction { clientPrefs.setLastPickUpLatLng(myLocation) }

    /**
     * True for a signed-in client: an auth token and stored client info.
     */
    override fun isLocationEnabled(): Boolean = clientPrefs.isAuthorized()

    /**
     * Signs the client out on the server when signed in, then wipes ClientPrefs. A failed sign-out
     * request is recorded and does not keep the local data.
     */
    override fun flushClientInfo(): Completable =
        Completable.defer {
            if (clientPrefs.isAuthorized()) {
                apiRepository.logout()
                    .ignoreElement()
                    .doOnError { errorLogger.logMessageWithThrowable("Fail to sign out", it) }
                    .onErrorComplete()
            } else {
                Completable.complete()
            }
        }
            .andThen(clientPrefs.clearAllAsync())
            .doOnComplete {
                logger.removeUserId()
                logger.removeAuthToken()
            }

    /**
     * Emits whether the server reports the change as saved; a saved change is loaded back
     * (getclientinfo), so the observers (profile, drawer) show it.
     */
    override fun updateClientInfo(request: UpdateClientInfoRequest): Single<Boolean> =
        apiRepository.updateClientInfo(request)
            .map { it.isSuccessful }
            .flatMap { saved -> if (saved) fetchClientInfo(true).map { saved } else Single.just(saved) }

    override fun observeClientInfo(): Observable<CmFullClientInfo> = clientInfoRelay.observe()

    /**
     * The last pick-up point stored by [saveLocation]; empty when none is stored.
     */
    override fun observeLocation(): Maybe<LatLng> =
        Maybe.fromCallable { clientPrefs.lastPickUpLatLng }

    /**
     * Reloads the capabilities from the server (getcapabilities), then passes the stored info,
     * with them, to the observers.
     */
    override fun refreshClientInfo(): Completable =
        apiRepository.capabilities
            .flatMapCompletable(clientPrefs::saveCapabilities)
            .andThen(clientPrefs.fullClientInfoSingle)
            .doOnSuccess {
                Timber.d("Client info refreshed")
                publish(it)
            }
            .ignoreElement()

    override fun getLocationSettings(): ClientPrefs = clientPrefs
}
