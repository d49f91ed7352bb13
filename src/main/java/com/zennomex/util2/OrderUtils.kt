/*
 * Keeps a client-side order model in step with server data and compares order snapshots field by
 * field. The two update paths take a status payload or a socket state: the first overwrites the
 * given order in place, the second applies changes to a copy and returns it. Both pass destination
 * progress through one shared helper that matches destinations by numeric id. Text builders turn
 * the current order state into subtitle and status strings, using the current clock for arrival
 * times and elapsed minutes. The remaining helpers convert transfer objects into places and
 * payment info, decide whether a previous order can be reused, and answer single-field equality
 * questions between a new and a previous snapshot.
 */
package com.zennomex.util2

import com.zennomex.util.DialogUtils
import com.zennomex.util.PaymentHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.api.entities.CardInfo
import com.zennomex.api.entities.ChildSeat
import com.zennomex.api.entities.Destination
import com.zennomex.api.entities.LocationAddressType
import com.zennomex.api.entities.OrderDto
import com.zennomex.api.entities.OrderStatusData
import com.zennomex.api.entities.PaymentInfo
import com.zennomex.api.entities.PaymentType
import com.zennomex.api.entities.ws.DestinationStatus
import com.zennomex.api.entities.wsorder.WsOrderStateData
import com.zennomex.domain.entity.AddressType
import com.zennomex.domain.entity.PlaceObject
import com.zennomex.domain.entity.TariffGroup
import com.zennomex.domain.entity.TariffOption
import com.zennomex.entity.ActionType
import com.zennomex.entity.CmOrder
import com.zennomex.entity.FindingDriverProgressBarData
import com.zennomex.entity.OrderStatus
import com.zennomex.errorreporting.TimeUtils
import com.zennomex.map.LatLng
import pro.taxi777.Taxi777.R
import java.util.EnumSet
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

object OrderUtils {

    /**
     * Orders follow the position of their id in the given id list, and ids missing from it rank as
     * Int.MAX_VALUE, so they sink to the end. sortedWith is stable, so unlisted orders keep their
     * original relative order. Example: ids [b, a] and orders a, c, b give b, a, c. If an id
     * appears twice in the list, indexOf uses its first position.
     */
    @JvmStatic
    fun sortOrdersByIds(orders: List<CmOrder>, sortOrderIds: List<String>): List<CmOrder> =
        orders.sortedWith(
            Comparator { order1, order2 ->
                compareValues(
                        sortOrderIds.indexOf(order1.orderId).run { if (this == -1) Int.MAX_VALUE else this },
                        sortOrderIds.indexOf(order2.orderId).run { if (this == -1) Int.MAX_VALUE else this }
                )
            }
        )

    /**
     * Marks destinations as completed or not, using the status that carries the same id, and
     * changes the destination objects in place. If either list is null or empty, nothing happens.
     * Destinations with no matching status, and statuses with a null completed flag, leave the
     * destination as it was.
     */
    private fun applyDestinationStatuses(
        destinations: List<Destination>?,
        destinationStatuses: List<DestinationStatus>?
    ) {
        if (destinations != null && destinations.isNotEmpty()) {
            if (destinationStatuses != null && destinationStatuses.isNotEmpty()) {
                val statusMap =
                    mutableMapOf<Int, DestinationStatus>()
                // When two statuses share an id, the later one replaces the earlier one in the
                // map.
                for (status in destinationStatuses) {
                    status.destinationId?.let { statusMap[it.toInt()] = status }
                }
                for (destination in destinations) {
                    destination.destinationId?.let {
                        statusMap[it.toInt()]?.completed?.let { completed ->
                            destination.setCompleted(completed)
                        }
                    }
                }
            }
        }
    }

