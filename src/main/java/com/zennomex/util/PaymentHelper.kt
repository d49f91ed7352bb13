/*
 * Turns a client's allowed payment types and saved cards into an ordered list of PaymentInfo
 * options, and offers lookups and display helpers over such a list. The lookup methods take a list
 * such as the one buildPaymentList returns and find a previous choice or the default entry in it.
 * The display methods map an option or a type to text and drawables through ResourceProvider and
 * R. Every method is stateless and @JvmStatic, so Java code can call them without INSTANCE.
 */
package com.zennomex.util

import com.zennomex.api.entities.CardInfo
import com.zennomex.api.entities.PaymentInfo
import com.zennomex.api.entities.PaymentType
import com.zennomex.entity.CmFullClientInfo
import pro.taxi777.Taxi777.R

object PaymentHelper {

    /**
     * @param cards list of cards
     *
     * @return list of PaymentInfo in the order of the client's available payment types
     */
    @JvmStatic
    fun buildPaymentList(
            fullClientInfo: CmFullClientInfo,
            cards: List<CardInfo>,
            googlePayEnabled: Boolean,
            paymentInfoFactory: PaymentInfoFactory
        ): List<PaymentInfo> {
        // Output order follows the client's list, and an empty list falls back to every enum value
        // in declaration order; a type listed twice adds its entries twice. Example: types
        // [CREDIT_CARD, CASH] with two cards give [card 1, card 2, cash].
        val allAvailablePaymentTypes = if (fullClientInfo.availablePaymentTypes.isEmpty()) {
            // Fall back to every payment type
            PaymentType.values().toList()
        } else {
            fullClientInfo.availablePaymentTypes
        }
        val paymentList = mutableListOf<PaymentInfo>()
        for (paymentType in allAvailablePaymentTypes) {
            // Types without a branch here, such as MTS_MONEY, APPLE_PAY and NONE, never add an
            // entry.
            when (paymentType) {
                PaymentType.CASH -> {
                    val paymentInfo = paymentInfoFactory.createPaymentInfo(PaymentType.CASH)
                    paymentList.add(paymentInfo)
                }
                PaymentType.BONUS -> {
                    if (fullClientInfo.canUseBonus) {
                        val bonus = paymentInfoFactory.createPaymentInfo(PaymentType.BONUS).apply {
                            // Parsed from the bonus string, so "150" gives 150 while a missing or
                            // non-integer value such as "12.5" leaves availableAmount null.
                            availableAmount = fullClientInfo.bonus?.toIntOrNull()
                        }
                        paymentList.add(bonus)
                    }
                }
                PaymentType.CREDIT_CARD -> {
                    // One entry per saved card in the given order; an empty card list adds nothing
                    // for this type.
                    for (card in cards) {
                        val paymentInfo = paymentInfoFactory.createPaymentInfo(PaymentType.CREDIT_CARD).apply {
                            cardInfo = card
                        }
                        paymentList.add(paymentInfo)
                    }
                }
                PaymentType.CORPORATION -> {
                    // continue moves on to the next payment type, so corporate entries appear only
                    // when non-cash use is allowed and at least one corporation exists.
                    if (!fullClientInfo.canUseNoCash || fullClientInfo.corporations.isEmpty()) {
                        continue
                    }

                    for (corporation in fullClientInfo.corporations) {
                        val paymentInfo = paymentInfoFactory.createPaymentInfo(
                            PaymentType.CORPORATION,
                            corporation.name
                        ).apply {
                            corporationId = corporation.id
                            corporationStatus = corporation.corporationStatus
                        }
                        paymentList.add(paymentInfo)
                    }
                }
                PaymentType.GOOGLE_PAY -> {
                    val capabilities = fullClientInfo.capabilities
                    // A null capabilities object hides Google Pay even when the flag is on.
                    if (googlePayEnabled &&
                        capabilities != null &&
                        !capabilities.isGooglePayDisabled
                    ) {
                        val paymentInfo = paymentInfoFactory.createPaymentInfo(PaymentType.GOOGLE_PAY)
                        paymentList.add(paymentInfo)
                    }
                }
                else -> {
                }
            }
        }
        return paymentList
    }

