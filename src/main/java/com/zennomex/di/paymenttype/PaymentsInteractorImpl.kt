/*
 * Handles payment methods by delegating to a payment repository and a card repository. After the
 * server confirms a card change, either an unbinding or a successful binding check, the code
 * forces a network reload with NetworkRefresh. The result is emitted only after that reload
 * succeeds, and if the reload fails the whole operation fails. preloadPayments uses the same load
 * path with CacheFirst and discards the list. The selected payment is recomputed on each emission
 * of the repository's payment stream.
 */
package com.zennomex.di.paymenttype

import com.zennomex.api.entities.BindCardByFormData
import com.zennomex.api.entities.PaymentInfo
import com.zennomex.api.entities.PaymentType
import com.zennomex.api.entities.ResultIntData
import com.zennomex.api.request.BindCardByFormRequest
import com.zennomex.converter.PaymentTypeConverter
import com.zennomex.creditcards.CreditCardRepository
import com.zennomex.creditcards.PaymentRepository
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.util.DialogUtils
import com.zennomex.util.PaymentHelper
import com.zennomex.util.PaymentInfoFactory
import timber.log.Timber

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.Observable

internal class PaymentsInteractorImpl(
    private val paymentsRepository: PaymentRepository,
    private val creditCardsRepository: CreditCardRepository,
    private val paymentInfoFactory: PaymentInfoFactory,
    private val errorLogger: ErrorLogger,
    @Suppress("UNUSED_PARAMETER") paymentTypeConverter: PaymentTypeConverter
) : PaymentsInteractor {

    /**
     * Every load in this class goes through here, so changing this delegation also changes
     * preloading, removal and binding checks.
     */
    override fun loadPayments(
        forceNetwork: Boolean,
        creditCardLoadingStrategy: CreditCardLoadingStrategy
    ): Single<List<PaymentInfo>> = paymentsRepository.loadPayments(
        forceRefresh = forceNetwork,
        creditCardLoadingStrategy = creditCardLoadingStrategy
    )

    override fun bindCardByForm(isActive: Boolean): Single<BindCardByFormData> {
        // This runs when the method is called, before anyone subscribes, so it happens even if the
        // returned Single is never subscribed.
        DialogUtils.onBindCardByForm(isActive)
        val request =
            BindCardByFormRequest(isFavorite = if (isActive) 1 else 0)
        return creditCardsRepository.bindCardByForm(request = request)
    }

    /**
     * Reads cache-first without forcing the network, and keeps only completion or error.
     */
    override fun preloadPayments(): Completable =
        loadPayments(
            forceNetwork = false,
            creditCardLoadingStrategy = CreditCardLoadingStrategy.CacheFirst
        ).ignoreElement()

    // Unbinds the card and, on success, reloads the payments from the network.
    private fun isCardIdBound(cardId: String?): Single<Boolean> {
        // A card without an id is reported as not removed, and no network call is made.
        if (cardId == null) {
            return Single.just(false)
        }

        // If the unbind result is false, no reload happens and false is returned.
        return creditCardsRepository.unbindCard(id = cardId).flatMap {
            if (it) {
                // Uses NetworkRefresh here, as checkCardBinding does.
                loadPayments(
                    forceNetwork = true,
                    creditCardLoadingStrategy = CreditCardLoadingStrategy.NetworkRefresh
                ).flatMap {
                    // The reloaded list is dropped. true comes only after a successful reload, and
                    // a reload error arrives as an error, not as false.
                    Single.just(true)
                }
            } else {
                Single.just(false)
            }
        }
    }

    /**
     * Only credit cards can be removed. A card whose cardInfo or id is null yields false through
     * isCardIdBound.
     */
    override fun removePayment(paymentInfo: PaymentInfo): Single<Boolean> = when (val paymentType = paymentInfo.paymentType) {
        PaymentType.CREDIT_CARD -> isCardIdBound(paymentInfo.cardInfo?.id)
        else -> {
            // Logged at call time. No repository is called for other payment types.
            errorLogger.logMessage("Unexpected paymentType=${paymentInfo.paymentType}")
            Single.just(false)
        }
    }

    override fun checkCardBinding(idHash: String): Single<ResultIntData> {
        // Logs the idHash at call time, not on subscription.
        Timber.d("Check card binding: $idHash")
        return creditCardsRepository.isCreditCardBound(idHash = idHash)
            .flatMap { result ->
                if (result.isSuccessful) {
                    // A successful check triggers a forced reload, and the original result is
                    // emitted only after the reload succeeds.
                    loadPayments(
                        forceNetwork = true,
                        creditCardLoadingStrategy = CreditCardLoadingStrategy.NetworkRefresh
                    ).map {
                        result
                    }
                } else {
                    // An unsuccessful result is passed through unchanged, with no reload.
                    Single.just(result)
                }
            }
    }

    /**
     * For each payment-list emission, downstream gets the default payment or a PaymentInfo built
     * for PaymentType.NONE, never null.
     */
    override fun observeSelectedPayment(): Observable<PaymentInfo> =
        paymentsRepository.observePayments().map { payments ->
            PaymentHelper.findDefaultPayment(payments)
                ?: paymentInfoFactory.createPaymentInfo(PaymentType.NONE)
        }

    /**
     * Raw list stream, with no default selection applied.
     */
    override fun observePayments(): Observable<List<PaymentInfo>> = paymentsRepository.observePayments()
}