    /**
     * Overwrites the order in place, so any value the payload leaves null also becomes null on the
     * order. Unlike the socket path, there is no keep-if-missing rule here.
     */
    @JvmStatic
    fun updateOrderFromStatus(
        item: CmOrder,
        data: OrderStatusData
    ) {
        item.tripLength = data.tripLength
        item.title = data.title
        item.subTitle = data.subTitle
        item.preSubTitle = data.preSubTitle
        item.canPay = DialogUtils.toBoolean(data.canPay)
        item.cameOut = DialogUtils.toBoolean(data.cameOut)
        item.etaTime = data.driverTime
        applyDestinationStatuses(item.destinations, data.destinations)
        item.carClassRelation = data.carClassRelation
        item.paid = data.paid
        item.holdSum = data.holdSum
        item.isFixedPrice = data.isFixedPrice
        item.changePaymentMethodForbidden = data.isChangePaymentTypeForbidden
        // The list is cleared before refilling, so a payload with no additional fields leaves the
        // order with none, rather than keeping stale entries.
        item.additionalFields.clear()
        data.additionalFields?.let {
            item.additionalFields.addAll(it)
        }
        item.waitType = data.waitType
        item.waitDuration = data.waitDuration
        item.waitPrice = data.waitPrice
        item.isNeedShowFollowMe = data.isNeedShowFollowMe
        item.isDonationEnabled = data.isDonationEnabled
        item.chatId = data.chatId
        item.idOrderLabel = data.idOrderLabel
        item.orderedTime = data.orderedTime
        item.assignedTime = data.assignedTime
        item.collectAddressTime = data.collectAddressTime
        item.onWayTime = data.onWayTime
        item.insuranceCompany = data.insuranceCompany
        item.startStatusTimeSeconds = data.startStatusTimeSeconds
        // EnumSet.copyOf cannot infer the enum type from an empty plain collection and throws, so
        // empty or null input falls back to an explicit empty set. The order therefore always
        // holds a non-null set.
        item.updatableOptions = data.updatableOptions
            ?.takeIf { it.isNotEmpty() }
            ?.let { EnumSet.copyOf(it) }
            ?: EnumSet.noneOf(ActionType::class.java)
        item.carpoolStateTimestamp = data.carpoolStateTimestamp
        // If the payload has no progress bar, the order's progress bar data is set to null.
        item.findingDriverProgressBarData = data.progressBarDto?.let { progressBarDto ->
            FindingDriverProgressBarData(
                progressBarDto.shimmerStartTime,
                progressBarDto.startTime,
                progressBarDto.steps.map { FindingDriverProgressBarData.Step(it.percent, it.time) }
            )
        }
        item.cancelReasonId = data.failedToPay?.amount
        item.paymentType = data.failedToPay?.type
        item.bonusPoints = data.failedToPay?.cardId
        item.usesCashback = DialogUtils.orFalse(data.isPaymentInProcess)
    }

    /**
     * Returns a copy with the socket state applied, and the fields of the passed order are left as
     * they are. Some fields keep their current value when the socket sends null, and others are
     * overwritten unconditionally.
     */
    @JvmStatic
    fun buildOrderFromWsState(item: CmOrder, data: WsOrderStateData): CmOrder =
        item.copy().apply {
            // The ETA is replaced when the current one is null, or when the socket sends a
            // different non-null value. Example: current 5 and incoming null keeps 5; current null
            // and incoming null stays null.
            if (item.etaTime == null || data.etaTime != null && item.etaTime != data.etaTime) {
                etaTime = data.etaTime
            }
            data.tripTime?.let { tripTime = it }
            // Whatever the condition decides, the copy ends up with data.subTitle, including null.
            // The same holds for the title below.
            if (item.subTitle == null || item.subTitle != data.subTitle) {
                subTitle = data.subTitle
            }
            if (item.title == null || item.title != data.title) {
                title = data.title
            }
            // A null price from the socket never erases a known price.
            if (data.price != null && data.price != item.price) {
                price = data.price
            }
            applyDestinationStatuses(destinations, data.destinations)
            carClassRelation = data.carClassRelation
            isFixedPrice = data.isFixedPrice
            startStatusTimeSeconds = data.startStatusTimeSeconds
            waitType = data.waitType
            waitDuration = data.waitDuration
            waitPrice = data.waitPrice
            idOrderLabel = data.idOrderLabel
            orderedTime = data.orderedTime
            assignedTime = data.assignedTime
            collectAddressTime = data.collectAddressTime
            onWayTime = data.onWayTime
            insuranceCompany = data.insuranceCompany
            // A null flag from the socket keeps the copy's current value.
            isNeedShowFollowMe = data.isNeedShowFollowMe ?: isNeedShowFollowMe
            isDonationEnabled = data.isDonationEnabled ?: isDonationEnabled
            chatId = data.chatId
            // The empty check guards EnumSet.copyOf, the same as in the status path.
            updatableOptions = data.updatableOptions
                ?.takeIf { it.isNotEmpty() }
                ?.let { EnumSet.copyOf(it) }
                ?: EnumSet.noneOf(ActionType::class.java)
            carpoolStateTimestamp = data.carpoolStateTimestamp
        }