    @JvmStatic
    fun indexOfMatchingPayment(info: PaymentInfo?, paymentList: List<PaymentInfo>): Int {
        if (paymentList.isEmpty()) {
            return -1
        }
        // With no previous choice, the first entry marked default is chosen, or -1 if none is.
        if (info == null) {
            return paymentList.indexOfFirst { it.isDefaultPayment }
        }

        // Matches on type plus card id for cards or corporation id for corporations; other types
        // match on type alone. Example: a card with id 7 in [cash, card 5, card 7] gives 2.
        val index = paymentList.indexOfFirst { it.paymentType == info.paymentType &&
                when (it.paymentType) {
                    PaymentType.CREDIT_CARD -> it.cardInfo?.id == info.cardInfo?.id
                    PaymentType.CORPORATION -> it.corporationId == info.corporationId
                    else -> true
                }
            }
        return if (index != -1) index else -1
    }

    /**
     * Returns the first entry marked default, or null; indexOfDefaultPayment gives that entry's
     * position, or -1.
     */
    @JvmStatic
    fun findDefaultPayment(paymentInfoList: List<PaymentInfo>): PaymentInfo? {
        for (paymentInfo in paymentInfoList) {
            if (paymentInfo.isDefaultPayment) {
                return paymentInfo
            }
        }
        return null
    }

    @JvmStatic
    fun indexOfDefaultPayment(paymentInfoList: List<PaymentInfo>): Int {
        for ((index, paymentInfo) in paymentInfoList.withIndex()) {
            if (paymentInfo.isDefaultPayment) {
                return index
            }
        }
        return -1
    }

    /**
     * Entries without a card use their own paymentName; a card whose pan is null or empty gets the
     * generic bank card text; otherwise the pan is formatted into payment_card_mask.
     */
    @JvmStatic
    fun getPaymentName(paymentInfo: PaymentInfo, resourceUtils: ResourceProvider): String {
        val masPan = paymentInfo.cardInfo?.pan
        return when {
            paymentInfo.cardInfo == null -> paymentInfo.paymentName
            masPan.isNullOrEmpty() -> {
                resourceUtils.getString(R.string.bank_card)
            }
            else -> resourceUtils.getStringFormatted(R.string.payment_card_mask, masPan)
        }
    }

    /**
     * Card icons follow the brand, with the generic card icon for an unknown brand or a missing
     * cardInfo; types with no branch, such as APPLE_PAY, also get the generic card icon.
     */
    @JvmStatic
    fun getPaymentIconRes(item: PaymentInfo): Int {
        return when (item.paymentType) {
            PaymentType.CASH -> R.drawable.ic_payment_cash
            PaymentType.BONUS -> R.drawable.ic_bonus
            PaymentType.MTS_MONEY -> R.drawable.ic_payment_mts_money
            PaymentType.CORPORATION -> R.drawable.ic_payment_corporation
            PaymentType.GOOGLE_PAY -> R.drawable.ic_google_pay_payment_method
            PaymentType.NONE -> R.drawable.ic_payment_not_chosen
            PaymentType.CREDIT_CARD -> {
                when (item.cardInfo?.type) {
                    CardInfo.CardType.VISA -> R.drawable.ic_payment_visa
                    CardInfo.CardType.MASTER_CARD -> R.drawable.ic_payment_master_card
                    CardInfo.CardType.MAESTRO -> R.drawable.ic_payment_maestro
                    CardInfo.CardType.MIR -> R.drawable.ic_payment_mir
                    else -> R.drawable.ic_payment_credit_card
                }
            }
            else -> R.drawable.ic_payment_credit_card
        }
    }

    /**
     * Types with no name here, such as NONE, give null.
     */
    @JvmStatic
    fun getPaymentTypeName(paymentType: PaymentType, resourceUtils: ResourceProvider): String? {
        return when (paymentType) {
            PaymentType.CASH -> resourceUtils.getString(R.string.payment_cash)
            PaymentType.BONUS -> resourceUtils.getString(R.string.payment_bonus)
            PaymentType.CREDIT_CARD -> resourceUtils.getString(R.string.payment_credit_card)
            PaymentType.CORPORATION -> resourceUtils.getString(R.string.payment_corporation)
            PaymentType.GOOGLE_PAY -> resourceUtils.getString(R.string.payment_google_pay)
            PaymentType.APPLE_PAY -> resourceUtils.getString(R.string.payment_apple_pay)
            PaymentType.MTS_MONEY -> resourceUtils.getString(R.string.payment_mts_money)
            else -> null
        }
    }

    @JvmStatic
    fun hasCreditCardPayment(paymentList: List<PaymentInfo>): Boolean {
        return paymentList.any{ it.paymentType == PaymentType.CREDIT_CARD }
    }
}
