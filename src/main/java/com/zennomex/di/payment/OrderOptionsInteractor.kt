/*
 * Declares reads and writes for the order's tariff options, child seats and comment, plus a stream
 * of their changes. It also converts between server TariffOptionValue lists and domain options.
 * OrderOptionsManager implements it over an OrderOptionsStore.
 */
package com.zennomex.di.payment

import com.zennomex.api.entities.ChildSeat
import com.zennomex.domain.entity.OrderOptionsChanges
import com.zennomex.domain.entity.TariffOption
import com.zennomex.domain.entity.TariffOptionValue
import com.zennomex.entity.CmOrder
import com.zennomex.orderoptions.CommentUpdateSource
import io.reactivex.Observable

interface OrderOptionsInteractor {

    fun observeOrderOptionsChanges(): Observable<OrderOptionsChanges>

    fun saveOrderOptions(order: CmOrder)

    fun getComment(): String?

    fun getSelectedChildSeats(): List<ChildSeat>

    /**
     * Builds the value list either from the options judged available or from the whole current
     * selection.
     */
    fun getTariffOptionValues(useAvailables: Boolean): List<TariffOptionValue>

    fun setChildSeats(childSeats: List<ChildSeat>)

    fun getChildSeatsFromValues(values: List<TariffOptionValue>?): List<ChildSeat>

    fun getTariffOptionsFromValues(values: List<TariffOptionValue>?): List<TariffOption>

    fun setTariffOptions(tariffOptions: List<TariffOption>)

    fun saveComment(value: String?, commentUpdateSource: CommentUpdateSource)

    fun getChildSeatOptions(): List<ChildSeat>

    /**
     * Takes the given options out of the current selection (the caller passes the unsupported ones).
     */
    fun setSelectedOptions(tariffOptions: List<TariffOption>, childSeats: List<ChildSeat>)

    /**
     * In the implementation this returns the stored supportedSelectedTariffOptions, not the raw
     * selection.
     */
    val selectedTariffOptions: List<TariffOption>

    val allTariffOptions: List<TariffOption>
}