    @JvmStatic
    fun getOrderSubTitle(orderData: CmOrder, timeUtils: TimeUtils, resourceUtils: ResourceProvider): String? {
        // Only the OW status gets a computed subtitle. For every other status, the stored server
        // subtitle is returned unchanged.
        return when (orderData.status) {
            OrderStatus.OW -> {
                // With a fixed price and a known ETA, the text shows the clock time of arrival:
                // the current time plus the ETA in minutes, formatted in the current locale.
                // Example: 12:00 with an ETA of 7 gives 12:07. Without an ETA, or without a fixed
                // price, the price line is shown.
                if (orderData.isFixedPrice == true) {
                    orderData.etaTime?.let { etaTime ->
                        resourceUtils.getStringFormatted(
                            R.string.arriving_time,
                            DateFormatter.formatHourMinuteFromMillis(
                                timeUtils.currentTimeMillis() + TimeUnit.MINUTES.toMillis(etaTime.toLong()),
                                resourceUtils.currentLocale()
                            )
                        )
                    } ?: resourceUtils.getStringFormatted(R.string.order_price_sub_title, orderData.price)
                } else {
                    resourceUtils.getStringFormatted(R.string.order_price_sub_title, orderData.price)
                }
            }

            else -> orderData.subTitle
        }
    }

    /**
     * For OW, the text shows either the minutes left to drop-off or the minutes since the status
     * started. Every other status returns the stored title.
     */
    @JvmStatic
    fun getOrderStatusText(orderData: CmOrder, timeUtils: TimeUtils, resourceUtils: ResourceProvider): String? {
        if (orderData.status == OrderStatus.OW) {
            val etaTime = orderData.etaTime
            val dropOffAddress = orderData.dropOffAddress
            // The drop-off countdown is used only when the drop-off address is not marked as told
            // to the driver. The ETA is raised to at least one minute.
            return if (etaTime != null && dropOffAddress != null && !dropOffAddress.isTellToDriver) {
                resourceUtils.getStringFormatted(R.string.time_to_drop_off, atLeastOne(etaTime))
            } else {
                // Elapsed minutes are rounded up from the seconds since startStatusTimeSeconds.
                // Example: start at 1000 and now 1130 gives 130 / 60 ≈ 2.17, which becomes 3. A
                // zero result becomes 1. A start a few seconds ahead of the clock gives ceil of a
                // small negative number, which is 0, so it also becomes 1. A start 90 seconds
                // ahead gives -1, and the plain text is shown.
                val minutes = orderData.startStatusTimeSeconds
                    ?.takeIf { it > 0 }
                    ?.let {
                        val seconds = TimeUnit.MILLISECONDS.toSeconds(timeUtils.currentTimeMillis())
                        val elapsedSeconds = (seconds - it).toDouble()
                        val elapsedMinutes = ceil(elapsedSeconds / 60.0).toInt()
                        if (elapsedMinutes == 0) 1 else elapsedMinutes
                    }
                    ?: 0
                // Null or non-positive start times produce 0 here, which selects the text without
                // a duration.
                when {
                    minutes > 0 -> resourceUtils.getStringFormatted(R.string.on_way_with_duration, minutes)
                    else -> resourceUtils.getString(R.string.on_way)
                }
            }
        } else {
            return orderData.title
        }
    }

