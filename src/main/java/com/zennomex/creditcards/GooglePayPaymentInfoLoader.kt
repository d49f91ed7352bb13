/*
 * Builds the list of payment methods by joining client info, saved credit cards and a Google Pay
 * readiness check, and publishes each result through a relay that observers read. At construction
 * the relay is seeded with an empty list and the readiness check starts. If location is enabled, a
 * cache-first load also starts on the io scheduler. The readiness answer lands in its own relay,
 * which is raced against a ten-second timer that yields false. Each load zips the three sources
 * and flags at most one default entry. It then pushes the list into the payment relay and calls
 * markStopped; any error in the zip becomes an empty list.
 */
package com.zennomex.creditcards

import android.content.Context
import com.zennomex.api.entities.CardInfo
import com.zennomex.api.entities.PaymentInfo
import com.zennomex.api.entities.PaymentType
import com.zennomex.di.paymenttype.CreditCardLoadingStrategy
import com.zennomex.entity.CmFullClientInfo
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.rx.BehaviorRelay
import com.zennomex.retry.BaseRepository
import com.zennomex.auth.ClientInfoStore
import com.zennomex.util.GooglePayRequests
import com.zennomex.util.PaymentInfoFactory
import com.zennomex.util.PaymentHelper.buildPaymentList
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class GooglePayPaymentInfoLoader(
        private val clientRepository: ClientInfoStore,
        private val creditCardsRepository: CreditCardRepository,
        private val googlePayUtils: GooglePayRequests,
        private val errorLogger: ErrorLogger,
        private val paymentInfoFactory: PaymentInfoFactory,
        context: Context
) : BaseRepository(), PaymentRepository {

    companion object {
        /**
         * Ten seconds, which is 10,000 ms; the readiness check gets this long before Google Pay is
         * taken as unsupported.
         */
        private val TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(10)
    }

    private val paymentsClient: PaymentsClient =
            Wallet.getPaymentsClient(context, googlePayUtils.walletOptions())
    /**
     * Latest payment list, written in init and by every load through doOnSuccess.
     */
    private val paymentsSubject: BehaviorRelay<List<PaymentInfo>> = BehaviorRelay.create()
    /**
     * Readiness result, written only by checkGooglePayAvailability, with false on a
     * request-building or API failure.
     */
    private val googlePaySupportedSubject: BehaviorRelay<Boolean> = BehaviorRelay.create()

    private val emptyPayments: List<PaymentInfo> = emptyList()

    init {
        // Seeding first gives the relay a value before any load has finished.
        paymentsSubject.accept(emptyPayments)
        // The check must start before the load, because each load waits on this relay or on the
        // timeout.
        checkGooglePayAvailability()
        if (clientRepository.isLocationEnabled()) {
            // Forces a client info fetch and hands the subscription to setInitDisposable, which
            // lets a later public load stop it first.
            loadPayments(true, CreditCardLoadingStrategy.CacheFirst)
                    .doOnSubscribe(FunctionConsumer(::setInitDisposable))
                    .subscribeOn(Schedulers.io())
                    .subscribe(LoadedCardsLogger, FunctionConsumer(ThrowableLogger))
        }
    }

    private fun createIsReadyToPayJson(): JSONObject {
        // The request JSON is the base request plus an allowedPaymentMethods array holding the
        // single card method.
        val isReadyToPayRequest: JSONObject = googlePayUtils.baseRequest()
        isReadyToPayRequest.put(
                "allowedPaymentMethods", JSONArray().put(googlePayUtils.cardPaymentMethod()))
        return isReadyToPayRequest
    }

    // Emits false once the availability check has taken too long.
    private fun createTimeoutObservable(): Observable<Boolean> = Completable.timer(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .toSingle(FalseCallable)
            .doOnSuccess { errorLogger.logMessage("GooglePay check timeout event") }
            .toObservable()

    private fun checkGooglePayAvailability() {
        // A malformed request is logged and recorded, then reported as unsupported instead of
        // throwing from the constructor.
        val request = try {
            IsReadyToPayRequest.fromJson(createIsReadyToPayJson().toString())
        } catch (e: JSONException) {
            Timber.e(e)
            errorLogger.recordThrowable(e)
            null
        }

        if (request == null) {
            googlePaySupportedSubject.accept(false)
            return
        }
        val task = paymentsClient.isReadyToPay(request)

        // Runs asynchronously when the task completes; getResult rethrows an API failure as
        // ApiException, and a null result counts as false.
        task.addOnCompleteListener {
            val isSupported = try {
                it.getResult(ApiException::class.java) ?: false
            } catch (e: ApiException) {
                Timber.e(e)
                errorLogger.recordThrowable(e)

                false
            }
            googlePaySupportedSubject.accept(isSupported)
        }
    }

    // Whichever comes first: the availability check result or the timeout.
    private fun isGooglePaySupported(): Single<Boolean> =
            createTimeoutObservable()
                    .mergeWith(googlePaySupportedSubject.observe())
                    .firstOrError()

    /**
     * Clears every flag, then flags only the first entry that matches defaultOptions; with no
     * options, nothing stays flagged.
     */
    private fun applyDefaultPaymentSelection(clientInfo: CmFullClientInfo,
            paymentList: List<PaymentInfo>) {
        paymentList.forEach { it.isDefaultPayment = false }

        val options = clientInfo.defaultOptions ?: return
        // Here we select only one payment type, which fits all conditions.
        var isBreak = false
        val paymentType = options.paymentType

        paymentList.forEach { info ->
            if (isBreak) return@forEach
            if (info.paymentType != paymentType) return@forEach
            when (paymentType) {
                PaymentType.CREDIT_CARD -> {
                    val cardInfo: CardInfo = info.cardInfo ?: return@forEach
                    // For example, a cardId of 42 matches only a card whose id is the string "42";
                    // a card with a null id never matches.
                    val actualCardId = options.cardId.toString()
                    if (cardInfo.id == null || cardInfo.id != actualCardId) return@forEach

                    info.isDefaultPayment = true
                    isBreak = true
                }
                PaymentType.CORPORATION -> {
                    val corpId = options.corporationId
                    // A corporationId of 0 matches no entry, so no corporate payment becomes the
                    // default.
                    if (corpId == 0 || corpId.toString() != info.corporationId) return@forEach

                    info.isDefaultPayment = true
                    isBreak = true
                }
                // Other payment types match by type alone.
                else -> {
                    info.isDefaultPayment = true
                    isBreak = true
                }
            }
        }
    }

    private fun loadPayments(forceFetch: Boolean,
            creditCardLoadingStrategy: CreditCardLoadingStrategy): Single<List<PaymentInfo>> {
        // Zip emits once all three sources succeed; a card loading error becomes an empty card
        // list, so only client info or readiness failures empty the whole result.
        return Single.zip(
                clientRepository.fetchClientInfo(forceFetch),
                creditCardsRepository.loadCreditCards(creditCardLoadingStrategy)
                        .onErrorReturn { emptyList<CardInfo>() },
                isGooglePaySupported(),
                Function3<CmFullClientInfo, List<CardInfo>, Boolean, List<PaymentInfo>> { fullClientInfo, cards,
                        googlePaySupported ->
                    val paymentInfoList: List<PaymentInfo> = buildPaymentList(
                            fullClientInfo,
                            cards,
                            googlePaySupported && !googlePayUtils.isProductionEnvironment(),
                            paymentInfoFactory
                    )

                    // Flags are set in place on the list that zip then emits.
                    applyDefaultPaymentSelection(fullClientInfo, paymentInfoList)
                    paymentInfoList
                }
        ).onErrorReturnItem(emptyPayments)
                .doOnSuccess(Consumer { paymentInfoList ->
                    Timber.d("Payments are loaded: ${paymentInfoList.size}")
                    paymentsSubject.accept(paymentInfoList)
                    markStopped()
                })
    }

    /**
     * isStopInitialization becomes forceFetch, and the load is subscribed only after
     * stopInitialization completes.
     */
    override fun loadPayments(isStopInitialization: Boolean,
            creditCardLoadingStrategy: CreditCardLoadingStrategy,
            isSmsEnabled: Boolean,
            refreshFirst: Boolean): Single<List<PaymentInfo>> {
        return stopInitialization().andThen(loadPayments(isStopInitialization, creditCardLoadingStrategy))
    }

    override fun observePayments(): Observable<List<PaymentInfo>> = paymentsSubject.observe()
}
