package com.zennomex.creditcards

import com.zennomex.api.entities.BindCardByFormData
import com.zennomex.api.entities.CardInfo
import com.zennomex.api.entities.ResultIntData
import com.zennomex.api.request.BindCardByFormRequest
import com.zennomex.di.paymenttype.CreditCardLoadingStrategy
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Operations on the user's bound cards. isCreditCardBound and bindCardByForm return the server
 * data as is; the other calls reduce it to a card list, a flag or completion.
 */
interface CreditCardRepository {

    /**
     * Загружаем список кредитных карт. Можно выбрать откуда загрузить (кеш/сеть),
     * либо загрузить с сети, если в кеше нет данных.
     */
    fun loadCreditCards(creditCardLoadingStrategy: CreditCardLoadingStrategy): Single<List<CardInfo>>

    /**
     * Отривязываем кредитную карту по ID
     */
    fun unbindCard(id: String): Single<Boolean>

    /**
     * Проверяет привязана ли карта.
     */
    fun isCreditCardBound(idHash: String): Single<ResultIntData>

    /**
     * Добавляет карту через форму.
     */
    fun bindCardByForm(request: BindCardByFormRequest): Single<BindCardByFormData>

    /**
     * Очищает список кредитных карт.
     */
    fun clearCreditCards(): Completable
}