    /**
     * Decides whether the previous order matches the current form selection, so it can be reused.
     * The checks run in a fixed order and the method returns false at the first mismatch. For each
     * optional value, the DialogUtils helper runs first, followed by a direct comparison when the
     * current value is non-null.
     */
    @JvmStatic
    fun canReuseOrder(
        previousOrder: CmOrder,
        childSeatsInPreviousOrder: List<ChildSeat>,
        tariffGroup: TariffGroup?,
        collectAddress: PlaceObject?,
        dropOffPlaces: List<PlaceObject>?,
        currentTariffOptions: List<TariffOption>,
        currentChildSeats: List<ChildSeat>,
        orderComment: String?
    ): Boolean {
        if (!DialogUtils.isEqualOrBothNull(tariffGroup, previousOrder.tariffGroupId)) return false
        if (tariffGroup != null) {
            // A selected tariff group needs the previous order to have a group id equal to the
            // group's id.
            val tariffGroupId = previousOrder.tariffGroupId ?: return false
            if (tariffGroup.id != tariffGroupId) return false
        }
        if (!DialogUtils.isEqualOrBothNull(collectAddress, previousOrder.pickUpAddress)) return false
        if (collectAddress != null) {
            val address = previousOrder.pickUpAddress?.address
            if (!DialogUtils.isEqualOrBothNull(collectAddress.address, address)) return false
            if (collectAddress.address != null && collectAddress.address != address) return false
            val entrance = previousOrder.pickUpAddress?.entrance
            if (!DialogUtils.isEqualOrBothNull(collectAddress.entrance, entrance)) return false
            if (collectAddress.entrance != null && collectAddress.entrance != entrance) return false
        }
        // Only the first drop-off place is compared. Any further stops are not checked here.
        var firstDropOffPlace: PlaceObject? = null
        if (!dropOffPlaces.isNullOrEmpty()) {
            firstDropOffPlace = dropOffPlaces[0]
        }
        if (!DialogUtils.isEqualOrBothNull(firstDropOffPlace, previousOrder.dropOffAddress)) return false
        if (firstDropOffPlace != null) {
            val address = previousOrder.dropOffAddress?.address
            if (!DialogUtils.isEqualOrBothNull(firstDropOffPlace.address, address)) return false
            if (firstDropOffPlace.address != null && firstDropOffPlace.address != address) return false
        }
        // every option of the previous order must be selected now, and nothing more
        val tariffOptionIds = currentTariffOptions.mapTo(HashSet()) { it.component1() }
        // Each option id of the previous order is crossed off the current set, and leftovers mean
        // extra current options. Example: current {1, 2} against previous [1, 2] passes. Previous
        // [1] leaves 2 and fails. Previous [1, 1] fails on the second 1, because it was already
        // removed.
        for (tariffOptionValue in previousOrder.tariffOptions) {
            val tariffOptionId = tariffOptionValue.component1()
            if (tariffOptionId in tariffOptionIds) {
                tariffOptionIds.remove(tariffOptionId)
            } else {
                return false
            }
        }
        if (tariffOptionIds.isNotEmpty()) return false
        // Child seats follow the same two-way rule as options: they are matched by id, and a
        // repeated id in the previous order fails.
        val childSeatIds = currentChildSeats.mapTo(HashSet()) { it.component1() }
        for (childSeat in childSeatsInPreviousOrder) {
            if (childSeat.id in childSeatIds) {
                childSeatIds.remove(childSeat.id)
            } else {
                return false
            }
        }
        if (childSeatIds.isNotEmpty()) return false
        if (!DialogUtils.isEqualOrBothNull(orderComment, previousOrder.orderComment)) return false
        if (orderComment != null && orderComment != previousOrder.orderComment) return false
        return true
    }

    /**
     * Builds a drop-off place from the delivery fields of the transfer object. It returns null
     * when the object is null, or when either coordinate string is null or empty. The address text
     * fills both the name and the address.
     */
    @JvmStatic
    fun toDropOffPlace(dropOffAddress: OrderDto?): PlaceObject? {
        if (dropOffAddress == null) {
            return null
        }
        val result = PlaceObject()

        result.name = dropOffAddress.deliveryAddressText

        val lat = dropOffAddress.deliveryLatitude
        if (lat.isNullOrEmpty()) {
            return null
        }
        val lng = dropOffAddress.deliveryLongitude
        if (lng.isNullOrEmpty()) {
            return null
        }

        result.latLng = LatLng.FACTORY.fromStrings(lat, lng)
        result.address = dropOffAddress.deliveryAddressText
        result.comment = dropOffAddress.deliveryComment
        // The address type code decides which field becomes the place id. City and suburb use the
        // address id. Rail stations and airports use the landmark and also set the place type, and
        // airports add the terminal. Any other type leaves the id and type unset.
        val addressType: LocationAddressType = LocationAddressType.getTypeByCode(dropOffAddress.deliveryAddressTypeMenu)
        when (addressType) {
            LocationAddressType.CITY, LocationAddressType.SUBURB -> {
                result.id = dropOffAddress.deliveryAddressId
            }
            LocationAddressType.RAILSTATION -> {
                result.addressType = AddressType.RAILSTATION
                result.id = dropOffAddress.deliveryLandmark
            }
            LocationAddressType.AIRPORT -> {
                result.addressType = AddressType.AIRPORT
                result.id = dropOffAddress.deliveryLandmark
                result.airportTerminalId = dropOffAddress.deliveryTerminal
            }
            else -> {
            }
        }
        return result
    }

