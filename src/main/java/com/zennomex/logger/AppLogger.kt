package com.zennomex.logger

import android.location.Location
import com.zennomex.api.entities.PaymentInfo
import com.zennomex.api.entities.PaymentType
import com.zennomex.domain.auth.AuthProvider
import com.zennomex.domain.entity.CalculationData
import com.zennomex.domain.entity.CallDriverAction
import com.zennomex.domain.entity.DriverChatMessage
import com.zennomex.domain.entity.PlaceObject
import com.zennomex.domain.entity.PriceEntity
import com.zennomex.domain.entity.TariffGroup
import com.zennomex.domain.entity.TariffOption
import com.zennomex.entity.CmOrder
import com.zennomex.entity.PushNotificationType
import com.zennomex.entity.OrderStatus
import com.zennomex.presentation.entity.SearchAddressArgs
import com.zennomex.presentation.main.MainScreenState
import com.zennomex.presentation.main.result.ResultStatus
import com.zennomex.presentation.onboarding.OnboardingType
import com.zennomex.util.PermissionHelper

/**
 * One method per app event. Most arguments are nullable, so an event can be reported even when the
 * related entity is absent.
 */
internal interface AppLogger {

    fun logTripStarted(id: Long, orderId: String?)

    fun logSplashShown()

    fun logErrorDialogShown(title: String?, message: String?)

    fun logOnboardingStarted()

    fun logSignUpStarted()

    fun logPaymentTypeChanged(type: PaymentType?, isSelected: Boolean)

    fun logSignUpFinished()

    fun logSmsCodeSent(code: String?, channelSwitch: Boolean)

    fun logLocationPermission()

    fun logPhoneEntered(phone: String?)

    fun logSupportOpened(source: String?)

    fun logOrderRemoved(id: Long)

    fun logMainScreenState(state: MainScreenState?, source: String?)

    fun logOnboardingStep(type: OnboardingType?)

    fun logRefreshed()

    fun logPushToggle(enabled: Boolean)

    fun logPlaceSelected(source: String?, place: PlaceObject?, state: MainScreenState?)

    fun logLogin()

    fun logAuthStarted()

    fun logLogout()

    fun logTariffSelected(group: TariffGroup?)

    fun logCallDriver(
        order: CmOrder?,
        action: CallDriverAction?,
        isDriverAssigned: Boolean,
        source: String?
    )

    fun logButtonTap(name: String?)

    fun logScreenShown()

    fun logRating(orderId: String?, rating: Int)

    fun logAddressTyped(query: String?)

    fun logMenuOpened()

    fun logCardAdded(paymentInfo: PaymentInfo?, added: Boolean)

    fun logProfileOpened()

    /**
     * Both arguments are nullable here. logPaymentStateChanged takes the same two types but
     * requires them.
     */
    fun logOrderStateChanged(
        screen: PermissionHelper.ScreenType?,
        permission: PermissionHelper.PermissionType?
    )

    fun logOrderCompleted(order: CmOrder?)

    fun logSettingsOpened()

    fun logMenuClosed()

    fun logHelpOpened()

    fun logSearchQuery(query: String?)

    fun logPromoCodeApplied(code: String?, success: Boolean)

    /**
     * oldPaymentInfo and newPaymentInfo have the same type, so a call with them swapped still
     * compiles.
     */
    fun logPaymentChanged(
        status: OrderStatus?,
        oldPaymentInfo: PaymentInfo?,
        newPaymentInfo: PaymentInfo?,
        source: String?
    )

    fun logPhoneNumber(phone: String?)

    fun logVersionChecked(version: String?)

    fun logTariffsOpened()

    fun logAppClosed()

    fun logPriceChanged(order: CmOrder?, newPrice: Float)

    fun logSearchStarted()

    fun logTokenRefreshed(token: String?)

    fun logCallDriverAction(order: CmOrder?, action: CallDriverAction?, source: String?)

    fun logAddressSearchOpened()

    fun logOrderUpdated(id: Long, status: String?)

    fun logRouteBuilt()

    fun logRatingStars(rating: Int)

    fun logOrderScreenOpened()

    /**
     * The default null applies only to calls made through AppLogger. Kotlin does not allow
     * overriding implementations to declare their own defaults.
     */
    fun logRidePickupAppear(authProvider: AuthProvider? = null)

    fun logCityChanged(city: String?)

    fun logMapOpened()

    fun logAppStart()

    fun logOrderCancelled()

    fun logRideCancelled()

