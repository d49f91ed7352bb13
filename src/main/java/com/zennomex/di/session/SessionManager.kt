/*
 * Implements ClientInteractor by composing Rx chains over the injected stores and repositories.
 * Profile changes follow one path: build an UpdateClientInfoRequest, send it through
 * clientRepository.updateClientInfo, and treat a false result as IOException, then either reload
 * or save locally. Capability getters read the stored client info on each call and fall back to
 * fixed defaults when capabilities are null. The class has no mutable fields of its own; all
 * shared state lives in the injected stores. logout runs its cleanup steps strictly in sequence.
 */
package com.zennomex.di.session

import com.zennomex.api.entities.ClientDefaultOptions
import com.zennomex.api.entities.PaymentInfo
import com.zennomex.api.request.UpdateClientInfoRequest
import com.zennomex.auth.ClientInfoStore
import com.zennomex.creditcards.CreditCardRepository
import com.zennomex.creditcards.PaymentRepository
import com.zennomex.device2.DeviceInfo
import com.zennomex.driver.tracking.DriversRepository
import com.zennomex.orders.internal.OrderRepository
import com.zennomex.promocard.PromoRepository
import com.zennomex.search.AddressRepository
import com.zennomex.di.paymenttype.CreditCardLoadingStrategy
import com.zennomex.entity.ClientCapabilities
import com.zennomex.entity.CmFullClientInfo
import com.zennomex.errorreporting.Logger
import com.zennomex.logger.AppLogger
import com.zennomex.logger.putDeviceId
import com.zennomex.logger.putSessionId
import com.zennomex.util.booleanToInt
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.IOException
import java.util.concurrent.TimeUnit

