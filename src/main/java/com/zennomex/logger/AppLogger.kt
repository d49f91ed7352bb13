/*
 * Declares the app-wide analytics contract: each method names one user or system event and takes
 * the values reported with it, drawn from domain, API and presentation types. No method has a
 * default body, so every implementer must define all of them, and a method added here breaks each
 * implementer until it does. Every method returns Unit, so callers get nothing back.
 */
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
import com.zennomex.util.PermissionType
import com.zennomex.util.ScreenType

/**
 * One method per app event. AnalyticsEventLogger sends each to the analytics trackers.
 */
interface AppLogger {

    fun logDriverAssigned(elapsedRealtime: Long, message: String)

    fun logSearchStarted()

    fun logPhoneVerification(phoneNumber: String, from: String)

    fun logMapOpened()

    fun logAppStart()

    fun logPaymentTypeChanged(paymentType: PaymentType?, firstShow: Boolean)

    fun logRideCancelled()

    fun logPromoApplied(source: String, cityChange: Boolean)

    fun logScreenShown()

    fun logButtonTap(from: String)

    fun logError(source: String)

    fun logOrderStarted(elapsedRealtime: Long)

    fun logMainScreenState(mainScreenState: MainScreenState, from: String)

    fun logOnboardingStep(onboardingType: OnboardingType)

    fun logLogout()

    fun logPushToggle(pushRegistered: Boolean)

    /**
     * reason and placeObject may be null, but mainScreenState is required.
     */
    fun logAddressSelected(
        reason: String?,
        placeObject: PlaceObject?,
        mainScreenState: MainScreenState
    )

    fun logTariffsOpened()

    fun logOrderCancelled()

    fun logDriverChatOpened()

    fun logTariffSelected(tariffGroup: TariffGroup)

    /**
     * Takes the same order, action and source as logDriverAction, plus isDeviceCanPerform. The
     * order may be null.
     */
    fun logCallDriver(
        order: CmOrder?,
        action: CallDriverAction,
        isDeviceCanPerform: Boolean,
        source: String
    )

    fun logSearchQuery(from: String)

    fun logRouteBuilt()

    fun logRating(from: String, mark: Int)

    fun logCouponEntered(subtype: String)

    fun logSplashShown()

    fun logCardAdded(paymentInfo: PaymentInfo?, isCardAddedRequest: Boolean)

    fun logAddCardOpened()

    /**
     * Takes the same ScreenType and PermissionType pair as logPaymentStateChanged, which adds
     * allow.
     */
    fun logOrderStateChanged(source: ScreenType, type: PermissionType)

    fun logOrderCompleted(order: CmOrder?)

    fun logBackPressed()

    fun logSignUpStarted()

    fun logSignUpFinished()

    fun logAddCardFormReceived(link: String)

    fun logCancelReasonWithComment(orderStatusName: String, pickUpTimeIsAsap: Boolean)

    /**
     * oldPaymentInfo may be null but newPaymentInfo may not, so a caller must hold the new value
     * before logging.
     */
    fun logPaymentChanged(
        status: OrderStatus?,
        oldPaymentInfo: PaymentInfo?,
        newPaymentInfo: PaymentInfo,
        source: String
    )

    fun logSupportOpened(from: String)

    fun logTokenRefreshed(status: String)

    fun logTariffsLoaded()

    fun logChatClosed()

    fun logPriceChanged(order: CmOrder?, progress: Float)

    fun logMapMoved()

    fun logVersionChecked(subtype: String)

    fun logDriverAction(order: CmOrder?, action: CallDriverAction, source: String)

    fun logFavoritesOpened()

    fun logAddCardFormLoaded(reason: Long, requestId: String?)

    fun logTripFinished()

    fun logRatingStars(screenIndex: Int)

    fun logHelpOpened()

    fun logRidePickupAppear(authProvider: AuthProvider?)

    fun logDriverChatMessage(choice: String)

    fun logAppOpen()

    fun logOrderScreenOpened()

    fun logLocationPermission()

    fun logSessionStart()

    /**
     * All three arguments may be null here, whereas logOrderPlaced requires tariffGroupId.
     */
    fun logPriceCalculated(
        placeChangeRequest: PlaceObject?,
        tariffGroupId: Int?,
        calculationData: CalculationData?
    )

    /**
     * tariffGroupId and choice are required. The external id, calculation id and total price may
     * each be null.
     */
    fun logOrderPlaced(
        tariffGroupId: Int,
        orderExternalId: String?,
        calculationId: String?,
        clientTotalPrice: Int?,
        choice: String
    )

    fun logNotificationToggle(checked: Boolean, promoCode: String)

    fun logCityChanged(cityName: String?)

    fun logPromoCode(reasonText: String, orderStatusName: String, pickUpTimeIsAsap: Boolean)

