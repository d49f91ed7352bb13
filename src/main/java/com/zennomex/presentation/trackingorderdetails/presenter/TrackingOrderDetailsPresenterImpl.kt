/*
 * Loads one order by id, renders its details and keeps the driver section in step with the order
 * as it changes. Control starts in start(): a cached order, whether restored from the saved Bundle
 * or loaded earlier, is drawn at once, otherwise it is fetched first. showOrderDetailsView then
 * draws the static sections, subscribes to the active-orders stream and starts a minute ticker.
 * Both of these call renderOrderDetails or updateState again. updateState decides, from the
 * order's driverId and the shared fields currentDriverInfo, driverInfoDisposable and loadFailed,
 * whether to show cached driver info, wait, request it, or clear it. Every Rx subscription is
 * passed to addDisposable from BasePresenter.
 */
package com.zennomex.presentation.trackingorderdetails.presenter

import android.os.Bundle
import com.zennomex.api.entities.WaitType
import com.zennomex.di.driver.DriverTracker
import com.zennomex.di.payment.OrderOptionsInteractor
import com.zennomex.domain.entity.DriverInfoEntity
import com.zennomex.domain.order.OrderService
import com.zennomex.entity.CmOrder
import com.zennomex.entity.OrderStatus
import com.zennomex.errorreporting.TimeUtils
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.trackingorderdetails.view.TrackingOrderDetailsView
import com.zennomex.util.DeviceHelper
import com.zennomex.util.PaymentHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.util.disposeIfActive
import com.zennomex.util.isNullOrDisposed
import com.zennomex.util2.AddressMapper
import com.zennomex.util2.PriceSpanUtils
import com.zennomex.util2.DateFormatter
import com.zennomex.util2.StringUtils
import com.zennomex.util2.TariffOptionUtils
import com.evernote.android.state.State
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pro.taxi777.Taxi777.R
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * openOrder must be called before start whenever no order was restored, because loadOrder reads
 * the lateinit orderId and would throw UninitializedPropertyAccessException otherwise.
 */
