package com.zennomex.di

import android.content.Context
import com.zennomex.abtesting.ABTest
import com.zennomex.converter.PaymentTypeConverter
import com.zennomex.converter.base.JsonConverter
import com.zennomex.domain.order.OrderInteractor
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.payment.PaymentDataParser
import com.zennomex.repository.client.ClientRepository
import com.zennomex.repository.client.RiderWsClient
import com.zennomex.driver.tracking.DriversRepository
import com.zennomex.repository.location.LocationRepository
import com.zennomex.repository.order.OrdersRepository
import com.zennomex.errorreporting.TimeUtils
import com.zennomex.util.AppLifecycleObservable
import com.zennomex.util.ResourceUtils

abstract class OrderModule {

    companion object {

        @JvmStatic
        fun provideOrderInteractor(
            context: Context,
            ordersRepository: OrdersRepository,
            locationRepository: LocationRepository,
            driversRepository: DriversRepository,
            clientRepository: ClientRepository,
            riderWsClient: RiderWsClient,
            resourceUtils: ResourceUtils,
            timeUtils: TimeUtils,
            abTest: ABTest,
            appLifecycleObservable: AppLifecycleObservable
        ): OrderInteractor {
            // Arguments are positional and follow the OrderInteractor constructor order. Each call
            // builds a new interactor.
            return OrderInteractor(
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
            resourceUtils: ResourceUtils,
            errorLogger: ErrorLogger
        ): PaymentDataParser {
            // Argument order must match the PaymentDataParser constructor.
            return PaymentDataParser(paymentTypeConverter, jsonConverter, resourceUtils, errorLogger)
        }
    }
}