    fun logSettingsOpened()

    fun logProfileOpened()

    /**
     * rate is required, while tipsVal and additionalVal may each be null.
     */
    fun logRouteDistance(rate: Int, tipsVal: Int?, additionalVal: Int?)

    fun logRouteChanged(pickupAddress: PlaceObject?, newlyDestinations: List<PlaceObject>?)

    /**
     * The Float progress and Int zoom pair also appears in logStateEnter, and progress alone
     * appears in logPriceChanged.
     */
    fun logOrderEdited(
        order: CmOrder?,
        pickUpType: String,
        progress: Float,
        from: String,
        zoom: Int
    )

    fun logLogin()

    fun logPaymentScreenOpened()

    fun logPaymentMethodSelected(
        paymentType: PaymentType?,
        screenType: ResultStatus,
        isRepeater: Boolean
    )

    fun logAddressSearchOpened()

    fun logGpsToggle(combo10Test: Boolean)

    fun logBalanceChecked(success: Boolean, amount: Float?)

    fun logOrderSummary(orderSubtype: String?, title: String?, status: OrderStatus?)

    fun logOnboardingStarted()

    fun logStateEnter(
        mainScreenState: MainScreenState,
        order: CmOrder?,
        cardProgress: Float,
        zoom: Int
    )

    fun logAddCardFormError(elapsedRealtime: Long, errorMessage: String, url: String?)

    fun logOrderRemoved(elapsedRealtime: Long)

    /**
     * The two lists are non-null, so callers pass empty lists rather than null. Every other
     * argument may be null.
     */
    fun logTariffCalculated(
        tariffGroup: TariffGroup?,
        destinations: PriceEntity?,
        tariffGroups: List<TariffGroup>,
        currentDropOffAddresses: List<PlaceObject>,
        pickupAddress: PlaceObject?,
        paymentInfo: PaymentInfo?,
        source: String?
    )

    fun logMessageRead(elapsedRealtime: Long)

    fun logChatOpened()

    fun logAddressTyped(source: String)

    fun logMenuOpened()

    fun logMenuClosed()

    fun logStepChanged(step: Int)

    fun logEmailToggle(combo10Test: Boolean)

    fun logCallStarted()

    fun logCallEnded()

    fun logRefreshed()

    fun logDeepLink(fromWhere: String?)

    fun logAuthStarted()

    fun logOnboardingFinished(onboardingType: OnboardingType, changeChoice: Boolean)

    fun logChatHistory(driverChatMessages: List<DriverChatMessage>)

    /**
     * isAutocomplete is a nullable Boolean, so it has three states: true, false and null.
     * authProvider is required here, though it is nullable in logRidePickupAppear.
     */
    fun logAuthPhoneNumber(isValid: Boolean, authProvider: AuthProvider, isAutocomplete: Boolean?)

    fun logAddressPicked(args: SearchAddressArgs, placeObject: PlaceObject?)

    fun logFilterToggle(active: Boolean)

    fun logPaymentSheetOpened(screenType: ResultStatus)

    /**
     * Positions arrive as platform android.location.Location objects, and eta and both locations
     * may each be null.
     */
    fun logRouteTracked(
        driverOrder: CmOrder?,
        eta: Int?,
        pickupAddress: Location?,
        clientLocation: Location?
    )

    fun logPermissionResult(screenIndex: Int)

    fun logCardBound()

    /**
     * Takes fifteen parameters, several of the same type. babySeatCount and carrierCount are both
     * Int, orderComment and screenName are both String?, and isAsaTime and isAutofillUsed are both
     * Boolean, so swapping either pair at a call site still compiles; named arguments keep them
     * apart. passengersCount is Int?, while the other two counts are required.
     */
    fun logOrderFull(
        tariffCalculatedData: PriceEntity?,
        pickupAddress: PlaceObject?,
        destinations: List<PlaceObject>?,
        paymentInfo: PaymentInfo?,
        tariffGroupSelected: TariffGroup?,
        isAsaTime: Boolean,
        orderComment: String?,
        babySeatCount: Int,
        carrierCount: Int,
        passengersCount: Int?,
        tariffOptions: List<TariffOption>,
        orderExtId: String,
        screenName: String?,
        isAutofillUsed: Boolean,
        buttonType: String
    )

    fun logWelcomeShown()

    fun logSearchAddressOpened(args: SearchAddressArgs)

    fun logRetry(screenIndex: Int)

    fun logPushReceived(tag: String)

    fun logEmergencyCalled()

    /**
     * pushType may be null.
     */
    fun logEntityUpdated(pushType: PushNotificationType?)

    fun logSettingsChanged(isSubscribed: Boolean, firstShow: Boolean)

    fun logAppClosed()

    fun logPaymentStateChanged(source: ScreenType, type: PermissionType, allow: Boolean)
}
