/*
 * Drives the ongoing-order foreground notification and streams the rider's location, reacting to
 * three inputs: client info, order results and app foreground or background changes. Each order
 * result goes to handleOrderStatus, which picks a notification builder by status and sends its
 * data to ActiveOrderService through updateNotification. It then restarts location streaming when
 * the status is tracked. Locations go over the rider socket only while both isOrderActive and
 * isClientActive are set, and no more often than periodicIntervalMs. Unlisted statuses, a null
 * order and the final CP location send lead to reset, which stops the service, socket and
 * subscriptions and clears cached data. Nothing runs until subscribeToClientUpdates is called.
 */
package com.zennomex.domain.order

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.zennomex.abtesting.ABTest
import com.zennomex.auth.ClientInfoStore
import com.zennomex.auth.RiderSocketClient
import com.zennomex.driver.tracking.DriversRepository
import com.zennomex.location.provider.LocationProvider
import com.zennomex.orders.internal.OrderRepository
import com.zennomex.domain.entity.DriverInfoEntity
import com.zennomex.entity.CmFullClientInfo
import com.zennomex.entity.CmOrder
import com.zennomex.entity.OrderStatus
import com.zennomex.errorreporting.TimeUtils
import com.zennomex.featureflags.isExtendedLocationStreamingEnabled
import com.zennomex.service.ActiveOrderService
import com.zennomex.util.DialogUtils
import com.zennomex.util.ForegroundListener
import com.zennomex.util.ForegroundTracker
import com.zennomex.util.ResourceProvider
import com.zennomex.util.disposeIfActive
import com.zennomex.util2.OrderUtils
import com.zennomex.util2.StringUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import pro.taxi777.Taxi777.R
import timber.log.Timber
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class OrderNotificationManager(
    private val context: Context,
    private val ordersRepository: OrderRepository,
    private val locationRepository: LocationProvider,
    private val driversRepository: DriversRepository,
    private val clientRepository: ClientInfoStore,
    private val riderWsClient: RiderSocketClient,
    private val resourceUtils: ResourceProvider,
    private val timeUtils: TimeUtils,
    private val abTest: ABTest,
    private val appLifecycleObservable: ForegroundTracker
): Any() {

    /**
     * Last data sent to the service, used to skip repeats; a non-null value also marks the service
     * as started.
     */
    private var lastNotification: OrderNotificationData? = null
    /**
     * Driver id paired with its fetch, so a second request for the same driver while the fetch is
     * live is skipped.
     */
    private var driverSubscription: Pair<String, Disposable>? = null
    private var locationSubscription: Disposable? = null
    /**
     * Per-minute refresh used only for OW; disposed at the start of every handleOrderStatus call
     * and by reset.
     */
    private var timerSubscription: Disposable? = null

    private var driverInfo: DriverInfoEntity? = null
    private var order: CmOrder? = null
    private var clientInfo: CmFullClientInfo? = null

    /**
     * Time of the last location sent, compared in the filter with each new location's time.
     */
    @Volatile
    private var lastLocationTime: Long = 0
    /**
     * Set while the current status is tracked; together with isClientActive it gates
     * startLocationUpdates.
     */
    private val isOrderActive = AtomicBoolean(false)
    /**
     * Mirrors the client's isGeoStreamingEnabled flag.
     */
    private val isClientActive = AtomicBoolean(false)
    /**
     * Minimum gap between sent locations: 3000 ms by default, 25000 ms while the order is OW.
     */
    private val periodicIntervalMs = AtomicLong(DEFAULT_INTERVAL_MS)

    /**
     * Lets OW and CP count as tracked while the app is visible, even when extended streaming is
     * off.
     */
    private var isAppForeground: Boolean = true

    @SuppressLint("CheckResult")
    fun subscribeToClientUpdates() {
        clientRepository.observeClientInfo().subscribeOn(Schedulers.io()).subscribe({ clientInfo ->
            val currentClientInfo = this.clientInfo

            val currentCapabilities = currentClientInfo?.capabilities
            val capabilities = clientInfo.capabilities

            // The ping interval is compared only when old and new capabilities both exist, so the
            // first client info after start or clearOrder never resets the socket.
            if (currentCapabilities != null && capabilities != null) {
                if (DialogUtils.isChanged(currentCapabilities.trackerWsPingInterval, capabilities.trackerWsPingInterval)) {
                    riderWsClient.resetClient()
                }
            }

            this.clientInfo = clientInfo

            // Acts only when the geo-streaming flag changes, so repeated client info restarts or
            // closes nothing; turning it on streams only if an order is also active.
            if (isClientActive.get() != clientInfo.isGeoStreamingEnabled) {
                isClientActive.set(clientInfo.isGeoStreamingEnabled)

                if (isClientActive.get()) {
                    startLocationUpdates()
                } else {
                    disposeLocationSubscription()
                    riderWsClient.closeWebSocket()
                }
            }
        }, { Timber.e(it) })

        ordersRepository.observeOrderResult().subscribeOn(Schedulers.computation())
            .subscribe({ order ->
                this.order = order.getValue()
                handleOrderStatus(this.order)
            }, { Timber.e(it) })

        appLifecycleObservable.addListener(object : ForegroundListener {
            override fun onForeground() {
                isAppForeground = true

                // Coming to the foreground makes OW and CP tracked, so streaming resumes at 25 s
                // for OW or 3 s for the other statuses.
                if (isTrackedStatus(order?.status)) {
                    isOrderActive.set(true)
                    periodicIntervalMs.set(if (order?.status == OrderStatus.OW) PERIODIC_ON_WAY_INTERVAL_MS else DEFAULT_INTERVAL_MS)
                    startLocationUpdates()
                }
            }

            override fun onBackground() {
                isAppForeground = false

                // Going to the background stops streaming only when the status has stopped being
                // tracked, such as OW or CP with extended streaming off.
                if (!isTrackedStatus(order?.status)) {
                    isOrderActive.set(false)
                    disposeLocationSubscription()
                }
            }
        })
    }

    /**
     * Example: an ETA of 5 gives driver_will_appear with 5; 0 is shown as 1 minute; a negative or
     * null ETA falls back to driver_drive_up.
     */
    private fun formatArrivalTime(etaMinutes: Int?) =
        if (etaMinutes != null) when {
            etaMinutes >= 1 -> resourceUtils.getStringFormatted(R.string.driver_will_appear, etaMinutes)

            etaMinutes == 0 -> resourceUtils.getStringFormatted(
                R.string.driver_will_appear,
                1
            )

            else -> resourceUtils.getString(R.string.driver_drive_up)
        } else
            resourceUtils.getString(R.string.driver_drive_up)

    /**
     * The generator needs details of the assigned driver. If the cached driver matches
     * order.driverId the notification is shown; otherwise the driver is fetched, and its arrival
     * runs handleOrderStatus again.
     */
    private fun showDriverNotification(order: CmOrder, generator: (CmOrder, DriverInfoEntity) -> OrderNotificationData) {
        showNotificationWithDelay(order, DEFAULT_INTERVAL_MS) {
            val driverInfo = this.driverInfo
            if (driverInfo != null) {
                if (driverInfo.id == order.driverId) {
                    val notificationData = generator(order, driverInfo)
                    updateNotification(notificationData)
                } else subscribeToDriver(order)
            } else subscribeToDriver(order)
        }
    }

    /**
     * Clearing clientInfo means the next client info skips the ping interval check.
     */
    private fun clearOrder() {
        order = null
        driverInfo = null
        driverSubscription?.second?.dispose()
        driverSubscription = null
        clientInfo = null
    }

    private fun reset() {
        isOrderActive.set(false)
        disposeLocationSubscription()
        riderWsClient.closeWebSocket()
        stopActiveOrderService()
        disposeIfActive(timerSubscription)
        clearOrder()
    }

    private fun stopActiveOrderService() {
        // Clearing lastNotification lets the next update start the service again, even with data
        // equal to the old notification.
        if (lastNotification != null) {
            context.stopService(Intent(context, ActiveOrderService::class.java))
            lastNotification = null
        }
    }

    /**
     * Searching, assigned and RC statuses are always tracked; OW and CP only with the extended
     * streaming flag or while in the foreground.
     */
    private fun isTrackedStatus(status: OrderStatus?) = when (status) {
        OrderStatus.ASAP_R, OrderStatus.ASAP_A_BUSY, OrderStatus.ASAP_A_THIS, OrderStatus.A, OrderStatus.RC -> true
        OrderStatus.OW, OrderStatus.CP -> abTest.isExtendedLocationStreamingEnabled || isAppForeground
        else -> false
    }

    private fun subscribeToDriver(order: CmOrder) {
        // A live fetch for the same driver is kept; a live fetch for another driver is disposed
        // before the new one starts.
        driverSubscription?.let { (first, second) ->
            if (!second.isDisposed) {
                if (first == order.driverId)
                    return
                else
                    second.dispose()
            }
        }
        val newDriverSubscription = driversRepository.fetchDriverInfo(order.orderId, order.driverId).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation()).subscribe({ d ->
                driverInfo = d
                // The status is handled again only if the cached order still names this driver.
                if (this.order?.driverId == d.id) handleOrderStatus(this.order)
            }, { Timber.e(it) })
        // With a null driverId the new subscription is not recorded in driverSubscription.
        order.driverId?.let { id -> driverSubscription = id to newDriverSubscription }
    }

    private fun sendLocationForStatus(status: OrderStatus?) {
        // Sends one last location and then resets, on success or error; with no last location
        // nothing is sent and reset does not run.
        if (isTrackedStatus(status)) {
            locationRepository.lastLocation?.let { location ->
                riderWsClient.sendLocation(location).subscribeOn(Schedulers.io()).subscribe(
                    { reset() },
                    {
                        Timber.e(it)
                        reset()
                    })
            }
        } else reset()
    }

    private fun handleOrderStatus(order: CmOrder?) {
        // Disposing the timer first ensures that leaving OW stops the per-minute refresh.
        disposeIfActive(timerSubscription)
        val status = order?.status

        if (order != null && status != null) {
            when (status) {
                OrderStatus.ASAP_R -> showNotificationWithDelay(order, DEFAULT_INTERVAL_MS, ::showSearchingNotification)
                OrderStatus.ASAP_A_BUSY, OrderStatus.ASAP_A_THIS, OrderStatus.A -> showDriverNotification(order, ::createDriverFoundData)
                OrderStatus.RC -> showDriverNotification(order, ::createDriverWaitingData)
                OrderStatus.OW -> showNotificationWithDelay(order, PERIODIC_ON_WAY_INTERVAL_MS, ::startPeriodicOnWayUpdates)
                OrderStatus.CP -> sendLocationForStatus(OrderStatus.CP)
                else -> reset()
            }
        } else reset()
    }

    /**
     * The delay is not a wait: it becomes periodicIntervalMs. Streaming is stopped and then
     * started again, because startLocationUpdates keeps any live subscription.
     */
    private fun showNotificationWithDelay(order: CmOrder, delay: Long, action: ((CmOrder) -> Unit)) {
        isOrderActive.set(false)
        disposeLocationSubscription()

        action(order)

        if (isTrackedStatus(order.status)) {
            isOrderActive.set(true)
            periodicIntervalMs.set(delay)
            startLocationUpdates()
        }
    }

    /**
     * Synchronized with startLocationUpdates so that disposing and subscribing never interleave on
     * locationSubscription.
     */
    @Synchronized
    private fun disposeLocationSubscription() {
        locationSubscription?.dispose()
        locationSubscription = null
    }

    private fun startPeriodicOnWayUpdates(order: CmOrder) {
        // Emits at once and then every minute, rebuilding from the order captured at this call;
        // updateNotification drops ticks that give equal data.
        timerSubscription = Observable.interval(0, 1, TimeUnit.MINUTES).subscribe(
            { updateNotification(buildOrderNotificationData(order)) },
            { Timber.e(it) }
        )
    }

    @Synchronized
    private fun startLocationUpdates() {
        // Both flags are required, and a live subscription is left as it is.
        if (!isOrderActive.get() || !isClientActive.get()) return

        if (locationSubscription?.isDisposed == false) return

        locationSubscription = locationRepository
            .observeLocationUpdates()
            .subscribeOn(Schedulers.io())
            .filter { it.time - lastLocationTime >= periodicIntervalMs.get() }
            .flatMapCompletable {
                // Updated before the send, so a failed send still counts; a send error ends the
                // whole stream until startLocationUpdates runs again.
                lastLocationTime = it.time
                riderWsClient.sendLocation(it)
            }
            .subscribe({ Timber.d("Client location sent") }, { Timber.e(it) })
    }

    private fun createDriverFoundData(order: CmOrder, driver: DriverInfoEntity) = OrderNotificationData(
        title = formatArrivalTime(order.etaTime),
        subTitle = formatCarDescription(driver),
        orderId = order.orderId
    )

    private fun showSearchingNotification(order: CmOrder) {
        updateNotification(buildSearchingNotification(order.orderId))
    }

    private fun buildSearchingNotification(orderId: String) = OrderNotificationData(
        title = resourceUtils.getString(R.string.searching_variants),
        subTitle = resourceUtils.getString(R.string.searching_variants_sub_title),
        orderId = orderId
    )

    private fun buildOrderNotificationData(order: CmOrder) = OrderNotificationData(
        title = OrderUtils.getOrderStatusText(order, timeUtils, resourceUtils),
        subTitle = OrderUtils.getOrderSubTitle(order, timeUtils, resourceUtils),
        orderId = order.orderId
    )

    private fun createDriverWaitingData(order: CmOrder, driver: DriverInfoEntity) = OrderNotificationData(
        title = resourceUtils.getString(R.string.driver_waiting),
        subTitle = formatCarDescription(driver),
        orderId = order.orderId
    )

    private fun formatCarDescription(driver: DriverInfoEntity) =
        StringUtils.formatCardNumber(driver.carNumber).let { carNumber ->
            "${driver.carColor} ${driver.carMark} ${driver.carModel} ${carNumber.uppercase()}"
        }

    private fun updateNotification(data: OrderNotificationData) {
        if (lastNotification != data) {
            startForegroundService(data)
            lastNotification = data
        }
    }

    private fun startForegroundService(data: OrderNotificationData) {
        val intent = Intent(context, ActiveOrderService::class.java).apply {
            putExtra("extra_notification_data", data)
            action = "ACTION_START_FOREGROUND_SERVICE"
        }
        // On API 26 and above ContextCompat calls startForegroundService; on older versions it
        // calls startService.
        ContextCompat.startForegroundService(context, intent)
    }

    private companion object {
        const val DEFAULT_INTERVAL_MS = 3000L
        const val PERIODIC_ON_WAY_INTERVAL_MS = 25000L
    }
}
