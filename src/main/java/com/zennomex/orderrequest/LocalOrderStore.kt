/*
 * Builds the request objects for ordering: full order requests and price requests from a
 * PreparingOrder plus OrderOptions, price requests from a saved OrderEntity, and update requests
 * that change an existing order's route or payment. Full and price requests are assembled by
 * chains of private extension functions. Each one sets a few fields and returns its receiver, so
 * the next step can be chained. Pickup and drop-off places go through applyCollectionAddress and
 * applyDeliveryAddress, which map a PlaceObject onto airport, railway-station or plain-address
 * fields, and payment goes through applyPaymentInfo. Update requests copy a partial OrderRequest
 * into an UpdateOrderRequest and then attach the device location.
 */
package com.zennomex.orderrequest

import android.location.Location
import com.zennomex.api.entities.DateData
import com.zennomex.api.entities.LocationGeoObject
import com.zennomex.api.entities.PaymentInfo
import com.zennomex.api.entities.PaymentType
import com.zennomex.api.entities.SupportedTariff
import com.zennomex.api.request.BaseOrderRequest
import com.zennomex.api.request.GetPriceRequest
import com.zennomex.api.request.OrderRequest
import com.zennomex.api.request.PreOrder
import com.zennomex.api.request.UpdateOrderRequest
import com.zennomex.converter.PaymentTypeConverter
import com.zennomex.converter.base.JsonConverter
import com.zennomex.domain.entity.OrderEntity
import com.zennomex.domain.entity.OrderOptions
import com.zennomex.domain.entity.OrderPriceDataEntity
import com.zennomex.domain.entity.PlaceObject
import com.zennomex.domain.entity.PreparingOrder
import com.zennomex.domain.entity.TariffOptionValue
import com.zennomex.entity.CmOrder
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.util.ResourceProvider
import com.zennomex.util2.AddressMapper
import com.zennomex.util2.DateFormatter
import com.zennomex.util2.PlaceUtils
import com.zennomex.util2.TariffOptionUtils
import timber.log.Timber

/**
 * Holds no per-order state; every public method creates a fresh request, so calls do not affect
 * each other apart from sharing the two formatters below.
 */
