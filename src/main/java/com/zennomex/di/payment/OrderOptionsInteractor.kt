package com.zennomex.di.payment

import com.zennomex.api.entities.ChildSeat
import com.zennomex.domain.entity.OrderOptionsChanges
import com.zennomex.domain.entity.TariffOption
import com.zennomex.domain.entity.TariffOptionValue
import com.zennomex.entity.CmOrder
import com.zennomex.orderoptions.CommentUpdateSource
import e.a.t

interface OrderOptionsInteractor {

    fun observeOrderOptionsChanges(): t<OrderOptionsChanges>

    fun saveOrderOptions(order: CmOrder)

    fun getOrderComment2(): String

    fun getSelectedChildSeats2(): List<ChildSeat>

    /**
     * True keeps only selections still present in the supported options. False builds values from
     * the raw selection.
     */
    fun getTariffOptionValues(useAvailables: Boolean): List<TariffOptionValue>

    fun setChildSeats(childSeats: List<ChildSeat>)

    /**
     * Null gives an empty list.
     */
    fun getChildSeatsFromValues(values: List<TariffOptionValue>?): List<ChildSeat>

    fun getTariffOptionsFromValues(values: List<TariffOptionValue>?): List<TariffOption>

    fun setTariffOptions(tariffOptions: List<TariffOption>)

    fun setOrderComment(value: String?, commentUpdateSource: CommentUpdateSource)

    fun getChildSeatOptions(): List<ChildSeat>

    /**
     * Appends to the current selection rather than replacing it. Duplicates are not removed.
     */
    fun setSelectedOptions(tariffOptions: List<TariffOption>, childSeats: List<ChildSeat>)

    fun getSupportedSelectedTariffOptions2(): List<TariffOption>

    fun getAllSupportedTariffOptions2(): List<TariffOption>
}
