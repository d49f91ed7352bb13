package com.zennomex.domain.entity

import com.zennomex.api.entities.ChildSeat
import com.zennomex.util2.TariffOptionUtils

/**
 * A snapshot of the options of the order being prepared: what the selected tariff supports, what
 * the rider selected, and the comment.
 */
data class OrderOptions(
    val orderOptionsData: OrderOptionsData = OrderOptionsData(),
    val allSupportedTariffOptions: List<TariffOption> = emptyList(),
    val selectedTariffOptions: List<TariffOption> = emptyList(),
    val selectedChildSeats: List<ChildSeat> = emptyList(),
    val orderComment: String? = null,
    val shouldChangeCommentAutomatically: Boolean = true
) {

    val isChildSeatsSupported: Boolean
        get() = TariffOptionUtils.containsChildSeatOption(allSupportedTariffOptions)

    val supportedSelectedTariffOptions: List<TariffOption>
        get() = TariffOptionUtils.getAvailableTariffOptions(selectedTariffOptions, allSupportedTariffOptions)

    val unsupportedSelectedTariffOptions: List<TariffOption>
        get() = TariffOptionUtils.getUnavailableTariffOptions(selectedTariffOptions, allSupportedTariffOptions)

    val unsupportedSelectedChildSeats: List<ChildSeat>
        get() = TariffOptionUtils.getUnavailableChildSeats(selectedChildSeats, allSupportedTariffOptions)

    /**
     * True when the server marked the selected options invalid for the tariff, or when a selected
     * option or child seat is not among the tariff's supported options.
     */
    fun hasUnsupportedSelectedOrderOptions(): Boolean =
        !orderOptionsData.isOrderOptionsValid ||
            unsupportedSelectedTariffOptions.isNotEmpty() ||
            unsupportedSelectedChildSeats.isNotEmpty()

    fun hasUnsupportedSelectedOrderDate(): Boolean = !orderOptionsData.isOrderDateValid
}