class LocalOrderStore(
    private val paymentTypeConverter: PaymentTypeConverter,
    private val jsonConverter: JsonConverter,
    private val resourceUtils: ResourceProvider,
    private val errorLogger: ErrorLogger
) {

    /**
     * The same instant is formatted twice, once with this formatter into collDate and once with
     * timeFormat into collTime.
     */
    private val dateFormat = DateFormatter.createDayMonthYearFormat()

    private val timeFormat = DateFormatter.createTimeFormat()

    /**
     * The request carries only orderId and the route; when PlaceUtils.lastPlace finds no place,
     * applyDeliveryAddress falls back to the place from AddressMapper.tellToDriver.
     */
    fun createUpdateOrderRequest(order: CmOrder, addresses: List<PlaceObject>, location: Location?): UpdateOrderRequest {
        val orderRequest = OrderRequest()
        orderRequest.orderId = order.orderId
        applyDeliveryAddress(orderRequest, addresses)
        return createUpdateRequest(orderRequest, location)
    }

    /**
     * With a null paymentInfo the update carries only orderId and, if given, the client location.
     */
    fun createUpdatePaymentRequest(order: CmOrder, paymentInfo: PaymentInfo?, location: Location?): UpdateOrderRequest {
        val orderRequest = OrderRequest()
        orderRequest.orderId = order.orderId
        paymentInfo?.run {
            applyPaymentInfo(orderRequest, this)
        }
        return createUpdateRequest(orderRequest, location)
    }

    fun createOrderRequest(
        preparingOrder: PreparingOrder,
        orderOptions: OrderOptions,
        location: Location?
    ): OrderRequest {
        // Throws IllegalArgumentException from applyTariffGroup when no tariff group is selected.
        // Tariff options are filtered against the supported set, and a missing payment is only
        // logged, not rejected.
        return OrderRequest()
            .applyExtId(preparingOrder)
            .applyNearestDriverEta(preparingOrder)
            .applyOrderDate(preparingOrder)
            .applyPickUpAddress(preparingOrder)
            .applyDropOffAddresses(preparingOrder)
            .attachLocation(location)
            .applyPayment(preparingOrder)
            .applyOrderComment(orderOptions)
            .applyTariffGroup(preparingOrder)
            .applyTariffOptions(orderOptions, filterAvailable = true)
            .applyPartner(preparingOrder)
            .applyPrice(preparingOrder)
            .applyPassengersCount(preparingOrder)
    }

    fun createPriceRequest(
        preparingOrder: PreparingOrder,
        orderOptions: OrderOptions,
        supportedTariffs: List<SupportedTariff>
    ): GetPriceRequest {
        // Unlike createOrderRequest, this sends every supported tariff group, leaves tariff
        // options unfiltered, and sets no location, extId, price or passenger count.
        return GetPriceRequest()
            .applyOrderDate(preparingOrder)
            .applyPickUpAddress(preparingOrder)
            .applyDropOffAddresses(preparingOrder)
            .applyPayment(preparingOrder)
            .applyOrderComment(orderOptions)
            .applySupportedTariffs(supportedTariffs)
            .applyTariffOptions(orderOptions, filterAvailable = false)
            .applyPartner(preparingOrder)
    }

    fun createPriceRequestFromEntity(orderEntity: OrderEntity): GetPriceRequest {
        val orderRequest = GetPriceRequest()

        // The stored dateTime is always sent as an exact time: hurry is forced to false rather
        // than derived through DateData.
        orderRequest.collDate = dateFormat.format(orderEntity.dateTime)
        orderRequest.collTime = timeFormat.format(orderEntity.dateTime)
        orderRequest.hurry = false

        val order = orderEntity.order

        if (order.pickUpAddress != null) {
            applyCollectionAddress(orderRequest, order.pickUpAddress!!)
        }

        // Passes the whole routePlaces list, so the last place fills the single delivery fields
        // and the full list becomes destinations.
        applyDeliveryAddress(orderRequest, order.routePlaces)

        // A null tariffGroupId leaves tariffGroupsIds unset instead of failing as applyTariffGroup
        // does.
        order.tariffGroupId?.let {
            orderRequest.tariffGroupsIds = intArrayOf(it)
        }

        orderRequest.tariffOptions = order.tariffOptions

        val paymentInfo = order.payment

        paymentInfo?.run {
            // The payment type is sent by its enum name here, not through paymentTypeConverter as
            // in applyPaymentInfo.
            orderRequest.paymentTypes = listOf(paymentType.name)
            // corporationId is only considered when a card id exists. A non-numeric card id throws
            // before corporationId is read, so neither id is set and the error is only logged.
            if (cardInfo?.id != null) {
                try {
                    orderRequest.cardId = cardInfo?.id?.toInt()
                    if (order.payment?.corporationId?.isNotEmpty() == true)
                        orderRequest.corporationId = order.payment?.corporationId?.toInt()
                } catch (e: NumberFormatException) {
                    Timber.e(e)
                }
            }
        }
        return orderRequest
    }

    /**
     * The location is attached after copying, so it is set on the copy whatever the source request
     * held.
     */
    fun createUpdateRequest(orderRequest: OrderRequest, location: Location?): com.zennomex.api.request.UpdateOrderRequest {
        val updateOrderRequest = UpdateOrderRequest()
        updateOrderRequest.copyFromRequest(orderRequest)
        return updateOrderRequest
            .attachLocation(location)
    }

    private fun <T : BaseOrderRequest> T.attachLocation(location: Location?): T {
        // A null location leaves any clientGeoLocation already on the request unchanged.
        if (location != null)
            clientGeoLocation = LocationGeoObject(location)
        return this
    }

    private fun <T : PreOrder> T.applyOrderComment(orderOptions: OrderOptions): T {
        orderComment = orderOptions.orderComment
        return this
    }

    private fun OrderRequest.applyNearestDriverEta(preparingOrder: PreparingOrder): OrderRequest {
        nearestDriverEta = preparingOrder.displayedNearestDriverDuration
        return this
    }

    private fun <T : PreOrder> T.applyDropOffAddresses(preparingOrder: PreparingOrder): T {
        applyDeliveryAddress(this, preparingOrder.dropOffAddresses)
        return this
    }

    private fun OrderRequest.applyExtId(preparingOrder: PreparingOrder): OrderRequest {
        extId = preparingOrder.extId
        return this
    }

    private fun <T : PreOrder> T.applyOrderDate(preparingOrder: PreparingOrder): T {
        // When DateData yields no date, collDate and collTime stay unset, but hurry is still taken
        // from isHurry.
        val dateData = DateData(preparingOrder.orderDate)
        dateData.date?.also {
            collDate = dateFormat.format(it)
            collTime = timeFormat.format(it)
        }
        hurry = dateData.isHurry
        return this
    }

    private fun <T : PreOrder> T.applyPartner(preparingOrder: PreparingOrder): T {
        partnerOrderUid = preparingOrder.partnerOrderId
        partnerId = preparingOrder.partnerId
        return this
    }

    private fun OrderRequest.applyPassengersCount(preparingOrder: PreparingOrder): OrderRequest {
        passengersCount = preparingOrder.passengersCount
        return this
    }

    private fun <T : PreOrder> T.applyPayment(preparingOrder: PreparingOrder): T {
        val paymentInfo = preparingOrder.payment
        // Only an OrderRequest receiver logs a missing payment; other PreOrder receivers are
        // returned without payment fields and without a log entry.
        if (paymentInfo != null)
            applyPaymentInfo(this, paymentInfo)
        else if (this is OrderRequest)
            errorLogger.logMessage("Attempt to set null payment to OrderRequest")
        return this
    }

    private fun <T : PreOrder> T.applyPickUpAddress(preparingOrder: PreparingOrder): T {
        val from = preparingOrder.pickUpAddress
        // A pickup place without coordinates is skipped entirely, leaving every collection field
        // unset.
        if (from?.latLng != null)
            applyCollectionAddress(this, from)
        return this
    }

    private fun OrderRequest.applyPrice(preparingOrder: PreparingOrder): OrderRequest {
        calculationId = preparingOrder.calculationId
        pricePrediction = getPriceString(preparingOrder)
        return this
    }

    private fun <T : PreOrder> T.applyTariffGroup(preparingOrder: PreparingOrder): T {
        tariffGroupsIds = preparingOrder.run {
            val tariffGroupId = tariffGroupId
            // require throws IllegalArgumentException with this message, aborting the whole
            // createOrderRequest chain.
            require(tariffGroupId != null) { "Selected tariff group id have to be not null!" }
            intArrayOf(tariffGroupId)
        }
        return this
    }

    private fun <T : PreOrder> T.applySupportedTariffs(supportedTariffs: List<SupportedTariff>): T {
        // Ids keep the input order and duplicates are kept; an empty list yields an empty array,
        // not null.
        val tariffGroupIds = ArrayList<Int>()
        for (supportedTariff in supportedTariffs) {
            tariffGroupIds.add(supportedTariff.tariffGroupId)
        }
        tariffGroupsIds = tariffGroupIds.toIntArray()
        return this
    }

    private fun <T : PreOrder> T.applyTariffOptions(orderOptions: OrderOptions, filterAvailable: Boolean): T {
        tariffOptions = buildTariffOptions(orderOptions, filterAvailable)
        return this
    }

    private fun getPriceString(preparingOrder: PreparingOrder): String? {
        val orderPriceDataEntity: OrderPriceDataEntity? = preparingOrder.priceData

        // Returns the totalPrice of the first price entry matching the selected group. For
        // example, selected group 5 with prices for groups 3 and 5 gives group 5's total as a
        // string. The return inside forEach exits getPriceString because forEach is inline. The
        // result is null when no group is selected, priceData or prices are null, or nothing
        // matches.
        preparingOrder.tariffGroupId?.let { currentTariffGroupId ->
            orderPriceDataEntity?.prices?.forEach { priceEntity ->
                if (currentTariffGroupId == priceEntity.tariffGroupId) {
                    return priceEntity.totalPrice.toString()
                }
            }
        }

        return null
    }

    private fun buildTariffOptions(orderOptions: OrderOptions, filterAvailable: Boolean): List<TariffOptionValue> {
        // With filterAvailable, selected options and child seats are first narrowed by
        // TariffOptionUtils against allSupportedTariffOptions; otherwise the selections are
        // converted as they are.
        return if (filterAvailable) TariffOptionUtils.buildTariffOptionValues(
            TariffOptionUtils.getAvailableTariffOptions(
                orderOptions.selectedTariffOptions,
                orderOptions.allSupportedTariffOptions
            ),
            TariffOptionUtils.getAvailableChildSeats(
                orderOptions.selectedChildSeats,
                orderOptions.allSupportedTariffOptions
            ),
            jsonConverter
        ) else TariffOptionUtils.buildTariffOptionValues(
            orderOptions.selectedTariffOptions,
            orderOptions.selectedChildSeats,
            jsonConverter
        )
    }

    private fun applyDeliveryAddress(orderRequest: PreOrder, routePlaces: List<PlaceObject>) {
        // Only the last route place fills the delivery* fields. The fallback place is used for
        // those fields only, since destinations are mapped from routePlaces itself.
        val lastPlaceObject = PlaceUtils.lastPlace(routePlaces)
            ?: AddressMapper.tellToDriver(resourceUtils)
        val destinationDataList = AddressMapper.toDestinations(routePlaces)

        orderRequest.deliveryAddressSource = lastPlaceObject.addressSource

        // Address types: 3 - airport, 2 - railway station, 1 - plain address
        when {
            // Airport is checked first, so a place flagged as both airport and railway station is
            // sent as an airport.
            lastPlaceObject.isAirport -> {
                orderRequest.deliveryAddress = 3

                lastPlaceObject.id?.let {
                    if (it.isNotEmpty()) {
                        // A non-empty but non-numeric id throws NumberFormatException, which is
                        // not caught here and reaches the caller.
                        orderRequest.deliveryLandmark = it.toInt()
                    }
                }

                lastPlaceObject.airportTerminalId?.let {
                    if (it.isNotEmpty()) {
                        orderRequest.deliveryTerminal = it.toInt()
                    }
                }
            }
            lastPlaceObject.isRailstation -> {
                orderRequest.deliveryAddress = 2
                lastPlaceObject.id?.let {
                    if (it.isNotEmpty()) {
                        orderRequest.deliveryLandmark = it.toInt()
                    }
                }
            }
            else -> {
                orderRequest.deliveryAddress = 1
                if (lastPlaceObject.geoObject != null) {
                    orderRequest.deliveryGeoObject = lastPlaceObject.geoObject
                }
            }
        }

        when {
            // A favourite's address text wins over its name. If neither branch applies,
            // deliveryAddressText is left as it was.
            lastPlaceObject.isFavorite -> orderRequest.deliveryAddressText = lastPlaceObject.address
            !lastPlaceObject.name.isNullOrEmpty() -> orderRequest.deliveryAddressText = lastPlaceObject.name
        }

        val place = lastPlaceObject.latLng
        if (place != null) {
            // Coordinates are sent as Double.toString text, for example 55.75 becomes "55.75".
            orderRequest.deliveryLatitude = place.latitude.toString()
            orderRequest.deliveryLongitude = place.longitude.toString()
        }
        // The place id is sent as an address id only for favourite or last-used places, since for
        // landmarks the same id already went into deliveryLandmark.
        if (!lastPlaceObject.id.isNullOrEmpty() && (lastPlaceObject.isFavorite || lastPlaceObject.isLastAddress)) {
            orderRequest.deliveryAddressId = lastPlaceObject.id
        }
        if (!lastPlaceObject.comment.isNullOrEmpty()) {
            orderRequest.deliveryComment = lastPlaceObject.comment
        }
        if (!lastPlaceObject.entrance.isNullOrEmpty()) {
            orderRequest.deliveryEntrance = lastPlaceObject.entrance
        }
        // Destinations are assigned last and always, even when the route list is empty.
        orderRequest.destinations = destinationDataList
    }

    private fun applyPaymentInfo(orderRequest: PreOrder, paymentInfo: PaymentInfo) {
        // The converted payment type is always set; card and corporation ids are added only when
        // they match that type.
        orderRequest.paymentTypes = listOf(paymentTypeConverter.convertBack(paymentInfo.paymentType))

        paymentInfo.cardInfo?.id?.let { cardId ->
            if (paymentInfo.paymentType == PaymentType.CREDIT_CARD && paymentInfo.cardInfo != null) {
                if (cardId.isNotEmpty())
                    orderRequest.cardId = cardId.toInt()
            }
        }

        paymentInfo.corporationId?.let { corporationId ->
            if (paymentInfo.paymentType == PaymentType.CORPORATION && corporationId.isNotEmpty())
                orderRequest.corporationId = corporationId.toInt()
        }
    }

    private fun applyCollectionAddress(orderRequest: PreOrder, from: PlaceObject) {
        // Applies the same rules as applyDeliveryAddress to the pickup place, writing coll* fields
        // instead and setting no destinations.
        orderRequest.collAddressSource = from.addressSource

        // Address types: 3 - airport, 2 - railway station, 1 - plain address
        when {
            from.isAirport -> {
                orderRequest.collAddressType = 3

                from.id?.let {
                    if (it.isNotEmpty()) {
                        orderRequest.collLandmark = it.toInt()
                    }
                }

                from.airportTerminalId?.let {
                    if (it.isNotEmpty()) {
                        orderRequest.collTerminal = it.toInt()
                    }
                }
            }
            from.isRailstation -> {
                orderRequest.collAddressType = 2
                from.id?.let {
                    if (it.isNotEmpty()) {
                        orderRequest.collLandmark = it.toInt()
                    }
                }
            }
            else -> {
                orderRequest.collAddressType = 1
                if (from.geoObject != null) {
                    orderRequest.collGeoObject = from.geoObject
                }
            }
        }

        when {
            from.isFavorite -> orderRequest.collAddressText = from.address
            !from.name.isNullOrEmpty() -> orderRequest.collAddressText = from.name
        }

        val latLng = from.latLng
        if (latLng != null) {
            // Pickup coordinates go into the unprefixed latitude and longitude fields, not
            // coll-prefixed ones.
            orderRequest.latitude = latLng.latitude.toString()
            orderRequest.longitude = latLng.longitude.toString()
        }
        // As on the delivery side, the id is sent as an address id only for favourite or last-used
        // places.
        if (!from.id.isNullOrEmpty() && (from.isFavorite || from.isLastAddress)) {
            orderRequest.collAddressId = from.id
        }
        if (!from.comment.isNullOrEmpty()) {
            orderRequest.collComment = from.comment
        }
        if (!from.entrance.isNullOrEmpty()) {
            orderRequest.collEntrance = from.entrance
        }
    }
}
