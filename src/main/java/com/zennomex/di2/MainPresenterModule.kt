/*
 * Builds objects for the main screen's map offsets, bottom sheet, notifications, markers and
 * logging. Each comes from a static companion function that takes its dependencies as parameters.
 * Every call runs a constructor, so nothing is cached and each result is a new instance. Several
 * function names differ from the type they return, so the return type is the guide.
 * createBottomSheetOffset is the only builder that consumes a type another builder here produces.
 */
package com.zennomex.di2

import com.zennomex.domain.order.OrderService
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.errorreporting.Logger
import com.zennomex.logger.AppLogger
import com.zennomex.presentation.common.bs.BottomSheetManager
import com.zennomex.presentation.main.mainfragment.presenter.CalculationRateLogger
import com.zennomex.presentation.main.mainfragment.presenter.EmptyTariffsLogger
import com.zennomex.presentation.main.mainfragment.presenter.appnotification.AppNotificationPresenter
import com.zennomex.presentation.main.mainfragment.presenter.appnotification.PriceDropPresenter
import com.zennomex.presentation.main.map.presenter.mapping.DriverMarkersPresenter
import com.zennomex.presentation.main.map.presenter.mapping.PplGroupPresenter
import com.zennomex.presentation.main.map.presenter.mapping.PplMarkerPresenter
import com.zennomex.presentation.main.mapoffset.MapOffsetController
import com.zennomex.util.DeviceHelper

abstract class MainPresenterModule {

    companion object {
        @JvmStatic
        fun createMapOffsetProvider() = MapOffsetController()

        /**
         * Despite the drawer name, this returns a PriceDropPresenter built with no arguments.
         */
        @JvmStatic
        fun createDrawerPresenter() = PriceDropPresenter()

        /**
         * Takes the offset controller as a parameter instead of creating one, so the caller
         * decides which MapOffsetController instance the manager uses.
         */
        @JvmStatic
        fun createBottomSheetOffset(
            mapOffsetProvider: MapOffsetController,
            logger: Logger
        ) = BottomSheetManager(mapOffsetProvider, logger)

        @JvmStatic
        fun createPplGroupPresenter() = PplGroupPresenter()

        @JvmStatic
        fun createPplMarkerPresenter() = PplMarkerPresenter()

        /**
         * Returns an AppNotificationPresenter built from the order service, device helper and app
         * logger, not an addresses presenter.
         */
        @JvmStatic
        fun createOrderAddressesPresenter(
            orderInteractor: OrderService,
            appUtils: DeviceHelper,
            analytics: AppLogger
        ) = AppNotificationPresenter(orderInteractor, appUtils, analytics)

        /**
         * Returns a DriverMarkersPresenter that depends only on the ErrorLogger.
         */
        @JvmStatic
        fun createMapCameraPresenter(errorLogger: ErrorLogger) =
            DriverMarkersPresenter(errorLogger)

        /**
         * Returns an EmptyTariffsLogger that receives both the ErrorLogger and the Logger.
         */
        @JvmStatic
        fun createTrackingPresenter(
            errorLogger: ErrorLogger,
            logger: Logger
        ) = EmptyTariffsLogger(errorLogger, logger)

        /**
         * Returns a CalculationRateLogger, not a fragment presenter.
         */
        @JvmStatic
        fun createMainFragmentPresenter(errorLogger: ErrorLogger) =
            CalculationRateLogger(errorLogger)
    }
}
