/*
 * Loads one order by id, renders it into several view sections and keeps those sections current
 * while the order stays active. The order is held in the shared `order` field. It is replaced by
 * the initial load, by state restored in attach, and by each matching emission of the
 * active-orders stream, and every section is then re-rendered from it. openOrder must run before
 * start or onRetry, because loading reads orderId. Driver details are fetched only when
 * updateOrderState decides to: it shows cached info, starts a request, reports a previous failure
 * once, or clears everything when no driver is assigned. A one-minute timer re-runs that decision
 * so the time-based driver texts move forward.
 */
package com.zennomex.presentation.trackingorderdetails.presenter

import android.os.Bundle
import com.zennomex.api.entities.WaitType
import com.zennomex.di.driver.DriverTracker
import com.zennomex.di.payment.OrderOptionsInteractor
import com.zennomex.domain.entity.DriverInfoEntity
import com.zennomex.domain.entity.PlaceObject
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailFormattedEntity
import com.zennomex.domain.order.OrderService
import com.zennomex.entity.CmOrder
import com.zennomex.entity.OrderStatus
import com.zennomex.errorreporting.TimeUtils
import com.zennomex.mvp.BasePresenter
import com.zennomex.presentation.trackingorderdetails.view.TrackingOrderDetailsPricingView
import com.zennomex.util.DeviceHelper
import com.zennomex.util.PaymentHelper
import com.zennomex.util.ResourceProvider
import com.zennomex.util.disposeIfActive
import com.zennomex.util.isNullOrDisposed
import com.zennomex.util2.AddressMapper
import com.zennomex.util2.DateFormatter
import com.zennomex.util2.PriceSpanUtils
import com.zennomex.util2.StringUtils
import com.zennomex.util2.TariffOptionUtils
import com.evernote.android.state.State
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import pro.taxi777.Taxi777.R
import timber.log.Timber
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Every subscription below is handed to addDisposable through doOnSubscribe, so its lifetime
 * follows the presenter's disposable handling in BasePresenter. Results are always delivered on
 * the Android main thread.
 */
