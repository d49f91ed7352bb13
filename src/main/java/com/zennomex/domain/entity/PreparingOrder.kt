/*
 * Holds a draft order while it is being set up, before submission: pickup and drop-off places,
 * date, price data, passenger count, tariff group and partner fields. It exposes the order payment
 * state with no status and with switching to cash always allowed. An instance starts either empty
 * or from an existing CmOrder, which produces a repeat order with the same route.
 */
package com.zennomex.domain.entity

import com.zennomex.api.entities.DateData
import com.zennomex.api.entities.PaymentInfo
import com.zennomex.entity.CmOrder
import com.zennomex.entity.OrderPaymentState
import com.zennomex.entity.OrderStatus
import java.util.ArrayList
import java.util.Locale

class PreparingOrder : OrderPaymentState {
    // 16-digit zero-padded id derived from the current time
    val extId: String = String.format(Locale.US,
        "%016d",
        System.currentTimeMillis() % 100000000000000000L)
    var dropOffAddresses: List<PlaceObject> = mutableListOf()
        set(value) {
            // Stores its own ArrayList, so later changes to the caller's list do not change the
            // route.
            field = ArrayList(value)
        }
    var orderDate = DateData()
    /**
     * Taken from priceData, so it stays null until a price has been set.
     */
    val calculationId: String?
        get() = priceData?.calculationId
    var priceData: OrderPriceDataEntity? = null
    var passengersCount: Int? = null
    var pickUpAddress: PlaceObject? = null
    var isRepeatOrder: Boolean = false
    override val status: OrderStatus? = null
    override var payment: PaymentInfo? = null
    override val canSwitchToCashPayment = true
    var tariffGroupId: Int? = null
    var bonus: String? = null
    var partnerId: String? = null
    var partnerOrderId: String? = null
    var displayedNearestDriverDuration: Int? = null

    internal constructor()

    internal constructor(originOrder: CmOrder) {
        originOrder.pickUpAddress?.let {
            pickUpAddress = it.copy()
        }

        // Each place is copied before destinationId is cleared, so the source order's places are
        // not changed.
        val routePlaces = originOrder.routePlaces.map { it.copy() }
        routePlaces.forEach {
            it.destinationId = null
        }
        dropOffAddresses = routePlaces
        isRepeatOrder = true
    }
}
