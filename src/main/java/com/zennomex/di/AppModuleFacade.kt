/*
 * Builds data-layer objects: the app database, two driver-tracking repositories and the router
 * that combines them, an order-state tracker and two tariff caches. Every factory sits in the
 * companion object under @JvmStatic, so Java and generated code can call them as static methods
 * without an instance. PollingDriversRepository and DriverTracker are built from the same set of
 * mappers and helpers, and both are then passed into DriversRepositoryRouter, which is what
 * callers receive as DriversRepository. Apart from provideDatabase, each factory creates a fresh
 * instance per call, and sharing one is left to whoever calls it.
 */
package com.zennomex.di

import android.content.Context
import com.zennomex.converter.base.JsonConverter
import com.zennomex.data.db.AppDatabase
import com.zennomex.data.network.ApiRepository
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.di.driver.RouteMapper as DriverRouteMapper
import com.zennomex.auth.ClientInfoStore
import com.zennomex.driver.tracking.DriverTracker
import com.zennomex.driver.tracking.DriverWebSocketClient
import com.zennomex.driver.tracking.DriversRepository
import com.zennomex.driver.tracking.DriversRepositoryRouter
import com.zennomex.driver.tracking.PollingDriversRepository
import com.zennomex.driver.tracking.route.mapper.DriverDataMapper
import com.zennomex.driver.tracking.route.mapper.RouteMapper
import com.zennomex.mapping.CallDriverMapper
import com.zennomex.mapping.DriverInfoMapper
import com.zennomex.orders.internal.ActiveOrdersTracker
import com.zennomex.orders.internal.OrderRepository
import com.zennomex.preferences.ClientPrefs
import com.zennomex.analytics2.TariffDbCache
import com.zennomex.analytics2.TariffsDataCache
import com.zennomex.util.DeviceHelper

/**
 * Abstract with only companion members, so it cannot be instantiated directly.
 */
abstract class AppModuleFacade {

    companion object {

        /**
         * Delegates to AppDatabase.getDatabase, so whether repeated calls return the same database
         * is decided there, not here.
         */
        @JvmStatic
        fun provideDatabase(context: Context): AppDatabase =
            AppDatabase.getDatabase(context)

        /**
         * Two different types share the simple name RouteMapper. driverRouteMapper is the
         * di.driver one, imported under the DriverRouteMapper alias, and routeMapper is the
         * tracking.route.mapper one. Arguments are passed positionally, so their order must match
         * the PollingDriversRepository constructor.
         */
        @JvmStatic
        fun provideDriversPollingRepository(
            networkClient: ApiRepository,
            driverRouteMapper: DriverRouteMapper,
            callDriverResponseMapper: CallDriverMapper,
            appUtils: DeviceHelper,
            errorLogger: ErrorLogger,
            driverInfoMapper: DriverInfoMapper,
            driversMapper: DriverDataMapper,
            routeMapper: RouteMapper
        ) = PollingDriversRepository(
            networkClient,
            driverRouteMapper,
            callDriverResponseMapper,
            appUtils,
            errorLogger,
            driverInfoMapper,
            driversMapper,
            routeMapper
        )

        /**
         * Takes both concrete repositories plus ClientPrefs. Anything asking for DriversRepository
         * gets this router, not the polling or socket source directly.
         */
        @JvmStatic
        fun provideDriversRepository(
            driversPollingRepository: PollingDriversRepository,
            driversSocketRepository: DriverTracker,
            clientPrefs: ClientPrefs
        ): DriversRepository =
            DriversRepositoryRouter(
                driversPollingRepository,
                driversSocketRepository,
                clientPrefs
            )

        /**
         * DriverTracker is Java, so the arguments follow its constructor order.
         */
        @JvmStatic
        fun provideDriversSocketRepository(
            ordersRepository: OrderRepository,
            clientRepository: ClientInfoStore,
            networkClient: ApiRepository,
            driversWsClient: DriverWebSocketClient,
            driverRouteMapper: DriverRouteMapper,
            callDriverResponseMapper: CallDriverMapper,
            appUtils: DeviceHelper,
            errorLogger: ErrorLogger,
            driverInfoMapper: DriverInfoMapper,
            driversMapper: DriverDataMapper,
            routeMapper: RouteMapper
        ) = DriverTracker(
            ordersRepository,
            clientRepository,
            networkClient,
            driversWsClient,
            driverRouteMapper,
            callDriverResponseMapper,
            appUtils,
            errorLogger,
            driverInfoMapper,
            driversMapper,
            routeMapper
        )

        @JvmStatic
        @JvmName("provideOrderStateStore") internal fun provideOrderStateStore() = ActiveOrdersTracker()

        /**
         * Returns a new TariffsDataCache that takes no dependencies, unlike TariffDbCache below.
         */
        @JvmStatic
        fun provideAbTestingHelper() = TariffsDataCache()

        /**
         * Passes the database, error logger and JSON converter positionally, in the order the
         * TariffDbCache constructor expects.
         */
        @JvmStatic
        fun provideLocalStorage(
            appDatabase: AppDatabase,
            errorLogger: ErrorLogger,
            jsonConverter: JsonConverter
        ) = TariffDbCache(
            appDatabase,
            errorLogger,
            jsonConverter
        )

    }

}