    /**
     * Builds a pickup place from the collection fields. It follows the same null and coordinate
     * rules and the same type-based choice of id as the drop-off conversion, and also copies the
     * entrance.
     */
    @JvmStatic
    fun toCollectPlace(collectAddress: OrderDto?): PlaceObject? {
        if (collectAddress == null) {
            return null
        }
        val result = PlaceObject()

        result.name = collectAddress.collAddressText

        val lat = collectAddress.latitude
        if (lat.isNullOrEmpty()) {
            return null
        }
        val lng = collectAddress.longitude
        if (lng.isNullOrEmpty()) {
            return null
        }

        result.latLng = LatLng.FACTORY.fromStrings(lat, lng)
        result.address = collectAddress.collAddressText
        result.comment = collectAddress.collComment
        result.entrance = collectAddress.collEntrance
        val addressType: LocationAddressType = LocationAddressType.getTypeByCode(collectAddress.collAddressTypeMenu)
        when (addressType) {
            LocationAddressType.CITY, LocationAddressType.SUBURB -> {
                result.id = collectAddress.collAddressId
            }
            LocationAddressType.RAILSTATION -> {
                result.addressType = AddressType.RAILSTATION
                result.id = collectAddress.collLandmark
            }
            LocationAddressType.AIRPORT -> {
                result.addressType = AddressType.AIRPORT
                result.id = collectAddress.collLandmark
                result.airportTerminalId = collectAddress.collTerminal
            }
            else -> {
            }
        }
        return result
    }

    @JvmStatic
    fun filterNotFinished(
        orders: List<CmOrder>
    ): List<CmOrder> =
        orders.filter { OrderStatus.isOrderOngoing(it.status) }

    @JvmStatic
    fun filterFinished(
        orders: List<CmOrder>
    ): List<CmOrder> = orders.filter { OrderStatus.isDriverAssignedNow(it.status) }

    /**
     * A null payment type gives null. Every other type gets a label taken from string resources,
     * with a few type-specific fields filled in.
     */
    @JvmStatic
    fun createPaymentInfo(code: PaymentType?, order: OrderDto, resourceUtils: ResourceProvider): PaymentInfo? {
        var paymentInfo: PaymentInfo? = null

        if (code != null) {
            when (code) {
                PaymentType.CREDIT_CARD -> {
                    paymentInfo = PaymentInfo(resourceUtils.getString(R.string.bank_card), code)
                    // The card info already on the transfer object is reused and changed in place
                    // when present. Its id is set from the card id, or to null when there is none.
                    val cardInfo = order.cardInfo ?: CardInfo()
                    cardInfo.id = order.cardId?.toString()
                    paymentInfo.cardInfo = cardInfo
                    // The payment name is computed only after the card info is attached, so that
                    // PaymentHelper sees the card.
                    paymentInfo.paymentName = PaymentHelper.getPaymentName(paymentInfo, resourceUtils)
                }
                PaymentType.CASH -> paymentInfo = PaymentInfo(
                        resourceUtils.getString(R.string.payment_cash),
                        code
                )
                PaymentType.BONUS -> paymentInfo = PaymentInfo(
                        resourceUtils.getString(R.string.payment_bonus),
                        code
                )
                PaymentType.CORPORATION -> {
                    // The corporation name from the order is preferred, with the generic resource
                    // label used only when the name is null.
                    paymentInfo =
                            PaymentInfo(
                                    order.corporationName ?: resourceUtils.getString(R.string.payment_corporation),
                                    code
                            )
                    paymentInfo.corporationId = order.corporationId
                }
                PaymentType.GOOGLE_PAY -> paymentInfo = PaymentInfo(
                        resourceUtils.getString(R.string.payment_google_pay),
                        code
                )
                PaymentType.APPLE_PAY -> paymentInfo =
                        PaymentInfo(resourceUtils.getString(R.string.payment_apple_pay), code)
                PaymentType.MTS_MONEY -> paymentInfo =
                        PaymentInfo(resourceUtils.getString(R.string.payment_mts_money), code)
                PaymentType.NONE -> paymentInfo = PaymentInfo("", code)
                PaymentType.UNKNOWN -> paymentInfo = PaymentInfo(
                        resourceUtils.getString(R.string.payment_unknown),
                        code
                )
            }
        }
        return paymentInfo
    }

    /**
     * Returns an order only when the list holds exactly one order and that order is ongoing.
     * Otherwise, including for an empty list or several ongoing orders, it returns null.
     */
    @JvmStatic
    fun findSingleActiveOrder(orders: List<CmOrder>): CmOrder? =
        if (orders.size == 1) {
            var result: CmOrder? = null
            for (status in orders) {
                if (!OrderStatus.isOrderOngoing(status.status)) {
                    continue
                }
                if (result == null) {
                    result = status
                }
            }
            result
        } else {
            null
        }

