/*
 * Implements the order-options interactor over an OrderOptionsStore. Each read goes back to the
 * store through the orderOptions getter. Writes either call a store setter or build a whole new
 * OrderOptions and pass it to updateOptions with the set of parts that changed. Incoming
 * tariff-option values are split two ways: plain options are looked up by id in the tariffs
 * repository, and one child-seat value has its JSON payload parsed and matched against seats built
 * from string-array resources. TariffOptionUtils converts the other way, back to TariffOptionValue
 * lists.
 */
package com.zennomex.di.payment

import com.zennomex.api.entities.ChildSeat
import com.zennomex.api.entities.ChildSeatData
import com.zennomex.converter.base.JsonConverter
import com.zennomex.domain.entity.OrderOptions
import com.zennomex.domain.entity.OrderOptionsChanges
import com.zennomex.domain.entity.OrderOptionsPart
import com.zennomex.domain.entity.TariffOption
import com.zennomex.domain.entity.TariffOptionValue
import com.zennomex.entity.CmOrder
import com.zennomex.orderoptions.CommentUpdateSource
import com.zennomex.orderoptions.OrderOptionsStore
import com.zennomex.analytics2.TariffsRepository
import com.zennomex.util.ResourceProvider
import com.zennomex.util2.TariffOptionUtils
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import java.util.EnumSet
import pro.taxi777.Taxi777.R

