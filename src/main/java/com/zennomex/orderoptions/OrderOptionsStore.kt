package com.zennomex.orderoptions

import com.zennomex.api.entities.ChildSeat
import com.zennomex.domain.entity.OrderOptions
import com.zennomex.domain.entity.OrderOptionsChanges
import com.zennomex.domain.entity.OrderOptionsData
import com.zennomex.domain.entity.OrderOptionsPart
import com.zennomex.domain.entity.TariffOption
import io.reactivex.Observable

/**
 * Хранилище для информации об опциях заказа.
 * Работаем с опциями не на прямую, через него.
 */
interface OrderOptionsStore {
    /**
     * Подписываемся на обновления в опциях заказа.
     */
    fun observeChanges(): Observable<OrderOptionsChanges>

    /**
     * Получить текущее состояние опции заказа
     */
    fun getOrderOptions(): OrderOptions

    /**
     * Обновить информацию об опциях заказа.
     */
    fun setOrderOptionsData(orderOptionsData: OrderOptionsData)

    /**
     * Установить список всех опций для текущего тарифа.
     */
    fun setAllSupportedTariffOptions(allSupportedTariffOptions: List<TariffOption>)

    /**
     * Обновить опции заказа и отправить оповещалку о том, что они изменилось.
     */
    fun updateOptions(
        orderOptions: OrderOptions,
        changedPart: Set<OrderOptionsPart>
    )

    /**
     * Устанавливает список выбранных тариффовых опций. Триггерит обновление.
     */
    fun setSelectedTariffOptions(selectedTariffOptions: List<TariffOption>)

    /**
     * Обновляет комментарий. Нюанс в том, что нам нужно знать кто собстна обновляет ему.
     * Важно потому что, при автообновлении комментарии от сервера, мы не будем перезатирать
     * комментарий введенный пользователем.
     */
    fun setComment(comment: String?, commentUpdateSource: CommentUpdateSource)

    /**
     * Обновляет список выбранных пользователем детских кресел.
     */
    fun setChildSeats(childSeats: List<ChildSeat>)
}