    @JvmStatic
    fun isSameOrderId(newOrder: CmOrder, previousOrder: CmOrder): Boolean {
        if (newOrder === previousOrder) {
            return true
        }
        return if (newOrder.cameOut != previousOrder.cameOut) {
            false
        } else {
            true
        }
    }

    @JvmStatic
    fun isSameHash(newOrder: CmOrder, previousOrder: CmOrder): Boolean =
        newOrder.carpoolStateTimestamp == previousOrder.carpoolStateTimestamp

    @JvmStatic
    fun isSameDriverId(newOrder: CmOrder, previousOrder: CmOrder): Boolean =
        newOrder.changePaymentMethodForbidden == previousOrder.changePaymentMethodForbidden

    @JvmStatic
    fun isSameDriver(newOrder: CmOrder, previousOrder: CmOrder): Boolean =
        newOrder.driverId == previousOrder.driverId

    @JvmStatic
    fun isSameEtaTime(newOrder: CmOrder, previousOrder: CmOrder): Boolean =
        newOrder.etaTime == previousOrder.etaTime

    /**
     * Drop-offs match when the first address text is equal and the full destination lists are
     * equal. This relies on the destination classes' equals.
     */
    @JvmStatic
    fun isSameDropOff(newOrder: CmOrder, previousOrder: CmOrder): Boolean {
        if (newOrder === previousOrder) {
            return true
        }
        // Safe calls make two missing drop-offs compare as equal, while one missing and one
        // present compare as different.
        if (newOrder.dropOffAddress?.address != previousOrder.dropOffAddress?.address) {
            return false
        }
        return newOrder.destinations == previousOrder.destinations
    }

    @JvmStatic
    fun isSameOrderNumber(newOrder: CmOrder, previousOrder: CmOrder): Boolean =
        newOrder.orderId == previousOrder.orderId

    @JvmStatic
    fun isSamePayment(newOrder: CmOrder, previousOrder: CmOrder): Boolean {
        if (newOrder === previousOrder) {
            return true
        }
        return newOrder.payment == previousOrder.payment
    }

    /**
     * Only the pickup address text is compared, so entrance or coordinate changes alone count as
     * the same.
     */
    @JvmStatic
    fun isSameCollectAddress(newOrder: CmOrder, previousOrder: CmOrder): Boolean {
        if (newOrder === previousOrder) {
            return true
        }
        return newOrder.pickUpAddress?.address == previousOrder.pickUpAddress?.address
    }

    @JvmStatic
    fun isSameCanPay(newOrder: CmOrder, previousOrder: CmOrder): Boolean =
        newOrder.canPay == previousOrder.canPay

    @JvmStatic
    fun isSameStatus(newOrder: CmOrder, previousOrder: CmOrder): Boolean =
        newOrder.status === previousOrder.status

    @JvmStatic
    fun isSameSubTitle(newOrder: CmOrder, previousOrder: CmOrder): Boolean {
        if (newOrder === previousOrder) {
            return true
        }
        return newOrder.subTitle == previousOrder.subTitle
    }

    /**
     * For OW, only the price is compared, because the title is not what the screen shows in that
     * state. For other statuses, the title is compared.
     */
    @JvmStatic
    fun isSameDisplayTitle(newOrder: CmOrder, previousOrder: CmOrder): Boolean {
        if (newOrder === previousOrder) {
            return true
        }
        return if (newOrder.status == OrderStatus.OW) {
            newOrder.price == previousOrder.price
        } else {
            newOrder.title == previousOrder.title
        }
    }

    @JvmStatic
    fun isSameOrderedTime(newOrder: CmOrder, previousOrder: CmOrder): Boolean =
        newOrder.orderedTime == previousOrder.orderedTime

    /**
     * The sets of options the rider may still change must hold the same actions.
     */
    @JvmStatic
    fun isSameUpdatableOptions(newOrder: CmOrder, previousOrder: CmOrder): Boolean =
        newOrder.updatableOptions == previousOrder.updatableOptions

    /**
     * Clamps a minute count so it never shows as below one: 0 and -3 become 1, and 4 stays 4.
     */
    @Suppress("NOTHING_TO_INLINE")
    @JvmStatic
    inline fun atLeastOne(value: Int): Int =
        if (value < 1) {
            1
        } else {
            value
        }
}