class OrderOptionsManager(
    private val orderOptionsRepository: OrderOptionsStore,
    private val tariffsDataRepository: TariffsRepository,
    private val resourceUtils: ResourceProvider,
    private val jsonConverter: JsonConverter
) : OrderOptionsInteractor {

    /**
     * Returns every seat option whose weightGroupId equals that of an input entry, in input order.
     * An entry with no match is dropped, and a repeated entry adds its seat again. For example,
     * input groups [2, 2, 9] against options for groups 1 to 3 give [seat 2, seat 2].
     */
    private fun matchChildSeats(childSeatsToMatch: List<ChildSeatData>): List<ChildSeat> {
        val result = mutableListOf<ChildSeat>()
        val childSeats = getChildSeatOptions()
        for (seatToMatch in childSeatsToMatch) {
            for (childSeat in childSeats) {
                if (seatToMatch.weightGroupId == childSeat.weightGroupId) result.add(childSeat)
            }
        }
        return result
    }

    /**
     * Not cached: each access calls getOrderOptions again, so a method that reads it several times
     * makes several calls to the store.
     */
    private val orderOptions: OrderOptions
        get() = orderOptionsRepository.getOrderOptions()

    override fun observeOrderOptionsChanges(): Observable<OrderOptionsChanges> = orderOptionsRepository.observeChanges()

    override fun saveOrderOptions(order: CmOrder) {
        // Keeps the stored data and supported list, and takes the selected options, child seats
        // and comment from the order; a null tariffOptions list gives empty selections.
        val options = OrderOptions(
            orderOptions.orderOptionsData,
            orderOptions.allSupportedTariffOptions,
            getTariffOptionsFromValues(order.tariffOptions),
            getChildSeatsFromValues(order.tariffOptions),
            order.orderComment
        )
        // Only these three parts are flagged as changed, although a whole OrderOptions object is
        // passed.
        orderOptionsRepository.updateOptions(
            options,
            EnumSet.of(
                OrderOptionsPart.TARIFF_OPTIONS,
                OrderOptionsPart.CHILD_SEATS,
                OrderOptionsPart.COMMENT
            )
        )
    }

    override fun getComment(): String? = orderOptions.orderComment

    override fun getSelectedChildSeats(): List<ChildSeat> = orderOptions.selectedChildSeats

    override fun getTariffOptionValues(useAvailables: Boolean): List<TariffOptionValue> {
        // With useAvailables, the selected options and seats are first filtered by
        // TariffOptionUtils against all supported options; otherwise the full selection is
        // converted.
        return if (useAvailables) {
            val availableTariffOptions =
                TariffOptionUtils.getAvailableTariffOptions(
                    orderOptions.selectedTariffOptions,
                    orderOptions.allSupportedTariffOptions
                )
            val availableChildSeatsOptions =
                TariffOptionUtils.getAvailableChildSeats(
                    orderOptions.selectedChildSeats,
                    orderOptions.allSupportedTariffOptions
                )
            TariffOptionUtils.buildTariffOptionValues(
                availableTariffOptions,
                availableChildSeatsOptions,
                jsonConverter
            )
        } else {
            TariffOptionUtils.buildTariffOptionValues(
                orderOptions.selectedTariffOptions,
                orderOptions.selectedChildSeats,
                jsonConverter
            )
        }
    }

    override fun setChildSeats(childSeats: List<ChildSeat>) {
        orderOptionsRepository.setChildSeats(childSeats)
    }

    /**
     * Only the first value recognised as a child-seat option is parsed and later ones are ignored;
     * with none, or with null input, the result is empty.
     */
    override fun getChildSeatsFromValues(values: List<TariffOptionValue>?): List<ChildSeat> {
        if (values == null) return emptyList()

        for (value in values) {
            if (TariffOptionUtils.isChildSeatOptionValue(value)) {
                val childSeatsValue = value.value
                // The anonymous TypeToken subclass keeps the generic List<ChildSeatData> type, so
                // the converter can read the value string as a list of that type.
                val childSeatData: List<ChildSeatData> = jsonConverter.fromJson(
                    childSeatsValue,
                    object : TypeToken<List<ChildSeatData>>() {}.type
                )
                return matchChildSeats(childSeatData)
            }
        }
        return emptyList()
    }

    /**
     * Keeps the order of the values, skips child-seat values and leaves out ids that are missing
     * from the tariffs repository's option map.
     */
    override fun getTariffOptionsFromValues(values: List<TariffOptionValue>?): List<TariffOption> {
        if (values == null) return emptyList()

        val tariffOptions = mutableListOf<TariffOption>()
        for (value in values) {

            if (!TariffOptionUtils.isChildSeatOptionValue(value)) {
                // The option map is fetched from the tariffs repository again for every value.
                val tariffOption = tariffsDataRepository.getTariffOptions()[value.id]
                if (tariffOption != null) tariffOptions.add(tariffOption)
            }
        }
        return tariffOptions
    }

    override fun setTariffOptions(tariffOptions: List<TariffOption>) {
        orderOptionsRepository.setSelectedTariffOptions(tariffOptions)
    }

    override fun saveComment(value: String?, commentUpdateSource: CommentUpdateSource) {
        orderOptionsRepository.setComment(value, commentUpdateSource)
    }

    /**
     * Builds the seat list again from resources on every call, including each call made by
     * matchChildSeats.
     */
    override fun getChildSeatOptions(): List<ChildSeat> {
        val text1 = resourceUtils.getStringArray(R.array.child_seat_one_item_captions)
        val text2 = resourceUtils.getStringArray(R.array.child_seat_two_items_captions)
        val weightText = resourceUtils.getStringArray(R.array.child_seat_weights_captions)
        val agesText = resourceUtils.getStringArray(R.array.child_seat_ages_captions)
        val size = text1.size
        // The four arrays are read in parallel by index, so they must have equal lengths;
        // otherwise the exception is thrown before any seat is built.
        if (text2.size != size || weightText.size != size || agesText.size != size) {
            throw ArrayIndexOutOfBoundsException("Child seats resources have different lengths")
        }
        val childSeats = mutableListOf<ChildSeat>()
        for (i in 0 until size) {
            // The first two arguments are the index and the index plus one; for example, the third
            // entry (i = 2) gets 2 and 3.
            childSeats.add(
                ChildSeat(
                    i,
                    i + 1,
                    text1[i],
                    text2[i],
                    agesText[i],
                    weightText[i]
                )
            )
        }
        return childSeats
    }

    /**
     * Kotlin's list minus drops every element equal to one in the given list, so removal follows
     * the equals of TariffOption and ChildSeat, and items not in the selection change nothing.
     */
    override fun setSelectedOptions(
        tariffOptions: List<TariffOption>,
        childSeats: List<ChildSeat>
    ) {
        // The given options are taken out of the selection.
        val options = OrderOptions(
            orderOptions.orderOptionsData,
            orderOptions.allSupportedTariffOptions,
            orderOptions.selectedTariffOptions - tariffOptions,
            orderOptions.selectedChildSeats - childSeats,
            orderOptions.orderComment
        )
        // Only tariff options and child seats are flagged; the comment is copied over unchanged.
        orderOptionsRepository.updateOptions(
            options,
            EnumSet.of(OrderOptionsPart.TARIFF_OPTIONS, OrderOptionsPart.CHILD_SEATS)
        )
    }

    /**
     * Reads supportedSelectedTariffOptions, a separate property from the selectedTariffOptions
     * that the rest of this class uses.
     */
    override val selectedTariffOptions: List<TariffOption> get() =
        orderOptions.supportedSelectedTariffOptions

    override val allTariffOptions: List<TariffOption> get() =
        orderOptions.allSupportedTariffOptions
}