class SessionManager(
        private val appDataRepository: DeviceInfo,
        private val clientRepository: ClientInfoStore,
        private val promoRepository: PromoRepository,
        private val paymentsRepository: PaymentRepository,
        private val creditCardsRepository: CreditCardRepository,
        private val addressesRepository: AddressRepository,
        private val ordersRepository: OrderRepository,
        private val driversRepository: DriversRepository,
        private val analytics: AppLogger,
        private val logger: Logger
) : ClientInteractor {

    /**
     * Re-read from the store on every access, so getters see the latest saved client info; null
     * makes each capability getter use its default.
     */
    private val capabilities: ClientCapabilities?
        get() = clientRepository.getLocationSettings().fullClientInfo.capabilities

    override fun isAuthorized(): Boolean {
        return clientRepository.isLocationEnabled()
    }

    override fun clientId(): Int? {
        // The stored user id is a string: "42" gives 42, while null or "abc" gives null.
        return clientRepository.getLocationSettings().userId?.toIntOrNull()
    }

    override fun loadClientInfo2(ignoreCache: Boolean): Single<CmFullClientInfo> {
        return clientRepository.fetchClientInfo(ignoreCache)
    }

    override fun observeClientInfo(): Observable<CmFullClientInfo> {
        return clientRepository.observeClientInfo()
    }

    override fun updateClientInfo(
            name: String?,
            phone: String?,
            email: String?,
            defaultOptions: ClientDefaultOptions?,
            skipEmpties: Boolean
    ): Single<Boolean> {
        // The request is built only on subscription, so the argument check runs per subscriber;
        // errors from the store pass through the flatMap unchanged.
        return Single.create<UpdateClientInfoRequest> { emitter ->
            if ((name == null && phone == null && email == null && defaultOptions == null) && !emitter.isDisposed) {
                emitter.onError(IllegalArgumentException("Nothing to update: all arguments are null"))
                return@create
            }

            // With skipEmpties false, a call with only email set also sends name, phone and
            // options as emptied.
            val request = if (skipEmpties) {
                // Set only passed properties
                UpdateClientInfoRequest.newChangeOnlyFilledRequest(name, phone, email, defaultOptions)
            } else {
                // Also "disable" all properties which have null value
                UpdateClientInfoRequest.newChangeFilledAndEmptyRequest(name, phone, email, defaultOptions)
            }

            if (!emitter.isDisposed) {
                emitter.onSuccess(request)
            }
        }
                .flatMap { request -> clientRepository.updateClientInfo(request) }
    }

    override fun updateNotificationSettings(
            sendEmailInvoice: Boolean?,
            blockIvr: Boolean?,
            blockNotify: Boolean?,
            blockAll: Boolean?
    ): Single<CmFullClientInfo> {
        // Reading cached info is enough here because it only decides whether the invoice option
        // changes; DefaultOptionsMapper guarantees a non-null defaults object.
        return loadClientInfo2(false)
                .map(DefaultOptionsMapper)
                .flatMap { defaults ->
                    Single.fromCallable {
                        // The options are sent only on a real change. For example,
                        // sendEmailInvoice = true while defaults already has it true gives null,
                        // so just the three block flags go out.
                        val defaultOptions: ClientDefaultOptions? = if (sendEmailInvoice != null
                                && defaults.isSendEmailInvoice != sendEmailInvoice) {
                            defaults.copy(sendEmailInvoice.booleanToInt())
                        } else {
                            null
                        }
                        // blockIvr, blockNotify and blockAll are always forwarded as given; with
                        // change-only semantics, null ones are left unchanged.
                        UpdateClientInfoRequest.newChangeOnlyFilledRequest(
                                null, null, null, defaultOptions,
                                null, blockIvr, blockNotify, blockAll
                        )
                    }
                }
                .flatMap { clientRepository.updateClientInfo(it) }
                .flatMap { update ->
                    if (update) {
                        // Reload bypasses the cache so the caller receives the server state after
                        // the update, not the stale copy read above.
                        loadClientInfo2(true)
                    } else {
                        Single.error(IOException("Fail to update client info"))
                    }
                }
    }

    override fun setPaymentInfo(paymentInfo: PaymentInfo): Single<List<PaymentInfo>> {
        // Updates the server default options first, then the local copy, and only then loads
        // payments; any failure skips loadPayments.
        return clientRepository.fetchClientInfo(false)
                // we need to update server with correct paymentInfo.
                .flatMapCompletable { fullInfo ->

                    if (!fullInfo.hasAuthCredentials()) {
                        // Without auth credentials nothing is sent or saved, but the chain still
                        // goes on to load payments.
                        return@flatMapCompletable Completable.complete()
                    }

                    // client may have no default options
                    val options = fullInfo.defaultOptions ?: ClientDefaultOptions()
                    // set the new payment info as default
                    options.setPaymentInfo(paymentInfo)
                    timber.log.Timber.d("Set client default options manually: %s", options)


                    // skipEmpties = true with null name, phone and email sends only the options.
                    return@flatMapCompletable updateClientInfo(null, null, null, options, true)
                            .flatMapCompletable { updated ->
                                if (updated) {
                                    // The local cache is written only after the server accepts,
                                    // keeping both copies consistent.
                                    clientRepository.saveClientInfo(fullInfo.copy(defaultOptions = options))
                                } else {
                                    Completable.error(IOException("Fail to update client info"))
                                }
                            }

                }
                .andThen(paymentsRepository.loadPayments(true, CreditCardLoadingStrategy.CacheFirst))
    }

    override fun setDefaultCardId(cardId: Int?) {
        // Synchronous write to the location settings; null is passed on as is.
        clientRepository.getLocationSettings().setDefaultCardId(cardId)
    }

    override fun setSendEmailInvoice(sendEmailInvoice: Boolean): Single<Boolean> {
        // The resulting Single can only succeed with true, because UpdateResultMapper turns false
        // into an IOException.
        return Single.fromCallable {
            UpdateClientInfoRequest.newChangeOnlyFilledRequest(null, null, null, null, sendEmailInvoice)
        }.flatMap { request ->
            clientRepository.updateClientInfo(request).flatMap(UpdateResultMapper)
        }
    }

    override fun isPricesVisible(): Boolean {
        // Defaults to false when capabilities are missing.
        return capabilities?.isCustomPriceLabel ?: false
    }

    override fun isTariffsSelectable(): Boolean {
        return capabilities?.isNeedShowExtendedTariffDescription ?: false
    }

    override fun getTripRouteRefreshInterval(): Long {
        // Seconds become milliseconds and negatives are clamped, for example 5 → 5000 and -3 → 0.
        // Missing capabilities give 10000.
        return capabilities?.let { capabilities ->
            val clientSeconds = capabilities.routeOnWayMinUpdateDelay.toLong().coerceAtLeast(0L)
            TimeUnit.SECONDS.toMillis(clientSeconds)
        } ?: TimeUnit.SECONDS.toMillis(10)
    }

    /**
     * Same rule as getTripRouteRefreshInterval, read from routeToClientMinUpdateDelay.
     */
    override fun getDriverRouteRefreshInterval(): Long {
        return capabilities?.let { capabilities ->
            val clientSeconds = capabilities.routeToClientMinUpdateDelay.toLong().coerceAtLeast(0L)
            TimeUnit.SECONDS.toMillis(clientSeconds)
        } ?: TimeUnit.SECONDS.toMillis(10)
    }

    override fun getPriorityLevel(): Int {
        // maxDestinationCount is clamped to 0..4 and then shifted by one: 7 → 5, 2 → 3, -1 → 1,
        // and missing capabilities → 1.
        return 1 + (capabilities?.let { capabilities ->
            capabilities.maxDestinationCount.coerceAtLeast(0).coerceAtMost(4)
        } ?: 0)
    }

    override fun getLastOrderedTariffGroupId(): Int? = clientRepository.getLocationSettings().lastSelectedTariffGroupId

    override fun saveLastOrderedTariffGroup(tariffGroupId: Int) {
        // Stored on the location settings object and read back by getLastOrderedTariffGroupId.
        clientRepository.getLocationSettings().lastSelectedTariffGroupId = tariffGroupId
    }

    override fun setLastReadIndex(seconds: Int) {
        // The value is passed to setAppState unchanged.
        clientRepository.setAppState(seconds)
    }

    override fun logout(): Completable {
        // The andThen Completables are obtained when logout() is called, but each is subscribed
        // only after the previous one completes. An error stops every later step, and
        // refreshTokens runs only if the whole chain completes.
        return clientRepository.flushClientInfo()
                .andThen(creditCardsRepository.clearCreditCards())
                .andThen(addressesRepository.clearCache())
                .andThen(promoRepository.refreshPromoCards())
                .andThen(promoRepository.clearCoupons())
                .andThen(Completable.fromAction {
                    // Must run before the next two steps, so the logger receives the session and
                    // device ids as they stand after the reset.
                    appDataRepository.preferences.resetKeepingValues()
                })
                .andThen(Completable.fromAction {
                    val store = appDataRepository.preferences
                    logger.putSessionId(store.sessionId)
                })
                .andThen(Completable.fromAction {
                    val store = appDataRepository.preferences
                    logger.putDeviceId(store.deviceId)
                })
                .andThen(Completable.fromAction {
                    driversRepository.resetRoute()
                })
                .andThen(ordersRepository.cancelOrderCompletable())
                .andThen(Completable.fromAction {
                    analytics.logLogout()
                })
                .andThen(clientRepository.refreshClientInfo())
                .doOnComplete { appDataRepository.refreshTokens() }
    }
}