internal class TrackingOrderDetailsPresenterImpl(
    private val orderOptionsInteractor: OrderOptionsInteractor,
    private val orderInteractor: OrderService,
    private val driversInteractor: DriverTracker,
    private val appUtils: DeviceHelper,
    private val timeUtils: TimeUtils,
    private val resourceUtils: ResourceProvider) : BasePresenter<TrackingOrderDetailsView>(),
    TrackingOrderDetailsPresenter {

    private lateinit var orderId: String
    /**
     * Assigned by the loadOrder success callback, by attach from the Bundle, and by each matching
     * active-orders emission; start checks isInitialized before anything reads it.
     */
    private lateinit var order: CmOrder

    /**
     * Set to true only when the driver-info request fails. updateState consumes it once, so the
     * failure hides the driver search instead of firing a new request straight away.
     */
    private var loadFailed = false

    /**
     * Annotated for the android-state library's field saving. While it is non-null, updateState
     * shows it instead of requesting driver info again.
     */
    @State
    var currentDriverInfo: DriverInfoEntity? = null


    /**
     * Holds the in-flight driver-info subscription; isDriverInfoPending tests it and
     * cancelDriverInfoRequest disposes it.
     */
    private var driverInfoDisposable: Disposable? = null

    /**
     * Kept apart from the base presenter's disposables so findActiveOrder can stop just the ticker
     * once the order leaves the active list.
     */
    private var tickDisposable: Disposable? = null


    /**
     * A restored or earlier-loaded order is rendered without a network call; only an uninitialized
     * order triggers a fetch.
     */
    override fun start() {
        if (::order.isInitialized) {
            showOrderDetailsView()
        } else {
            loadOrder()
        }
    }

    /**
     * Each call opens a fresh active-orders subscription and a fresh minute ticker, both handed to
     * addDisposable.
     */
    private fun showOrderDetailsView() {
        view?.run {
            setProgressBarVisibility(false)
            setRetryVisible(true)
            hideProgress()
        }
        renderOrderDetails()
        findActiveOrder()
        startMinuteTimer()
    }

    // Refreshes the time-dependent fields every minute while the order is in progress
    private fun startMinuteTimer() {
        // interval first emits one minute after subscription, not at once, since
        // renderOrderDetails has already drawn the current state.
        tickDisposable = Observable.interval(1, TimeUnit.MINUTES)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(::addDisposable)
            .subscribe {
                // Reads the field at tick time, so it sees any order that findActiveOrder has
                // swapped in since the ticker started.
                if (OrderStatus.isOnTheWay(order.status)) {
                    updateState()
                }
            }
    }

    /**
     * The static sections are drawn first, then updateState handles the driver part; this runs
     * again on every matching active-orders emission.
     */
    private fun renderOrderDetails() {
        showOrderNumber()
        showRoute()
        showTripDetails()
        showOrderNote()
        updateState()
    }

    /**
     * Shows the progress bar and hides retry while a fetch runs.
     */
    private fun showLoading() = view?.run {
        setProgressBarVisibility(true)
        setRetryVisible(false)
        hideProgress()
    }

    /**
     * One-shot fetch, also reached through onRetry. Success stores the order and goes through the
     * same path as a cached order; errors are logged and turned into an alert.
     */
    private fun loadOrder() {
        showLoading()
        orderInteractor.getOrderById(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(::addDisposable)
            .subscribe(
                { cmOrder ->
                    order = cmOrder
                    showOrderDetailsView()
                }, { throwable ->
                    Timber.e(throwable)
                    showLoadError()
                }
            )
    }

    private fun showLoadError() = view?.run {
        setProgressBarVisibility(false)
        setRetryVisible(false)
        // Chooses the alert text from appUtils.isStorageWritable(): true gives the generic failure
        // message, false the no-connection message.
        if (appUtils.isStorageWritable()){
            showAlert(
                resourceUtils.getString(R.string.fail),
                resourceUtils.getString(R.string.fail_load_order_data)
            )
        } else {
            showAlert(
                resourceUtils.getString(R.string.no_internet_connection),
                resourceUtils.getString(R.string.check_internet_connection)
            )
        }
    }

    override fun onRetry() {
        loadOrder()
    }

    /**
     * Only stores the id; no loading happens until start.
     */
    override fun openOrder(orderId: String) {
        this@TrackingOrderDetailsPresenterImpl.orderId = orderId
    }

    override fun saveState(savedState: Bundle) {
        super.saveState(savedState)
        // Writes null when nothing is loaded yet, so a later attach restores nothing and start
        // goes back to loading.
        savedState.putParcelable(KEY_ORDER, if (::order.isInitialized) order else null)
    }

    override fun attach(view: TrackingOrderDetailsView, savedState: Bundle?) {
        super.attach(view, savedState)
        savedState?.also {
            // Assigns only a non-null parcel, leaving the lateinit unset otherwise so start's
            // isInitialized check still works.
            it.getParcelable<CmOrder?>(KEY_ORDER)?.let { o -> order = o }
        }
    }

    /**
     * Reads order.tariffInfoLink, so it relies on the order already being loaded.
     */
    override fun cancelOrder() {
        view?.run {
            showDialog(order.tariffInfoLink,
                resourceUtils.getString(R.string.tariff_caption))
        }
    }

    /**
     * Requests driver info directly, without updateState's checks on driverId or on a request
     * already in flight.
     */
    override fun loadDetails() {
        requestDriverInfo()
    }

    private fun showOrderNumber() = view?.run {
        // With a null idOrderLabel the view is left unchanged rather than cleared.
        order.idOrderLabel?.let {
            showFare(resourceUtils.getStringFormatted(R.string.order_number, it))
        }
    }

    private fun showRoute() = view?.run {
        // A missing pickup address is replaced by the AddressMapper.unknownAddress text, so the
        // view always gets a pickup value.
        val pickupAddress = order.pickUpAddress ?: AddressMapper.unknownAddress(resourceUtils)

        val routePlaces = order.routePlaces.toMutableList()
        // The placeholder is added to a copy of order.routePlaces, which the order itself rebuilds
        // on every read.
        if (routePlaces.isEmpty()) {
            routePlaces.add(AddressMapper.tellToDriver(resourceUtils))
        }
        showRoute(pickupAddress, routePlaces)
    }

    private fun showTripDetails() = view?.run {
        val carName = order.tariffName
        val arrivalTime = formatTimestamp(order.orderedTimeMillis)
        val price = getPriceText()
        val waitPrice = getWaitingText()
        val title = getTariffTitles()
        val number = order.orderComment
        val carColor: String? = getPaymentText()

        // When all seven values are null or blank the whole status block and its rows are hidden.
        // Otherwise each row gets its own flag: with only a price, for example, status and info
        // are visible and the other six rows are hidden.
        if (carName.isNullOrBlank() && arrivalTime.isNullOrBlank() && carColor.isNullOrBlank() &&
            price.isNullOrBlank() && waitPrice.isNullOrBlank() && title.isNullOrBlank() &&
            number.isNullOrBlank()) {

            setStatusVisible(false)
            setDriverVisible(false)
            setCancelVisible(false)
            setTipVisible(false)
            setInfoVisible(false)
            setPricesVisible(false)
            setSwitchVisible(false)
            setSupportVisible(false)

        } else {

            setStatusVisible(true)

            if (!carName.isNullOrBlank()) {
                showMessage(carName)
                setDriverVisible(true)
            } else {
                setDriverVisible(false)
            }

            if (!arrivalTime.isNullOrBlank()) {
                showOrderTime(arrivalTime)
                setCancelVisible(true)
            } else {
                setCancelVisible(false)
            }

            if (!carColor.isNullOrBlank()) {
                showCarName(carColor)
                setTipVisible(true)
            } else {
                setTipVisible(false)
            }

            if (!price.isNullOrBlank()) {
                showStatus(price)
                setInfoVisible(true)
            } else {
                setInfoVisible(false)
            }

            if (!waitPrice.isNullOrBlank()) {
                showDriverPhoto(waitPrice)
                setPricesVisible(true)
            } else {
                setPricesVisible(false)
            }

            if (!title.isNullOrBlank()) {
                showTitle(title)
                setSwitchVisible(true)
            } else {
                setSwitchVisible(false)
            }

            if (!number.isNullOrBlank()) {
                showCarNumber(number)
                setSupportVisible(true)
            } else {
                setSupportVisible(false)
            }
        }
    }

    private fun showOrderNote() = view?.run {
        // getOrderNote returns non-null only while the order is on the way, so both views stay
        // hidden in every other status.
        val note = getOrderNote()
        if (!note.isNullOrBlank()) {
            showPaymentMethod(note)
            setDetailsVisible(true)
            setRatingVisible(true)
        } else {
            setDetailsVisible(false)
            setRatingVisible(false)
        }
    }

    /**
     * With a driverId the outcomes are: cached info is shown; a pending request is left alone; one
     * earlier failure clears the flag and hides the search; otherwise loading is hidden and a
     * request starts. For example, a first call with no info requests it, the success callback
     * stores it, and the callback's own updateState then shows it. Without a driverId everything
     * about the driver is cleared and any in-flight request is cancelled.
     */
    private fun updateState() {
        when {
            hasOrderId(order) ->
                when {
                    hasDriverInfo() -> showDriverAndCarInfo()
                    // Waiting here stops the minute ticker or an order emission from starting a
                    // second request while one is in flight.
                    isDriverInfoPending() -> Unit
                    else ->
                        if (loadFailed) {
                            // Clearing the flag lets the next tick or order emission retry, so
                            // after a failure at most one request is made per later updateState.
                            loadFailed = false
                            hideDriverSearch()
                        } else {
                            hideLoading()
                            requestDriverInfo()
                        }
                }

            else -> {
                // Clearing the cached info means a driver who shows up later triggers a fresh
                // request instead of reusing stale data.
                loadFailed = false
                clearDriverInfo()
                resetDriverFields()
                hideLoading()
                if (isDriverInfoPending()) {
                    cancelDriverInfoRequest()
                }
            }
        }
    }

    private fun requestDriverInfo() {
        // Both callbacks feed back into updateState, which closes the request, show and retry
        // loop. When reached from updateState, driverId is non-blank; the request from loadDetails
        // skips that check.
        driverInfoDisposable = driversInteractor.fetchDriverInfo(order.orderId, order.driverId)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(::addDisposable)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { driverInfoEntity ->
                    currentDriverInfo = driverInfoEntity
                    updateState()
                },
                { throwable ->
                    Timber.e(throwable)
                    loadFailed = true
                    updateState()
                }
            )
    }

    private fun cancelDriverInfoRequest() {
        // Disposing stops the callbacks, so a response for a removed driver cannot reach
        // updateState.
        disposeIfActive(driverInfoDisposable)
    }

    /**
     * Each emission looks up this presenter's orderId among the active orders. A match replaces
     * the order and re-renders; no match stops the minute ticker. Errors are only logged, and the
     * stream then ends.
     */
    private fun findActiveOrder() {
        orderInteractor.observeActiveOrders()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(::addDisposable)
            .subscribe({ cmOrders ->
                val order = cmOrders.find { cmOrder -> cmOrder.orderId == orderId }
                if (order != null) {
                    // The local val shadows the field, hence the qualified this to assign the
                    // property.
                    this@TrackingOrderDetailsPresenterImpl.order = order
                    renderOrderDetails()
                } else {
                    disposeIfActive(tickDisposable)
                }
            }, Timber::e)
    }

    private fun clearDriverInfo() {
        currentDriverInfo = null
    }

    /**
     * Hides every row of the driver section and disables cancel; used when there is no driverId,
     * when every driver value is blank, or when no info is cached.
     */
    private fun resetDriverFields() = view?.run {
            setButtonVisible(false)
            setRouteVisible(false)
            setRebookVisible(false)
            setHeaderVisible(false)
            setShareVisible(false)
            setTimeVisible(false)
            setChatVisible(false)
            setCancelEnabled(false)
            setPaymentVisible(false)
            setMapVisible(false)
            setFooterVisible(false)
            setCallVisible(false)
        }

    private fun hideDriverSearch() = view?.run {
        hideDetails()
    }

    /**
     * True when order.driverId is non-null and not blank.
     */
    private fun hasOrderId(order: CmOrder) = !order.driverId.isNullOrBlank()

    private fun hasDriverInfo() = currentDriverInfo != null

    /**
     * Pending means the disposable exists and isNullOrDisposed reports it not disposed.
     */
    private fun isDriverInfoPending() = !isNullOrDisposed(driverInfoDisposable)

    private fun hideLoading() = view?.showEmpty()

    /**
     * Two groups are handled on their own terms: nine driver and trip values, where all blank
     * hides the group through resetDriverFields, and the carrier name and INN. driverName,
     * carrierName and carrierInn are used as non-null strings. With no cached info the Elvis falls
     * back to resetDriverFields.
     */
    private fun showDriverAndCarInfo() = view?.run {

        currentDriverInfo?.let { driverInfo ->

            val driverName = driverInfo.name
            val carDescription = getCarDescription()
            val carNumber = getCarNumberText()
            val pickupTime = formatTimestamp(order.assignedTimeMillis)
            val pickupTimeText = getPickupTimeText()
            val arrivalTimeText = formatTimestamp(order.onWayTimeMillis)
            val arrivalText = getArrivalTimeText()
            val duration = getDurationText()
            val destinationAddress = getDestinationAddress()
            val carrierName = driverInfo.carrierName
            val carrierInn = driverInfo.carrierInn


            if (driverName.isBlank() && carDescription.isNullOrBlank() && carNumber.isNullOrBlank()
                && pickupTime.isNullOrBlank() && pickupTimeText.isNullOrBlank() &&
                arrivalTimeText.isNullOrBlank() && arrivalText.isNullOrBlank() && duration.isNullOrBlank()
                && destinationAddress.isNullOrBlank()) {

                resetDriverFields()

            } else {

                setButtonVisible(true)

                if (!driverName.isBlank()) {
                    showArrival(driverName)
                    setRouteVisible(true)
                } else {
                    setRouteVisible(false)
                }

                if (!carDescription.isNullOrBlank()) {
                    showPickupAddress(carDescription)
                    setRebookVisible(true)
                } else {
                    setRebookVisible(false)
                }

                if (!carNumber.isNullOrBlank()) {
                    showOrderNumber(carNumber)
                    setHeaderVisible(true)
                } else {
                    setHeaderVisible(false)
                }

                if (!pickupTime.isNullOrBlank()) {
                    showComment(pickupTime)
                    setShareVisible(true)
                } else {
                    setShareVisible(false)
                }

                if (!pickupTime.isNullOrBlank()) {
                    showComment(pickupTime)
                    setShareVisible(true)
                } else {
                    setShareVisible(false)
                }

                if (!pickupTimeText.isNullOrBlank()) {
                    showCarModel(pickupTimeText)
                    setTimeVisible(true)
                } else {
                    setTimeVisible(false)
                }

                if (!arrivalTimeText.isNullOrBlank()) {
                    showEta(arrivalTimeText)
                    setChatVisible(true)
                } else {
                    setChatVisible(false)
                }

                // The arrival text wins over the duration and each one sets a matching label. For
                // example, on the way with route places and an ETA shows the arrival; with no
                // route places, the trip duration is shown if startStatusTimeSeconds exists.
                if (!arrivalText.isNullOrBlank()) {
                    showDestination(resourceUtils.getString(R.string.arrival_time))
                    showDriverName(arrivalText)
                    setCancelEnabled(true)
                } else if (!duration.isNullOrBlank()) {
                    showDestination(resourceUtils.getString(R.string.trip_time))
                    showDriverName(duration)
                    setCancelEnabled(true)
                } else {
                    setCancelEnabled(false)
                }

                if (!destinationAddress.isNullOrBlank()) {
                    showFinishTime(destinationAddress)
                    setPaymentVisible(true)
                } else {
                    setPaymentVisible(false)
                }
            }

            // Runs even after resetDriverFields has hidden the map, footer and call views, and
            // shows them again when carrier data is present.
            if (carrierName.isBlank() && carrierInn.isBlank()) {
                setMapVisible(false)
                setFooterVisible(false)
                setCallVisible(false)

            } else {
                setMapVisible(true)

                if (!carrierName.isBlank()) {
                    showAddress(carrierName)
                    setFooterVisible(true)
                } else {
                    setFooterVisible(false)
                }

                if (!carrierInn.isBlank()) {
                    showDriverRating(carrierInn)
                    setCallVisible(true)
                } else {
                    setCallVisible(false)
                }
            }
        } ?: resetDriverFields()
    }

    /**
     * Joins colour, mark and model with spaces and trims the ends, adding carMarkModelRus in
     * parentheses when it is not blank. For example "Red", "Kia", "Rio" with a blank extra gives
     * "Red Kia Rio". The result is null when colour, mark and model are all blank.
     */
    private fun getCarDescription(): String? {
        return currentDriverInfo?.let { driverInfo ->
            when {
                driverInfo.carColor.isNotBlank() || driverInfo.carMark.isNotBlank() || driverInfo.carModel.isNotBlank() -> {
                    val text = when {
                        driverInfo.carMarkModelRus.isBlank() -> "${driverInfo.carColor} ${driverInfo.carMark} ${driverInfo.carModel}".trim()
                        else -> "${driverInfo.carColor} ${driverInfo.carMark} ${driverInfo.carModel} (${driverInfo.carMarkModelRus})".trim()
                    }
                    text
                }
                else ->
                    null
            }
        }
    }

    private fun getCarNumberText(): String? {
        return currentDriverInfo?.let {
            // The number goes through StringUtils.formatCardNumber, is then split by
            // PriceSpanUtils into styledNumber and carRegion, and the two are joined by a space;
            // the result is null only when no info is cached.
            val parsedNum: String = StringUtils.formatCardNumber(it.carNumber)
            val carNumberParts = PriceSpanUtils.formatPriceWithSmallCurrency(parsedNum)
            "${carNumberParts.styledNumber} ${carNumberParts.carRegion}"
        }
    }

    /**
     * Zero or negative times count as absent, so 0L gives null and the matching row is hidden
     * instead of showing a placeholder time.
     */
    private fun formatTimestamp(timeMillis: Long?): String? = timeMillis
        ?.takeIf { time -> time > 0 }
        ?.let { DateFormatter.formatHourMinuteMillis(it, resourceUtils.currentLocale()) }

    private fun getDestinationAddress(): String? {
        val pickupAddressText = order.pickUpAddress?.address
        // Returns the pickup address text only in status RC, otherwise null.
        return pickupAddressText.takeIf { order.status == OrderStatus.RC }
    }

    private fun getPickupTimeText(): String? {
        // The collect-address time is shown only in statuses OW and RC.
        val pickupStatuses = listOf(OrderStatus.OW, OrderStatus.RC)
        val collectAddressTime = order.collectAddressTimeMillis
        return if (order.status in pickupStatuses) {
            formatTimestamp(collectAddressTime)
        } else null
    }

    private fun getArrivalTimeText(): String? {
        val etaTime = order.etaTime
        return when {
            OrderStatus.isOnTheWay(order.status) && order.routePlaces.isNotEmpty() && etaTime != null -> {
                // The ETA is treated as minutes from now; an etaTime of 7 at 12:00 yields 12:07,
                // which is then formatted into arrival_time_short.
                val arrivalTime = timeUtils.currentTimeMillis() + TimeUnit.MINUTES.toMillis(etaTime.toLong())
                val formattedTime = DateFormatter.formatHourMinuteFromMillis(arrivalTime, resourceUtils.currentLocale())
                resourceUtils.getStringFormatted(R.string.arrival_time_short, formattedTime)
            }
            else ->
                null
        }
    }

    private fun getOrderNote(): String? {
        return when {
            // insuranceCompany is used as the note only while the order is on the way.
            OrderStatus.isOnTheWay(order.status) ->
                order.insuranceCompany
            else ->
                null
        }
    }

    private fun getTariffTitles(): String? {
        // Both lists are taken from the same order.tariffOptions values.
        val tariffOptions = orderOptionsInteractor.getTariffOptionsFromValues(order.tariffOptions)
        val childSeatOptions = orderOptionsInteractor.getChildSeatsFromValues(order.tariffOptions)
        return when {
            // joinToString uses ", " by default, so options titled "Wi-Fi" and "Pet" plus child
            // seats give "Wi-Fi, Pet, " followed by the child-seat caption.
            tariffOptions.isNotEmpty() && childSeatOptions.isNotEmpty() ->
                tariffOptions.joinToString { it.title } + ", " + TariffOptionUtils.getChildSeatsCaption(childSeatOptions)
            childSeatOptions.isNotEmpty() ->
                TariffOptionUtils.getChildSeatsCaption(childSeatOptions)
            tariffOptions.isNotEmpty() ->
                tariffOptions.joinToString { it.title }
            else ->
                null
        }
    }

    private fun getPriceText(): String? {
        return order.price?.let {
            // Only an explicit false means metered pricing; a null isFixedPrice is shown as a
            // fixed price. The price goes through toInt(), so a fractional value such as 349.9
            // appears as 349.
            if (order.isFixedPrice == false) {
                resourceUtils.getString(R.string.by_the_meter)
            } else {
                resourceUtils.getStringFormatted(R.string.price_rubles, it.toInt())
            }
        }
    }

    private fun getPaymentText(): String? {
        // A null payment yields null, and the payment row is then hidden.
        return order.payment?.let { PaymentHelper.getPaymentName(it, resourceUtils) }
    }

    private fun getDurationText(): String? {
        return if (OrderStatus.isOnTheWay(order.status)) {
            order.startStatusTimeSeconds?.let { startStatusTime ->
                val millis = TimeUnit.SECONDS.toMillis(startStatusTime)
                // toMinutes rounds down and 1 is added, so elapsed time rounds up to at least 1.
                // For example, 125.5 minutes gives 126, which splits into 2 hours and 6 minutes
                // for the hours-and-minutes string.
                var minutes = TimeUnit.MILLISECONDS.toMinutes(timeUtils.currentTimeMillis() - millis) + 1
                val hours = TimeUnit.MINUTES.toHours(minutes)
                minutes -= TimeUnit.HOURS.toMinutes(hours)
                if (hours > 0) {
                    resourceUtils.getStringFormatted(R.string.duration_hours_and_minutes_full,
                        resourceUtils.getQuantityString(R.plurals.hours_plurals, hours.toInt()), minutes)
                } else resourceUtils.getStringFormatted(R.string.duration_minutes, minutes)
            }
        } else null
    }

    private fun getWaitingText(): String? {
        val waitDuration = order.waitDuration
        val waitPrice = order.waitPrice
        return when {
            // Text is produced only for PAID waiting with both a duration and a price present; the
            // duration picks the plural form of the minutes word.
            order.waitType == WaitType.PAID && waitDuration != null && waitPrice != null -> {
                val minutes = resourceUtils.getQuantityString(R.plurals.in_minutes_plurals, waitDuration)
                resourceUtils.getStringFormatted(R.string.pay_waiting, waitPrice, minutes)
            }
            else ->
                null
        }
    }

    companion object {
        /**
         * Bundle key shared by saveState and attach for the parcelled order.
         */
        private const val KEY_ORDER = "key_order"
    }
}
