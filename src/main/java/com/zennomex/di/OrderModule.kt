/*
 * Holds static factories for order-related objects. provideOrderInteractor assembles an
 * OrderNotificationManager from the order, location, driver and client stores, the rider socket
 * client, the resource and time helpers, ABTest and the ForegroundTracker.
 * providePaymentDataParser builds a LocalOrderStore from the payment-type and JSON converters,
 * resources and ErrorLogger. Both providers live in the companion object, so no OrderModule
 * instance is needed to call them.
 */
package com.zennomex.di

import android.content.Context
import com.zennomex.abtesting.ABTest
import com.zennomex.converter.PaymentTypeConverter
import com.zennomex.converter.base.JsonConverter
import com.zennomex.domain.order.OrderNotificationManager
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.orderrequest.LocalOrderStore
import com.zennomex.auth.ClientInfoStore
import com.zennomex.auth.RiderSocketClient
import com.zennomex.driver.tracking.DriversRepository
import com.zennomex.location.provider.LocationProvider
import com.zennomex.orders.internal.OrderRepository
import com.zennomex.errorreporting.TimeUtils
import com.zennomex.util.ForegroundTracker
import com.zennomex.util.ResourceProvider

abstract class OrderModule {

    companion object {

        @JvmStatic
        fun provideOrderInteractor(
            context: Context,
            ordersRepository: OrderRepository,
            locationRepository: LocationProvider,
            driversRepository: DriversRepository,
            clientRepository: ClientInfoStore,
            riderWsClient: RiderSocketClient,
            resourceUtils: ResourceProvider,
            timeUtils: TimeUtils,
            abTest: ABTest,
            appLifecycleObservable: ForegroundTracker
        ): OrderNotificationManager {
            // Arguments are positional and follow the OrderNotificationManager constructor order. Each call
            // builds a new interactor.
            return OrderNotificationManager(
                context,
                ordersRepository,
                locationRepository,
                driversRepository,
                clientRepository,
                riderWsClient,
                resourceUtils,
                timeUtils,
                abTest,
                appLifecycleObservable
            )
        }

        @JvmStatic
        fun providePaymentDataParser(
            paymentTypeConverter: PaymentTypeConverter,
            jsonConverter: JsonConverter,
            resourceUtils: ResourceProvider,
            errorLogger: ErrorLogger
        ): LocalOrderStore {
            // Argument order must match the LocalOrderStore constructor.
            return LocalOrderStore(paymentTypeConverter, jsonConverter, resourceUtils, errorLogger)
        }
    }
}
