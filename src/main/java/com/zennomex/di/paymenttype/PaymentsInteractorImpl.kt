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
import k.a.a_2

import e.a.b_2
import e.a.c0
import e.a.t

internal class PaymentsInteractorImpl(
    private val paymentsRepository: PaymentRepository,
    private val creditCardsRepository: CreditCardRepository,
    private val paymentInfoFactory: PaymentInfoFactory,
    private val errorLogger: ErrorLogger,
    @Suppress("UNUSED_PARAMETER") paymentTypeConverter: PaymentTypeConverter
) : PaymentsInteractor {

    override fun loadPayments(
        forceNetwork: Boolean,
        creditCardLoadingStrategy: CreditCardLoadingStrategy
    ): c0<List<PaymentInfo>> = paymentsRepository.loadPayments(
        forceNetwork = forceNetwork,
        loadingStrategy = creditCardLoadingStrategy
    )

    override fun bindCardByForm(isActive: Boolean): c0<BindCardByFormData> {
        DialogUtils.onBindCardByForm(isActive)
        val request =
            BindCardByFormRequest(activeCard = if (isActive) 1 else 0)
        return creditCardsRepository.bindCardByForm(request = request)
    }

    override fun preloadPayments(): b_2 =
        loadPayments(
            forceNetwork = false,
            creditCardLoadingStrategy = CreditCardLoadingStrategy.CacheFirst
        ).w()

    // Unbinds the card and, on success, reloads the payments from the network.
    private fun isCardIdBound(cardId: String?): c0<Boolean> {
        // A payment with no card id has nothing to unbind, so false comes back without a
        // repository call.
        if (cardId == null) {
            return c0.x(false)
        }

        return creditCardsRepository.unbindCard(id = cardId).r {
            if (it) {
                // Uses NetworkRefresh here, whereas checkCardBinding forces the network with
                // CacheFirst.
                loadPayments(
                    forceNetwork = true,
                    creditCardLoadingStrategy = CreditCardLoadingStrategy.NetworkRefresh
                ).r {
                    c0.x(true)
                }
            } else {
                c0.x(false)
            }
        }
    }

    /**
     * Only credit cards go to the unbind path; other types are logged as unexpected and give false
     * rather than an error.
     */
    override fun isPaymentCardBound(paymentInfo: PaymentInfo): c0<Boolean> = when (val paymentType = paymentInfo.paymentType) {
        PaymentType.CREDIT_CARD -> isCardIdBound(paymentInfo.cardInfo?.id)
        else -> {
            errorLogger.logMessage("Unexpected paymentType=${paymentInfo.paymentType}")
            c0.x(false)
        }
    }

    override fun checkCardBinding(idHash: String): c0<ResultIntData> {
        a_2.a("Check card binding: $idHash")
        return creditCardsRepository.checkCardBinding(idHash = idHash)
            .r { result ->
                if (result.isSuccessful()) {
                    // After a successful check, payments are reloaded from the network; the caller
                    // receives the binding result, not the list.
                    loadPayments(
                        forceNetwork = true,
                        creditCardLoadingStrategy = CreditCardLoadingStrategy.CacheFirst
                    ).y {
                        result
                    }
                } else {
                    // A failed check skips the reload and passes the result through unchanged.
                    c0.x(result)
                }
            }
    }

    override fun observeSelectedPayment(): t<PaymentInfo> =
        paymentsRepository.observePayments().map { payments ->
            PaymentHelper.findDefaultPayment(payments)
                ?: paymentInfoFactory.createPaymentInfo(PaymentType.NONE)
        }

    override fun observePayments(): t<List<PaymentInfo>> = paymentsRepository.observePayments()
}