class TrackingOrderDetailsPresenterImplV2(
    private val orderOptionsInteractor: OrderOptionsInteractor,
    private val orderInteractor: OrderService,
    private val driversInteractor: DriverTracker,
    private val appUtils: DeviceHelper,
    private val timeUtils: TimeUtils,
    private val resourceUtils: ResourceProvider
) : BasePresenter<TrackingOrderDetailsPricingView>(),
    TrackingOrderDetailsPricingPresenter {

    /**
     * Реализация работы презентера с заказом:
     *  1. Внешний компонент передает идентификатор заказа в [openOrder].
     *  2. [loadOrder] выполняет единоразовую загрузку заказа по идентификатору.
     *  3. [showOrderDetails] инициирует обновление презентации [updateViews], подписку [loadActiveOrders]
     *  и запуск таймера [startRefreshTimer].
     *  4. [updateViews] и [loadActiveOrders] обновляют данные о заказе, преподносят данные на представлении, и
     *  инициируют вызов [loadDriverInfo] при необходимости.
     */

    @State
    var currentDriverInfo: DriverInfoEntity? = null

    /**
     * Annotated with State so it travels with the saved presenter state. While it is non-null,
     * loadPriceDetails never requests the breakdown again.
     */
    @State
    var orderPriceDetailFormattedEntity: OrderPriceDetailFormattedEntity? = null

    /**
     * Methods that read this before it is assigned throw UninitializedPropertyAccessException. For
     * that reason start and saveState check isInitialized first.
     */
    private lateinit var order: CmOrder

    /**
     * Starts as an already-disposed instance, so the isDisposed test in loadPriceDetails lets the
     * first fetch through without a null check.
     */
    private var loadPriceDetailsDisposable = Disposables.disposed()
    /**
     * Null means no driver request has been made yet. isDriverInfoRequestRunning treats null and
     * disposed alike as "not running".
     */
    private var driverInfoDisposable: Disposable? = null
    private var refreshDisposable: Disposable? = null

    /**
     * Set only when a driver request fails. The next updateOrderState call consumes it: it hides
     * the details once and resets the flag, so the call after that starts a new fetch.
     */
    private var driverInfoError: Boolean = false
    /**
     * Assigned in openOrder. Read by loadOrder, by the active-orders filter and by the
     * price-detail request.
     */
    private lateinit var orderId: String

    /**
     * One-shot fetch by orderId. On success it replaces order and starts display and tracking. On
     * failure it logs the error and shows an alert instead.
     */
    private fun loadOrder() {
        // The loading state is shown before the request is subscribed.
        showLoading()
        orderInteractor.getOrderById(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(::addDisposable)
            .subscribe(
                {
                    order = it
                    showOrderDetails()
                },
                {
                    Timber.e(it)
                    showLoadError()
                }
            )
    }

    /**
     * Показать алерт о проблеме с загрузкой данных.
     */
    private fun showLoadError() {
        // Turns the progress bar and the retry control off. The alert text is chosen by
        // appUtils.isStorageWritable(): true gives the generic failure strings, and false gives
        // the no-connection strings.
        view?.apply {
            setProgressBarVisibility(false)
            setRetryVisible(false)
            if (appUtils.isStorageWritable()) {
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
    }

    /**
     * Показать индикатор загрузки данных.
     */
    private fun showLoading() {
        // Switches the progress bar on and hides retry. It also calls hideProgress.
        view?.apply {
            setProgressBarVisibility(true)
            setRetryVisible(false)
            hideProgress()
        }
    }

    /**
     * Отобразить данные актуального заказа и начать его отслеживание.
     */
    private fun showOrderDetails() {
        // Called from start and from a successful loadOrder. It renders the current order first,
        // so the loaded or restored copy is visible before the active-orders stream delivers a
        // fresh one.
        view?.apply {
            setProgressBarVisibility(false)
            setRetryVisible(true)
            hideProgress()
        }
        updateViews()
        loadActiveOrders()
        startRefreshTimer()
    }

    /**
     * Re-run on every matching active-order emission, so each section must be able to redraw from
     * scratch. updateOrderState comes last because it may start a driver request that depends on
     * the order set just before.
     */
    private fun updateViews() {
        showOrderNumber()
        showRoutePoints()
        showTripDetails()
        showComment()
        loadPriceDetails()
        updateOrderState()
    }

    /**
     * Показать информацию о водителе.
     */
    private fun showDriverInfo() {
        // Fills the driver block from currentDriverInfo and the order. Each text that is null or
        // blank hides its own control. If all nine texts are blank, every driver control is
        // cleared. The carrier part runs afterwards in both cases, so carrier visibility always
        // reflects carrierName and carrierInn.
        view?.let {
            currentDriverInfo?.let { currentDriverInfo ->
                val driverName = currentDriverInfo.name
                val carDescription: String? = getCarDescription()
                val carNumber: String? = getCarNumberText()
                // formatTimestamp returns null for a missing or non-positive time, which hides the
                // matching control.
                val pickupTimeText: String? = formatTimestamp(order.assignedTimeMillis)
                val startTimeText: String? = getStartTimeText()
                val startTimestamp: String? = formatTimestamp(order.onWayTimeMillis)
                val arrivalTimeText: String? = getArrivalTimeText()
                val durationText: String? = getDurationText()
                val pickupAddressText: String? = getPickupAddressText()
                val carrierName = currentDriverInfo.carrierName
                val carrierInn = currentDriverInfo.carrierInn
                // The whole block collapses only when the name and all eight derived texts are
                // empty at once.
                when {
                    driverName.isBlank()
                        && carDescription.isNullOrBlank()
                        && carNumber.isNullOrBlank()
                        && pickupTimeText.isNullOrBlank()
                        && startTimeText.isNullOrBlank()
                        && startTimestamp.isNullOrBlank()
                        && arrivalTimeText.isNullOrBlank()
                        && durationText.isNullOrBlank()
                        && pickupAddressText.isNullOrBlank() -> clearDriverInfoViews()
                    else -> {
                        it.setButtonVisible(true)
                        if (driverName.isNotBlank()) {
                            it.showArrival(driverName)
                            it.setRouteVisible(true)
                        } else {
                            it.setRouteVisible(false)
                        }
                        if (carDescription.isNullOrBlank().not()) {
                            it.showPickupAddress(carDescription!!)
                            it.setRebookVisible(true)
                        } else {
                            it.setRebookVisible(false)
                        }
                        if (carNumber.isNullOrBlank().not()) {
                            it.showOrderNumber(carNumber!!)
                            it.setHeaderVisible(true)
                        } else {
                            it.setHeaderVisible(false)
                        }
                        if (pickupTimeText.isNullOrBlank().not()) {
                            it.showComment(pickupTimeText!!)
                            it.setShareVisible(true)
                        } else {
                            it.setShareVisible(false)
                        }
                        if (pickupTimeText.isNullOrBlank().not()) {
                            it.showComment(pickupTimeText!!)
                            it.setShareVisible(true)
                        } else {
                            it.setShareVisible(false)
                        }
                        if (startTimeText.isNullOrBlank().not()) {
                            it.showCarModel(startTimeText!!)
                            it.setTimeVisible(true)
                        } else {
                            it.setTimeVisible(false)
                        }
                        if (startTimestamp.isNullOrBlank().not()) {
                            it.showEta(startTimestamp!!)
                            it.setChatVisible(true)
                        } else {
                            it.setChatVisible(false)
                        }
                        when {
                            // The arrival estimate wins over elapsed duration. Both fill the same
                            // showDriverName slot with a different label, and the cancel control
                            // is enabled only when either one exists.
                            arrivalTimeText.isNullOrBlank().not() -> {
                                it.showDestination(resourceUtils.getString(R.string.arrival_time))
                                it.showDriverName(arrivalTimeText!!)
                                it.setCancelEnabled(true)
                            }
                            durationText.isNullOrBlank().not() -> {
                                it.showDestination(resourceUtils.getString(R.string.trip_time))
                                it.showDriverName(durationText!!)
                                it.setCancelEnabled(true)
                            }
                            else -> {
                                it.setCancelEnabled(false)
                            }
                        }
                        if (pickupAddressText.isNullOrBlank().not()) {
                            it.showFinishTime(pickupAddressText!!)
                            it.setPaymentVisible(true)
                        } else {
                            it.setPaymentVisible(false)
                        }
                    }
                }
                when {
                    // The carrier section is shown when at least one of name or INN is present.
                    // Each of the two then controls its own row.
                    carrierName.isBlank() && carrierInn.isBlank() -> {
                        it.setMapVisible(false)
                        it.setFooterVisible(false)
                        it.setCallVisible(false)
                    }
                    else -> {
                        it.setMapVisible(true)
                        if (carrierName.isBlank().not()) {
                            it.showAddress(carrierName)
                            it.setFooterVisible(true)
                        } else {
                            it.setFooterVisible(false)
                        }
                        if (carrierInn.isBlank().not()) {
                            it.showDriverRating(carrierInn)
                            it.setCallVisible(true)
                        } else {
                            it.setCallVisible(false)
                        }
                    }
                }
            } ?: clearDriverInfoViews()
        }
    }

    /**
     * getCommentText yields insuranceCompany only while the order is on the way. In every other
     * status the details and rating controls are hidden.
     */
    private fun showComment() {
        view?.let { view ->
            val comment = getCommentText()
            if (comment.isNullOrBlank().not()) {
                view.showPaymentMethod(comment!!)
                view.setDetailsVisible(true)
                view.setRatingVisible(true)
            } else {
                view.setDetailsVisible(false)
                view.setRatingVisible(false)
            }
        }
    }

    /**
     * Builds the trip section from seven values, each of which toggles its own row. The local
     * carNumber holds order.orderComment, and carName holds the payment name from getPaymentText.
     */
    private fun showTripDetails() {
        view?.let { view ->
            val tariffName: String? = order.tariffName
            val orderTimeText: String? = getScheduledTimeText()
            val priceText: String? = getPriceText()
            val waitingText: String? = getWaitingText()
            val routeStopsText: String? = getRouteStopsText()
            val carNumber: String? = order.orderComment
            val carName: String? = getPaymentText()
            when {
                // When all seven values are empty, the status block and every row are hidden
                // together.
                tariffName.isNullOrBlank()
                    && orderTimeText.isNullOrBlank()
                    && carName.isNullOrBlank()
                    && priceText.isNullOrBlank()
                    && waitingText.isNullOrBlank()
                    && routeStopsText.isNullOrBlank()
                    && carNumber.isNullOrBlank() -> {
                    view.setStatusVisible(false)
                    view.setDriverVisible(false)
                    view.setCancelVisible(false)
                    view.setTipVisible(false)
                    view.setInfoVisible(false)
                    view.setPricesVisible(false)
                    view.setSwitchVisible(false)
                    view.setSupportVisible(false)
                }
                else -> {
                    view.setStatusVisible(true)
                    if (tariffName.isNullOrBlank().not()) {
                        view.showMessage(tariffName!!)
                        view.setDriverVisible(true)
                    } else {
                        view.setDriverVisible(false)
                    }
                    if (orderTimeText.isNullOrBlank().not()) {
                        view.showOrderTime(orderTimeText!!)
                        view.setCancelVisible(true)
                    } else {
                        view.setCancelVisible(false)
                    }
                    if (carName.isNullOrBlank().not()) {
                        view.showCarName(carName!!)
                        view.setTipVisible(true)
                    } else {
                        view.setTipVisible(false)
                    }
                    if (priceText.isNullOrBlank().not()) {
                        view.showStatus(priceText!!)
                        view.setInfoVisible(true)
                    } else {
                        view.setInfoVisible(false)
                    }
                    if (waitingText.isNullOrBlank().not()) {
                        view.showDriverPhoto(waitingText!!)
                        view.setPricesVisible(true)
                    } else {
                        view.setPricesVisible(false)
                    }
                    if (routeStopsText.isNullOrBlank().not()) {
                        view.showTitle(routeStopsText!!)
                        view.setSwitchVisible(true)
                    } else {
                        view.setSwitchVisible(false)
                    }
                    if (carNumber.isNullOrBlank().not()) {
                        view.showCarNumber(carNumber!!)
                        view.setSupportVisible(true)
                    } else {
                        view.setSupportVisible(false)
                    }
                }
            }
        }
    }

    /**
     * If idOrderLabel is null, nothing is sent, so whatever text the view already shows stays in
     * place.
     */
    private fun showOrderNumber() {
        view?.let { view ->
            order.idOrderLabel?.let {
                val labelWithNumber = resourceUtils.getStringFormatted(R.string.order_number, it)
                view.showFare(labelWithNumber)
            }
        }
    }

    /**
     * The breakdown is shown only when getPriceDetails returns an entity with non-empty sections.
     * A cached entity is therefore hidden again once the status is no longer on the way.
     */
    private fun showPriceDetails() {
        view?.let { view ->
            val entity = getPriceDetails()
            if (entity != null && entity.sections.isNullOrEmpty().not()) {
                view.showPriceDetails(entity)
                view.setSummaryVisible(true)
                view.setBannerVisible(true)
            } else {
                view.setSummaryVisible(false)
                view.setBannerVisible(false)
            }
        }
    }

    /**
     * A missing pickup falls back to the unknown-address placeholder. Route places are copied into
     * a new list, so adding the tell-to-driver placeholder for an empty route never changes
     * order.routePlaces.
     */
    private fun showRoutePoints() {
        view?.let { view ->
            val startPoint = order.pickUpAddress ?: AddressMapper.unknownAddress(resourceUtils)
            val destinationPoints: MutableList<PlaceObject> = order.routePlaces.toMutableList()
            if (destinationPoints.isEmpty()) {
                destinationPoints += AddressMapper.tellToDriver(resourceUtils)
            }
            view.showRoute(startPoint, destinationPoints)
        }
    }

    /**
     * Reached only from updateOrderState after a failed driver request.
     */
    private fun showNoDriverInfo() {
        view?.hideDetails()
    }

    /**
     * Отправить запрос на получение данных о водителе.
     */
    private fun loadDriverInfo() {
        // Both outcomes call back into updateOrderState on the main thread. After a success,
        // currentDriverInfo is cached, so later updates render immediately without another
        // request. The returned disposable is what isDriverInfoRequestRunning inspects.
        driverInfoDisposable = driversInteractor
            .fetchDriverInfo(order.orderId, order.driverId)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(::addDisposable)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    currentDriverInfo = it
                    updateOrderState()
                },
                {
                    Timber.e(it)
                    driverInfoError = true
                    updateOrderState()
                }
            )
    }

    /**
     * Очистить DriverInfo запрос.
     */
    private fun disposeDriverInfoRequest() {
        // Cancels a pending driver request. Used when the order no longer has a driver.
        disposeIfActive(driverInfoDisposable)
    }

    /**
     * Запросить актуальный заказ, если он есть.
     */
    private fun loadActiveOrders() {
        // Each emission is a list of active orders, filtered by orderId. A match replaces order
        // and re-renders every section. When the order is absent, for example after it leaves the
        // active list, only the refresh timer is stopped; the stream stays subscribed and the
        // views keep their last state.
        orderInteractor.observeActiveOrders()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(::addDisposable)
            .subscribe(
                {
                    val activeOrder = it.firstOrNull { activeOrder -> activeOrder.orderId == orderId }
                    if (activeOrder != null) {
                        order = activeOrder
                        updateViews()
                    } else {
                        disposeIfActive(refreshDisposable)
                    }
                },
                Timber::e
            )
    }

    /**
     * The first tick comes one minute after subscription. Only orders that are on the way are
     * refreshed, because the arrival and duration texts are computed from the current time.
     */
    private fun startRefreshTimer() {
        refreshDisposable = Observable.interval(1, TimeUnit.MINUTES)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(::addDisposable)
            .subscribe {
                if (OrderStatus.isOnTheWay(order.status)) {
                    updateOrderState()
                }
            }
    }

    /**
     * Forgets cached driver info, so the next assigned driver is fetched fresh.
     */
    private fun clearDriverInfo() {
        currentDriverInfo = null
    }

    /**
     * Requires an on-the-way status, a non-empty route and a non-null etaTime. Example: etaTime 7
     * at a current time of 12:00 gives 12:07, formatted into arrival_time_short.
     */
    private fun getArrivalTimeText(): String? {
        when {
            OrderStatus.isOnTheWay(order.status) && order.routePlaces.isNotEmpty() -> {
                order.etaTime?.let {
                    val arrivalTimeMillis = timeUtils.currentTimeMillis() + TimeUnit.MINUTES.toMillis(it.toLong())
                    val etaText = resourceUtils
                        .getStringFormatted(
                            R.string.arrival_time_short,
                            DateFormatter.formatHourMinuteFromMillis(
                                arrivalTimeMillis,
                                resourceUtils.currentLocale()
                            )
                        )
                    return etaText
                }
            }
        }
        return null
    }

    /**
     * Returns the pickup address only in status RC. Every other status yields null.
     */
    private fun getPickupAddressText(): String? {
        val runningOrApproachingText = order.pickUpAddress?.address
        when (order.status) {
            OrderStatus.RC -> return runningOrApproachingText
            else -> {}
        }
        return null
    }

    /**
     * Текст со временем посадки пассажира.
     */
    private fun getStartTimeText(): String? {
        // In status RC or OW, returns the formatted collectAddressTimeMillis. Otherwise it returns
        // null.
        when (order.status) {
            OrderStatus.RC,
            OrderStatus.OW -> return formatTimestamp(order.collectAddressTimeMillis)
            else -> {}
        }

        return null
    }

    /**
     * Описание автомобиля водителя.
     */
    private fun getCarDescription(): String? {
        // Returns null when there is no driver info, or when color, mark and model are all blank,
        // even if carMarkModelRus is set. Parts are joined with spaces and only the ends are
        // trimmed. Example: color "", mark "Kia", model "Rio" gives "Kia Rio".
        currentDriverInfo?.let {
            if (it.carColor.isNotBlank() || it.carMark.isNotBlank() || it.carModel.isNotBlank()) {
                return if (it.carMarkModelRus.isBlank()) {
                    "${it.carColor} ${it.carMark} ${it.carModel}".trim()
                } else {
                    "${it.carColor} ${it.carMark} ${it.carModel} (${it.carMarkModelRus})".trim()
                }
            }
        }
        return null
    }

    /**
     * Номер автомобиля.
     */
    private fun getCarNumberText(): String? {
        // Returns null only when there is no driver info. Otherwise the result is always
        // styledNumber, a space, then carRegion.
        currentDriverInfo?.let {
            val carNumberData = PriceSpanUtils.formatPriceWithSmallCurrency(StringUtils.formatCardNumber(it.carNumber))
            return carNumberData.styledNumber.toString() + ' ' + carNumberData.carRegion
        }
        return null
    }

    /**
     * Форматированное время или null, если время не задано.
     */
    private fun formatTimestamp(time: Long?): String? {
        // Zero and negative values count as unset, the same as null.
        return if (time == null || time <= 0L) {
            null
        } else DateFormatter.formatHourMinuteMillis(time, resourceUtils.currentLocale())
    }

    /**
     * This value feeds showComment. Outside the on-the-way status the comment row is hidden.
     */
    private fun getCommentText(): String? {
        return if (OrderStatus.isOnTheWay(order.status)) {
            order.insuranceCompany
        } else {
            null
        }
    }

    /**
     * Текст с опциями тарифа заказа.
     */
    private fun getRouteStopsText(): String? {
        // Both lists are derived from the same tariffOptions values. With option titles A and B
        // and a child-seat caption C, the result is "A, B, C", because joinToString uses ", " by
        // default. Null means neither list has entries.
        val activeDestinations = orderOptionsInteractor.getTariffOptionsFromValues(order.tariffOptions)
        val pendingDestinations = orderOptionsInteractor.getChildSeatsFromValues(order.tariffOptions)
        return when {
            activeDestinations.isNotEmpty() && pendingDestinations.isNotEmpty() -> {
                val usedOptions = activeDestinations.joinToString { it.title }
                val childSeats = TariffOptionUtils.getChildSeatsCaption(pendingDestinations)
                "$usedOptions, $childSeats"
            }
            pendingDestinations.isNotEmpty() ->
                TariffOptionUtils.getChildSeatsCaption(pendingDestinations)
            activeDestinations.isNotEmpty() ->
                activeDestinations.joinToString { it.title }
            else -> null
        }
    }

    /**
     * Null when there is no price. Only an explicit false for isFixedPrice gives the metered text,
     * so a null flag still formats the price. The amount passed to price_rubles is price.toInt().
     */
    private fun getPriceText(): String? {
        return order.price?.let {
            val priceString = it.toInt()
            if (order.isFixedPrice == false) {
                resourceUtils.getString(R.string.by_the_meter)
            } else {
                resourceUtils.getStringFormatted(R.string.price_rubles, priceString)
            }
        }
    }

    /**
     * Gates the cached breakdown by status without discarding it.
     */
    private fun getPriceDetails(): OrderPriceDetailFormattedEntity? {
        return if (OrderStatus.isOnTheWay(order.status)) orderPriceDetailFormattedEntity else null
    }

    /**
     * Null when orderedTimeMillis is null. The ordered date is compared with the assigned and
     * collect dates that exist; if all of them fall on the same day, only the time is shown,
     * otherwise a short date and time. Example: an assigned time on the same day and a collect
     * time on the next day give the date-time form. With neither time known, only the time is
     * shown.
     */
    private fun getScheduledTimeText(): String? {
        val orderedTimeMillis = order.orderedTimeMillis
        val assignedTimeMillis = order.assignedTimeMillis
        val collectAddressTimeMillis = order.collectAddressTimeMillis
        return orderedTimeMillis?.let {
            val date = Date(it)
            val isScheduledOrder = when {
                assignedTimeMillis != null && collectAddressTimeMillis != null -> {
                    val isScheduledToday = DateFormatter.isSameDay(date, Date(assignedTimeMillis))
                    val isOrderedToday = DateFormatter.isSameDay(date, Date(collectAddressTimeMillis))
                    isScheduledToday && isOrderedToday
                }
                assignedTimeMillis != null -> DateFormatter.isSameDay(date, Date(assignedTimeMillis))
                collectAddressTimeMillis != null -> DateFormatter.isSameDay(date, Date(collectAddressTimeMillis))
                else -> true
            }
            if (isScheduledOrder) {
                formatTimestamp(it)
            } else {
                val dateFormat = DateFormatter.formatShortDateTime(date, resourceUtils.currentLocale())
                dateFormat
            }
        }
    }

    /**
     * Null when the order has no payment. Otherwise PaymentHelper supplies the display name.
     */
    private fun getPaymentText(): String? {
        return order.payment?.let { PaymentHelper.getPaymentName(it, resourceUtils) }
    }

    /**
     * Counts minutes since startStatusTimeSeconds, taken as epoch seconds, and adds one, so under
     * a minute shows 1. Example: 125 elapsed minutes become 126, which gives 2 hours, passed
     * through hours_plurals, and 6 minutes. Anything under 60 uses duration_minutes.
     */
    private fun getDurationText(): String? {
        if (!OrderStatus.isOnTheWay(order.status)) return null
        val startTimeSeconds = order.startStatusTimeSeconds?.toLong() ?: return null
        val distanceTimeMillis = TimeUnit.SECONDS.toMillis(startTimeSeconds)
        var timeMinutes = TimeUnit.MILLISECONDS.toMinutes(timeUtils.currentTimeMillis() - distanceTimeMillis) + 1
        val timeHours = TimeUnit.MINUTES.toHours(timeMinutes)
        return if (timeHours > 0) {
            timeMinutes -= TimeUnit.HOURS.toMinutes(timeHours)
            val hoursPlural = resourceUtils.getQuantityString(R.plurals.hours_plurals, timeHours.toInt())
            resourceUtils.getStringFormatted(R.string.duration_hours_and_minutes_full, hoursPlural, timeMinutes)
        } else {
            resourceUtils.getStringFormatted(R.string.duration_minutes, timeMinutes)
        }
    }

    /**
     * Produced only for WaitType.PAID with both duration and price present. The duration also
     * selects the plural form of the minutes word.
     */
    private fun getWaitingText(): String? {
        val waitDuration = order.waitDuration
        val waitPrice = order.waitPrice
        val printWaitOptions = order.waitType == WaitType.PAID && waitDuration != null && waitPrice != null
        return if (printWaitOptions) {
            val minutesPlural = resourceUtils.getQuantityString(R.plurals.in_minutes_plurals, waitDuration!!)
            resourceUtils.getStringFormatted(R.string.pay_waiting, waitPrice!!, minutesPlural)
        } else {
            null
        }
    }

    /**
     * hasOrderId checks driverId. With a driver assigned, cached info is rendered. If no info is
     * cached and no request is running, a pending failure is reported once; otherwise a fetch
     * starts. If a request is already running, nothing happens. Without a driver, the failure
     * flag, the cache, the views and any pending request are all cleared.
     */
    private fun updateOrderState() {
        if (order.hasOrderId()) {
            if (hasDriverInfo()) {
                showDriverInfo()
            } else if (!isDriverInfoRequestRunning()) {
                if (driverInfoError) {
                    driverInfoError = false
                    showNoDriverInfo()
                } else {
                    hideLoadingIndicator()
                    loadDriverInfo()
                }
            }
        } else {
            driverInfoError = false
            clearDriverInfo()
            clearDriverInfoViews()
            hideLoadingIndicator()
            if (isDriverInfoRequestRunning()) {
                disposeDriverInfoRequest()
            }
        }
    }

    /**
     * Fetches only while on the way, with no earlier request still active and nothing cached.
     * After an error the entity stays null, so a later updateViews call can try again. Both
     * outcomes, and the skip path, end in showPriceDetails.
     */
    private fun loadPriceDetails() {
        val needToLoadPriceDetails =
            OrderStatus.isOnTheWay(order.status)
                && loadPriceDetailsDisposable.isDisposed
                && orderPriceDetailFormattedEntity == null

        if (needToLoadPriceDetails) {
            loadPriceDetailsDisposable = orderInteractor.getOrderPriceDetailFormatted(orderId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(::addDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        orderPriceDetailFormattedEntity = it
                        showPriceDetails()
                    },
                    {
                        Timber.e(it)
                        showPriceDetails()
                    }
                )
        } else {
            showPriceDetails()
        }
    }

    /**
     * Hides or disables every control that showDriverInfo toggles, including the carrier rows.
     */
    private fun clearDriverInfoViews() {
        view?.also {
            it.setButtonVisible(false)
            it.setRouteVisible(false)
            it.setRebookVisible(false)
            it.setHeaderVisible(false)
            it.setShareVisible(false)
            it.setTimeVisible(false)
            it.setChatVisible(false)
            it.setCancelEnabled(false)
            it.setPaymentVisible(false)
            it.setMapVisible(false)
            it.setFooterVisible(false)
            it.setCallVisible(false)
        }
    }

    /**
     * Used both before a driver fetch starts and when no driver is assigned.
     */
    private fun hideLoadingIndicator() {
        view?.showEmpty()
    }

    /**
     * True when driverId is non-blank. updateOrderState uses it as its top-level branch.
     */
    private fun CmOrder.hasOrderId(): Boolean =
        driverId.isNullOrBlank().not()

    /**
     * currentDriverInfo is restored by State as well, so after restoration this can be true
     * without any request being made.
     */
    private fun hasDriverInfo(): Boolean = currentDriverInfo != null

    /**
     * Running means the disposable exists and has not been disposed.
     */
    private fun isDriverInfoRequestRunning(): Boolean = isNullOrDisposed(driverInfoDisposable).not()

    /**
     * Starts a driver request directly, without the checks in updateOrderState. It reads order, so
     * order must already be set.
     */
    override fun loadDetails() {
        loadDriverInfo()
    }

    /**
     * Stores null when no order has been loaded yet. attach reads the same key back.
     */
    override fun saveState(bundle: Bundle) {
        super.saveState(bundle)
        bundle.putParcelable("key_order", if (::order.isInitialized) order else null)
    }

    /**
     * Opens a dialog with the order's tariffInfoLink and the tariff caption string.
     */
    override fun cancelOrder() {
        view?.showDialog(
            order.tariffInfoLink,
            resourceUtils.getString(R.string.tariff_caption)
        )
    }

    /**
     * A restored order makes the next start render immediately instead of loading over the
     * network.
     */
    override fun attach(view: TrackingOrderDetailsPricingView, bundle: Bundle?) {
        super.attach(view, bundle)
        bundle?.apply {
            getParcelable<CmOrder>("key_order")?.let {
                order = it
            }
        }
    }

    /**
     * Only records the id. Loading waits for start.
     */
    override fun openOrder(orderId: String) {
        this.orderId = orderId
    }

    /**
     * Reuses an order that was already loaded or restored; otherwise it loads the order by id.
     */
    override fun start() {
        if (::order.isInitialized) {
            showOrderDetails()
        } else {
            loadOrder()
        }
    }

    /**
     * Always reloads by orderId, even when an order is already held.
     */
    override fun onRetry() {
        loadOrder()
    }
}