    fun logPriceCalculated(from: PlaceObject?, points: Int?, price: CalculationData?)

    fun logOrderPlaced(price: Int, type: String?, paymentType: String?, tariff: Int?, comment: String?)

    fun logPromoCode(applied: Boolean, code: String?)

    fun logDeepLink(url: String?)

    /**
     * title and message are both String?, so passing them in the wrong order is not caught by the
     * compiler.
     */
    fun logErrorDialogButtonClicked(
        title: String?,
        message: String?,
        positive: Boolean
    )

    fun logChatClosed()

    fun logTripFinished()

    /**
     * count is always given, while selected and previous may be null.
     */
    fun logTariffsShown(count: Int, selected: Int?, previous: Int?)

    fun logRouteChanged(from: PlaceObject?, places: List<PlaceObject>?)

    /**
     * rating is a Float here, unlike the Int used by logRating and logRatingStars.
     */
    fun logOrderRated(order: CmOrder?, comment: String?, rating: Float, reason: String?, tips: Int)

    fun logBackPressed()

    fun logPaymentScreenOpened()

    fun logPaymentMethodSelected(type: PaymentType?, status: ResultStatus?, first: Boolean)

    fun logChatOpened()

    fun logEmailToggle(emailEnabled: Boolean)

    fun logBalanceChecked(sufficient: Boolean, part: Float?)

    fun logOrderSummary(orderId: String?, version: String?, status: OrderStatus?)

    fun logDriverChatOpened()

    fun logStateEnter(
        state: MainScreenState?,
        order: CmOrder?,
        rating: Float,
        tariffId: Int
    )

    fun logDriverRated(id: Long, driverId: String?, comment: String?)

    fun logOrderStarted(id: Long)

    fun logTariffsCalculated(
        tariff: TariffGroup?,
        price: PriceEntity?,
        tariffs: List<TariffGroup>?,
        places: List<PlaceObject>?,
        from: PlaceObject?,
        paymentInfo: PaymentInfo?,
        source: String?
    )

    fun logLaunchTime(time: Long)

    fun logEmergencyCalled()

    fun logDriverChatMessage(text: String?)

    fun logNotificationOpened()

    fun logWelcomeShown()

    /**
     * granted is an Int, not a Boolean.
     */
    fun logPermissionResult(granted: Int)

    fun logFilterToggle(applied: Boolean)

    fun logCallStarted()

    fun logCallEnded()

    fun logAppOpen()

    fun logInstallReferrer(referrer: String?)

    fun logSessionStart()

    fun logOnboardingFinished(type: OnboardingType?, notificationsEnabled: Boolean)

    fun logChatHistory(history: List<DriverChatMessage>?)

    /**
     * isNewUser defaults to null, so callers may leave it out.
     */
    fun logAuthPhoneNumber(
        isRequestSuccess: Boolean,
        authProvider: AuthProvider?,
        isNewUser: Boolean? = null
    )

    fun logAddressPicked(args: SearchAddressArgs?, place: PlaceObject?)

    fun logGpsToggle(enabled: Boolean)

    fun logPaymentSheetOpened(status: ResultStatus?)

    /**
     * location and route are both Location?, so swapping them still compiles.
     */
    fun logRouteTracked(order: CmOrder?, from: Int?, location: Location?, route: Location?)

    fun logRetry(retryCount: Int)

    fun logFavoritesOpened()

    /**
     * Arguments are positional and several share a type. priceOut and priceIn are both Int, and
     * level is Int?. Named arguments at call sites keep them from being swapped silently.
     */
    fun logOrderFull(
        price: PriceEntity?,
        from: PlaceObject?,
        places: List<PlaceObject>?,
        paymentInfo: PaymentInfo?,
        tariff: TariffGroup?,
        tariffOpen: Boolean,
        comment: String?,
        priceOut: Int,
        priceIn: Int,
        level: Int?,
        options: List<TariffOption>?,
        car: String?,
        payType: String?,
        isScheduled: Boolean,
        source: String?
    )

    fun logAboutOpened()

    fun logSearchAddressOpened(args: SearchAddressArgs?)

    fun logPageSelected(position: Int)

    fun logETA(text: String?)

    fun logHistoryOpened()

    fun logPushNotification(type: PushNotificationType?)

    fun logNotificationToggle(enabled: Boolean, sheetShown: Boolean)

    fun logPromoOpened()

    fun logPaymentStateChanged(
        currentScreen: PermissionHelper.ScreenType,
        currentPermission: PermissionHelper.PermissionType,
        isTrusted: Boolean
    )
}
