/*
 * Turns each AppLogger call into tracked events. Every method builds a fresh parameter map from
 * its arguments and hands it to AnalyticsTracker.trackEvent under a fixed event name and a
 * TrackerType: AMPLITUDE, FIREBASE, LIBNOTIFY, MT, APPS_FLYER or FACEBOOK. Firebase events usually
 * get device, user, login and session fields merged in by addCommonParams, which reads AppPrefs
 * and ClientPrefs at call time. A few methods write to Logger instead of, or as well as, the
 * tracker, and logChatOpened pushes user properties through identify. The only stored value this
 * class writes is the first-new-order flag, which logOrderFull checks and then sets.
 */
package com.zennomex.logger

import android.Manifest
import android.location.Location
import com.zennomex.analytics.AnalyticsTracker
import com.zennomex.api.entities.PaymentInfo
import com.zennomex.api.entities.PaymentType
import com.zennomex.preferences.AppPrefs
import com.zennomex.preferences.ClientPrefs
import com.zennomex.domain.auth.AuthProvider
import com.zennomex.domain.entity.CalculationData
import com.zennomex.domain.entity.CallDriverAction
import com.zennomex.domain.entity.DriverChatMessage
import com.zennomex.domain.entity.PlaceObject
import com.zennomex.domain.entity.PriceEntity
import com.zennomex.domain.entity.TariffGroup
import com.zennomex.domain.entity.TariffOption
import com.zennomex.entity.AddressRole
import com.zennomex.entity.CmOrder
import com.zennomex.entity.OrderStatus
import com.zennomex.entity.PushNotificationType
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.logger.analytics.EventLabels
import com.zennomex.errorreporting.Logger
import com.zennomex.logging.LogMessage.LogLevel
import com.zennomex.logging.LogMessage.LogSource
import com.zennomex.presentation.entity.SearchAddressArgs
import com.zennomex.presentation.main.MainScreenState
import com.zennomex.presentation.main.result.ResultStatus
import com.zennomex.presentation.onboarding.OnboardingType
import com.zennomex.util.DeviceHelper
import com.zennomex.util.MapHelper
import com.zennomex.util.PermissionType
import com.zennomex.util.ScreenType
import com.zennomex.util.assertTrue
import com.zennomex.util.addIfValueNonNull
import com.zennomex.util.zoomRadius
import com.zennomex.util2.PhoneNumberUtils
import com.zennomex.util2.PlaceUtils
import org.json.JSONArray
import timber.log.Timber
import java.util.Locale

/**
 * Implementation for sending client events to Amplitude, Firebase and the other analytics trackers
 */
class AnalyticsEventLogger(
    private val appUtils: DeviceHelper,
    private val appPrefs: AppPrefs,
    private val clientPrefs: ClientPrefs,
    private val analyticsLib: AnalyticsTracker,
    private val logger: Logger,
    private val errorLogger: ErrorLogger
) : AppLogger {

    /**
     * Builds a one-entry map for the two mail-special promo events: true gives "combo10" and false
     * gives "combo" under the "button style" key.
     */
    private fun buttonStyleParams(combo10ButtonStyle: Boolean) =
        hashMapOf("button style" to if (combo10ButtonStyle) "combo10" else "combo")

    /**
     * Returns a new map on every call, so a map handed to one tracker is never reused for another
     * event.
     */
    private fun commonParams() = hashMapOf<String, Any>().also { addCommonParams(it) }

    /**
     * Fills the caller's map in place. device_id, user_id and session_id are added only when the
     * prefs return non-null, because the map cannot hold nulls, so a missing value means a missing
     * key. is_logged_in is always written. Any key the caller already set under one of these names
     * is overwritten, which is why callers add their own keys first and use other names.
     */
    private fun addCommonParams(params: MutableMap<String, Any>) {
        appPrefs.getDeviceId()?.let { params["device_id"] = it }
        clientPrefs.getUserId()?.let { params["user_id"] = it }
        val isAuthorized = clientPrefs.isAuthorized()
        // Sent as "1" / "0"
        params["is_logged_in"] = (if (isAuthorized) 1 else 0).toString()
        appPrefs.getSessionId()?.let { params["session_id"] = it }
    }

    /**
     * duration is the elapsedRealtime value sent as a string, for example 1532 becomes "1532". The
     * event name matches logOrderRemoved, which sends no error field.
     */
    override fun logDriverAssigned(elapsedRealtime: Long, message: String) {
        val params = hashMapOf<String, Any>("duration" to elapsedRealtime.toString(), "error" to message)
        addCommonParams(params)
        analyticsLib.trackEvent("cm_price_response", params, AnalyticsTracker.TrackerType.FIREBASE)
    }

    override fun logSearchStarted() {
        // Sends an event with no properties to Amplitude only.
        analyticsLib.trackEvent("Promo Codes - Close", null, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logPhoneVerification(phoneNumber: String, from: String) {
        // Order of the checks matters: a number that passes isRussianMobile counts as "valid" even
        // if it would also pass isEmptyOrSevenPrefix. Only numbers that fail the first check can
        // be "empty", and everything else is "not_empty".
        val field = when {
            PhoneNumberUtils.isRussianMobile(phoneNumber) -> "valid"
            PhoneNumberUtils.isEmptyOrSevenPrefix(phoneNumber) -> "empty"
            else -> "not_empty"
        }
        val params = hashMapOf<String, Any>("from" to from, "field" to field)
        analyticsLib.trackEvent("Auth - Phone - Continue", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logMapOpened() {
        // active_order_flow is always the constant "old" here and in the other Amplitude events
        // that carry it.
        val params = hashMapOf<String, Any>("active_order_flow" to "old")
        analyticsLib.trackEvent("Ride - Car Not Found - Show", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logAppStart() {
        // Goes to LIBNOTIFY only, with no parameters.
        analyticsLib.trackEvent("cm_change_route", null, AnalyticsTracker.TrackerType.LIBNOTIFY)
    }

    override fun logPaymentTypeChanged(paymentType: PaymentType?, firstShow: Boolean) {
        // paymentType may be null and is passed to EventLabels as it is. first_show stays a
        // Boolean, not a string.
        val params = hashMapOf<String, Any>("payment_method" to EventLabels.paymentMethodLabel(paymentType), "first_show" to firstShow)
        analyticsLib.trackEvent("Ride - Payment More - Show", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logRideCancelled() {
        // The only properties are the shared device, user, login and session fields.
        analyticsLib.trackEvent("cm_main_screen_open", commonParams(), AnalyticsTracker.TrackerType.FIREBASE)
    }

    override fun logPromoApplied(source: String, cityChange: Boolean) {
        // "set" is sent as the string "true" or "false", not as a Boolean like the flags in most
        // other events.
        val params = hashMapOf<String, Any>("source" to source, "set" to cityChange.toString())
        analyticsLib.trackEvent("User Settings - Geo Streaming", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logScreenShown() {
        analyticsLib.trackEvent("Invites - Share", null, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logButtonTap(from: String) {
        val params = hashMapOf<String, Any>("from" to from)
        analyticsLib.trackEvent("Auth - Appear", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logError(source: String) {
        val params = hashMapOf<String, Any>("source" to source)
        analyticsLib.trackEvent("Ride - Confirmation - Options Tap", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    /**
     * Elapsed time as a string plus the common fields, sent to Firebase only.
     */
    override fun logOrderStarted(elapsedRealtime: Long) {
        val params = hashMapOf<String, Any>("duration" to elapsedRealtime.toString())
        addCommonParams(params)
        analyticsLib.trackEvent("cm_gettariffesoptions_response", params, AnalyticsTracker.TrackerType.FIREBASE)
    }

    override fun logMainScreenState(mainScreenState: MainScreenState, from: String) {
        val label = EventLabels.rideStageLabel(mainScreenState)
        // rideStageLabel can return null for some states. In that case only "from" is sent, so the
        // non-null map never receives a null screen value.
        val params = if (label == null) hashMapOf<String, Any>("from" to from) else hashMapOf<String, Any>("from" to from, "screen" to label)
        analyticsLib.trackEvent("Location Catalog - Open", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logOnboardingStep(onboardingType: OnboardingType) {
        // onboarding_settings is always "default". logOnboardingFinished sends the same two keys
        // plus an action.
        val params = hashMapOf<String, Any>(
            "onboarding_type" to EventLabels.onboardingTypeLabel(onboardingType),
            "onboarding_settings" to "default"
        )
        analyticsLib.trackEvent("Onboarding - Show", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logLogout() {
        // Client info is read once for both identify calls. LIBNOTIFY gets the stored user id and
        // MT gets a null id, both with the phone number. logChatOpened then reads the prefs again
        // to refresh the Amplitude user properties.
        val client = clientPrefs.getFullClientInfo()
        analyticsLib.identify(clientPrefs.getUserId(), client.phoneNumber, null, AnalyticsTracker.TrackerType.LIBNOTIFY)
        analyticsLib.identify(null, client.phoneNumber, null, AnalyticsTracker.TrackerType.MT)
        logChatOpened()
    }

    override fun logPushToggle(pushRegistered: Boolean) {
        // The Amplitude event is always sent with success true. The two cm_number_confirmed events
        // go out only when pushRegistered is true: one without properties to LIBNOTIFY and one
        // with the common fields to Firebase.
        val params = hashMapOf<String, Any>("success" to true)
        analyticsLib.trackEvent("Auth - Phone - Identity", params, AnalyticsTracker.TrackerType.AMPLITUDE)
        if (pushRegistered) {
            analyticsLib.trackEvent("cm_number_confirmed", null, AnalyticsTracker.TrackerType.LIBNOTIFY)
            analyticsLib.trackEvent("cm_number_confirmed", commonParams(), AnalyticsTracker.TrackerType.FIREBASE)
        }
    }

    /**
     * Goes to Logger.log at INFO level, not to the analytics tracker. The reason and the pickup
     * coordinates are added only when present. The coordinates are stored as the latLng object
     * itself, not split into numbers.
     */
    override fun logAddressSelected(reason: String?, placeObject: PlaceObject?, mainScreenState: MainScreenState) {
        val params = hashMapOf<String, Any>()
        reason?.let { params["main_screen_apply_btn_state_gray_reason"] = it }
        placeObject?.let {
            it.latLng?.let {
                params["main_screen_apply_btn_pickup_lat_lng"] = it
            }
        }
        // Logger turns the state into its own string, which is different from the EventLabels
        // mapping used for Amplitude.
        val stateName = logger.getMainScreenStateValue(mainScreenState)
        params["screen"] = stateName
        logger.log("main_screen_apply_btn_became_gray", LogSource.APP, params, LogLevel.INFO)
    }

    override fun logTariffsOpened() {
        // Sent to AppsFlyer only, with no properties.
        analyticsLib.trackEvent("Confirm Number", null, AnalyticsTracker.TrackerType.APPS_FLYER)
    }

    override fun logOrderCancelled() {
        analyticsLib.trackEvent("Promo Codes - Open", null, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logDriverChatOpened() {
        val params = hashMapOf<String, Any>("active_order_flow" to "old")
        analyticsLib.trackEvent("Ride - Confirmation - Promocode Description", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logTariffSelected(tariffGroup: TariffGroup) {
        val params = hashMapOf<String, Any>("tariff_group_id" to tariffGroup.id, "active_order_flow" to "old")
        analyticsLib.trackEvent("Ride - Confirmation - Show Service", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    /**
     * Builds "Ride - Active - Call Driver". logOrderCompleted and logAppClosed send this same
     * event name with fixed values.
     */
    override fun logCallDriver(
        order: CmOrder?,
        action: CallDriverAction,
        isDeviceCanPerform: Boolean,
        source: String
    ) {
        val params = hashMapOf<String, Any>()
        params["source"] = source
        // status is the enum constant name of the order status and is added only when an order is
        // given.
        order?.let { params["status"] = it.status.name }
        // response mapping: OpenDialer gives "copy" when isDeviceCanPerform is true and "phone"
        // otherwise, ShowMessage gives "message", and any other action gives "error". For example,
        // logDriverAction always passes false, so OpenDialer becomes "phone".
        when (action) {
            is CallDriverAction.OpenDialer -> params["response"] = if (isDeviceCanPerform) "copy" else "phone"
            is CallDriverAction.ShowMessage -> params["response"] = "message"
            else -> params["response"] = "error"
        }
        analyticsLib.trackEvent("Ride - Active - Call Driver", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logSearchQuery(from: String) {
        // mapOf gives a read-only Map<String, String>, which the tracker accepts here in place of
        // the mutable maps used elsewhere.
        val params = mapOf("from" to from)
        analyticsLib.trackEvent("Voice Input - Start", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    /**
     * One user action produces two events: Amplitude without properties and Firebase with the
     * common fields.
     */
    override fun logRouteBuilt() {
        analyticsLib.trackEvent("Ride - Active - Customer Out", null, AnalyticsTracker.TrackerType.AMPLITUDE)
        analyticsLib.trackEvent("cm_came_out_click", commonParams(), AnalyticsTracker.TrackerType.FIREBASE)
    }

    override fun logRating(from: String, mark: Int) {
        // The mark is sent as an Int under the tariff_group_id key, next to from.
        val params = hashMapOf<String, Any>("from" to from, "tariff_group_id" to mark)
        analyticsLib.trackEvent("Ride - Confirmation - Select Service", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logCouponEntered(subtype: String) {
        val params = hashMapOf<String, Any>("subtype" to subtype)
        analyticsLib.trackEvent("Toast Notification - Tap", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logSplashShown() {
        analyticsLib.trackEvent("Support - Chat - Send Message", null, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logCardAdded(paymentInfo: PaymentInfo?, isCardAddedRequest: Boolean) {
        // Sends something only when there is no payment info or its type is UNKNOWN. Any known
        // payment type logs nothing. source is "request" when the call came from a card-add
        // request and "not_chosen" otherwise.
        if (paymentInfo == null || paymentInfo.paymentType == PaymentType.UNKNOWN) {
            val params = hashMapOf<String, Any>("source" to if (isCardAddedRequest) "request" else "not_chosen")
            analyticsLib.trackEvent("Ride - Confirmation - Unknown Payment", params, AnalyticsTracker.TrackerType.AMPLITUDE)
        }
    }

    override fun logAddCardOpened() {
        analyticsLib.trackEvent("cm_add_card_opened", commonParams(), AnalyticsTracker.TrackerType.FIREBASE)
    }

    override fun logOrderStateChanged(source: ScreenType, type: PermissionType) {
        // mutableMapOf keeps insertion order, so source comes before type. Both labels come from
        // EventLabels.
        val params = mutableMapOf<String, Any>("source" to EventLabels.sourceLabel(source), "type" to EventLabels.permissionLabel(type))
        analyticsLib.trackEvent("User Settings - Permission - Show", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logOrderCompleted(order: CmOrder?) {
        // source and response are fixed at "bottom_sheet" and "error". Only the order status comes
        // from the argument, and it is left out when the order is null.
        val params = hashMapOf<String, Any>("source" to "bottom_sheet", "response" to "error")
        order?.run {
            params["status"] = status.name
        }
        analyticsLib.trackEvent("Ride - Active - Call Driver", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logBackPressed() {
        analyticsLib.trackEvent("cm_feedback", null, AnalyticsTracker.TrackerType.LIBNOTIFY)
    }

    override fun logSignUpStarted() {
        analyticsLib.trackEvent("cm_call_driver_click", commonParams(), AnalyticsTracker.TrackerType.FIREBASE)
    }

    override fun logSignUpFinished() {
        // Goes to Firebase with the common fields and to Logger at INFO with no parameters.
        analyticsLib.trackEvent("cm_tariff_screen_open", commonParams(), AnalyticsTracker.TrackerType.FIREBASE)
        logger.log("main_screen_tariffs_screen_opened", LogSource.APP, null, LogLevel.INFO)
    }

    override fun logAddCardFormReceived(link: String) {
        // The link is sent under the url key before the common fields are merged in.
        val params = hashMapOf<String, Any>("url" to link)
        addCommonParams(params)
        analyticsLib.trackEvent("cm_addcard_webview_open", params, AnalyticsTracker.TrackerType.FIREBASE)
    }

    override fun logCancelReasonWithComment(orderStatusName: String, pickUpTimeIsAsap: Boolean) {
        // This version sets has_comment to true and sends no reason text. logPromoCode sends the
        // same event with has_comment false and a lowercased reason.
        val params = hashMapOf<String, Any>(
            "status" to orderStatusName,
            "pickup_type" to if (pickUpTimeIsAsap) "asap" else "preorder",
            "has_comment" to true
        )
        analyticsLib.trackEvent("Ride - Active - Cancel Reason", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logPaymentChanged(
        status: OrderStatus?,
        oldPaymentInfo: PaymentInfo?,
        newPaymentInfo: PaymentInfo,
        source: String
    ) {
        // Both labels come from EventLabels.paymentTypeLabel. The old side may be null, so its
        // label is whatever that mapping gives for a null type.
        val primary = EventLabels.paymentTypeLabel(newPaymentInfo.paymentType)
        var secondary = EventLabels.paymentTypeLabel(oldPaymentInfo?.paymentType)
        // Switching between two different credit cards would give both fields the same card label.
        // In that case secondary is replaced by "card_b". The check uses equals on the PaymentInfo
        // values, so an equal old and new card keeps the normal label. For example, old card A and
        // new card B, both CREDIT_CARD, give primary = card label and secondary = "card_b".
        if (oldPaymentInfo != null &&
            oldPaymentInfo.paymentType == PaymentType.CREDIT_CARD &&
            newPaymentInfo.paymentType == PaymentType.CREDIT_CARD &&
            oldPaymentInfo != newPaymentInfo
        ) {
            secondary = "card_b"
        }
        val params = hashMapOf<String, Any>(
            "primary" to primary,
            "secondary" to secondary,
            "active_order_flow" to "old",
            "source" to source
        )
        // status is the enum name and is left out when no order status is known.
        if (status != null) {
            params["status"] = status.name
        }
        analyticsLib.trackEvent("Ride - Payment Method - Select", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logSupportOpened(from: String) {
        analyticsLib.trackEvent("Support - Chat - Open", mapOf("source" to from), AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logTokenRefreshed(status: String) {
        // pickup_time and from are fixed at "preorder" and "planned". Only status comes from the
        // caller.
        val params = hashMapOf<String, Any>(
            "status" to status,
            "pickup_time" to "preorder",
            "from" to "planned"
        )
        // Sends three events: Amplitude with the ride params, LIBNOTIFY without properties, and
        // Firebase with the common fields. logOrderEdited sends the same trio.
        analyticsLib.trackEvent("Ride - Active - Cancel", params, AnalyticsTracker.TrackerType.AMPLITUDE)
        analyticsLib.trackEvent("cm_cancel_order", null, AnalyticsTracker.TrackerType.LIBNOTIFY)
        analyticsLib.trackEvent("cm_cancel_order", commonParams(), AnalyticsTracker.TrackerType.FIREBASE)
    }

    override fun logTariffsLoaded() {
        analyticsLib.trackEvent("cm_not_auth_launch", commonParams(), AnalyticsTracker.TrackerType.FIREBASE)
    }

    override fun logChatClosed() {
        analyticsLib.trackEvent("Support - Open", null, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logPriceChanged(order: CmOrder?, progress: Float) {
        // With a null order the event goes out with an empty map.
        val params = hashMapOf<String, Any>()
        order?.run {
            params["status"] = status.name
            // driver_assigned is whatever OrderStatus.isAwaitingAction reports for the current
            // status.
            params["driver_assigned"] = OrderStatus.isAwaitingAction(status)
            // Progress-bar fields are sent only for ASAP_R orders. A progress of 0.45f becomes 45
            // through progressPercent, and the title is added only when the order has one.
            if (status == OrderStatus.ASAP_R) {
                params["progress_bar_percent"] = progressPercent(progress)
                title?.run { params["progress_bar_title"] = this }
            }
        }
        analyticsLib.trackEvent("Ride - Active - Up Order Info", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logMapMoved() {
        analyticsLib.trackEvent("Support - Chat - CSAT Appear", null, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logVersionChecked(subtype: String) {
        val params = hashMapOf<String, Any>("subtype" to subtype)
        analyticsLib.trackEvent("Toast Notification - Show", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logDriverAction(order: CmOrder?, action: CallDriverAction, source: String) {
        // Passes false for isDeviceCanPerform, so an OpenDialer action is always reported as
        // "phone".
        logCallDriver(order, action, false, source)
    }

    override fun logFavoritesOpened() {
        analyticsLib.trackEvent("Ride - Car Pool - Onboarding Done", null, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logAddCardFormLoaded(reason: Long, requestId: String?) {
        // The reason value is sent as the duration string, and requestId goes under url only when
        // present. The event name is the same one used by logAddCardFormReceived.
        val params = hashMapOf<String, Any>("duration" to reason.toString())
        requestId?.let { params["url"] = it }
        addCommonParams(params)
        analyticsLib.trackEvent("cm_addcard_webview_open", params, AnalyticsTracker.TrackerType.FIREBASE)
    }

    override fun logTripFinished() {
        analyticsLib.trackEvent("Onboarding - Mail Special - Show", null, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logRatingStars(screenIndex: Int) {
        val params = hashMapOf<String, Any>("screens" to screenIndex)
        analyticsLib.trackEvent("Location Catalog - Picker - Open", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logHelpOpened() {
        analyticsLib.trackEvent("Onboarding - Mail Special - Select", null, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logRidePickupAppear(authProvider: AuthProvider?) {
        // first_open is true exactly when an auth provider is given, and only then is its source
        // label added.
        val params = hashMapOf<String, Any>("first_open" to (authProvider != null))
        authProvider?.let { params["source"] = EventLabels.authProviderLabel(it) }
        analyticsLib.trackEvent("Ride - Pickup - Appear", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logDriverChatMessage(choice: String) {
        val params = hashMapOf<String, Any>("active_order_flow" to "old", "result" to choice)
        analyticsLib.trackEvent("Ride - Car Not Found - Select", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logAppOpen() {
        analyticsLib.trackEvent("Auth - Close", null, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logOrderScreenOpened() {
        analyticsLib.trackEvent("Invites - Close", null, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logLocationPermission() {
        analyticsLib.trackEvent("Support - Chat - Closed", null, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logSessionStart() {
        // Sends the same event name to MT without properties and to Firebase with the common
        // fields.
        analyticsLib.trackEvent("cm_order_completed", null, AnalyticsTracker.TrackerType.MT)
        analyticsLib.trackEvent("cm_order_completed", commonParams(), AnalyticsTracker.TrackerType.FIREBASE)
    }

    override fun logPriceCalculated(placeChangeRequest: PlaceObject?, tariffGroupId: Int?, calculationData: CalculationData?) {
        // visible is always true. The optional values come from nullable chains, so they go
        // through addIfValueNonNull instead of direct assignment, because the map cannot hold
        // nulls.
        val params = hashMapOf<String, Any>("visible" to true)
        params.addIfValueNonNull("tariff_group_id", tariffGroupId)
        params.addIfValueNonNull("id_calculation", calculationData?.orderPriceData?.calculationId)
        params.addIfValueNonNull("latitude", placeChangeRequest?.latLng?.latitude)
        params.addIfValueNonNull("longitude", placeChangeRequest?.latLng?.longitude)
        analyticsLib.trackEvent("Ride - No Cars - Show", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    /**
     * Goes through logger.logAnalytics, not the analytics tracker. The external order id is stored
     * under the user_id key. The calculation id and client price are added only when non-null.
     */
    override fun logOrderPlaced(tariffGroupId: Int, orderExternalId: String?, calculationId: String?, clientTotalPrice: Int?, choice: String) {
        val params = hashMapOf<String, Any>("tariff_group_id" to tariffGroupId, "choice" to choice)
        orderExternalId?.let { params["user_id"] = it }
        calculationId?.let { params["calculation_id"] = it }
        clientTotalPrice?.run { params["client_total_price"] = this }
        logger.logAnalytics("Ride - Confirmation - Select Tariff", params)
    }

    override fun logNotificationToggle(checked: Boolean, promoCode: String) {
        val params = hashMapOf<String, Any>("success" to checked)
        // code carries the promo code only when checked is false. A true value sends just success.
        if (!checked) params["code"] = promoCode
        analyticsLib.trackEvent("Promo Codes - Activate", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logCityChanged(cityName: String?) {
        val params = hashMapOf<String, Any>()
        // The city name is sent under the type key. A null name sends an empty map.
        cityName?.let { params["type"] = cityName }
        analyticsLib.trackEvent("Push Notification - Received", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logPromoCode(reasonText: String, orderStatusName: String, pickUpTimeIsAsap: Boolean) {
        // The "as Any" cast makes the map's value type Any so the Boolean and strings can share
        // it. The reason is lowercased with the device's default locale, so the result follows
        // that locale's case rules.
        val params = hashMapOf("status" to orderStatusName as Any,
            "pickup_type" to if (pickUpTimeIsAsap) "asap" else "preorder",
            "has_comment" to false,
            "reason" to reasonText.lowercase(Locale.getDefault()))
        analyticsLib.trackEvent("Ride - Active - Cancel Reason", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logSettingsOpened() {
        // Sends the same event name to MT without properties and to Firebase with the common
        // fields.
        analyticsLib.trackEvent("cm_order_canceled", null, AnalyticsTracker.TrackerType.MT)
        analyticsLib.trackEvent("cm_order_canceled", commonParams(), AnalyticsTracker.TrackerType.FIREBASE)
    }

    override fun logProfileOpened() {
        analyticsLib.trackEvent("Support - FAQ - Open", null, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logRouteDistance(rate: Int, tipsVal: Int?, additionalVal: Int?) {
        // LinkedHashMap keeps the keys in the order rating, tips, tips_amount, donations,
        // donations_amount.
        val properties = LinkedHashMap<String, Any>()
        properties["rating"] = rate
        // A null value and 0 are treated alike, so both give the flag false and amount 0. tipsVal
        // 50 gives tips true with tips_amount 50. Any non-zero value, including a negative one,
        // counts as present.
        if (tipsVal != null && tipsVal != 0) {
            properties["tips"] = true
            properties["tips_amount"] = tipsVal
        } else {
            properties["tips"] = false
            properties["tips_amount"] = 0
        }
        if (additionalVal != null && additionalVal != 0) {
            properties["donations"] = true
            properties["donations_amount"] = additionalVal
        } else {
            properties["donations"] = false
            properties["donations_amount"] = 0
        }
        analyticsLib.trackEvent("Ride - Rate", properties, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logRouteChanged(pickupAddress: PlaceObject?, newlyDestinations: List<PlaceObject>?) {
        val params = hashMapOf<String, Any>()
        // pickup_type is set only with a pickup address. dropoff_type is always set, to whatever
        // placeSourceLabel returns for PlaceUtils.lastPlace of the new destinations.
        pickupAddress?.let { params["pickup_type"] = EventLabels.placeSourceLabel(it) }
        val lastPlace = PlaceUtils.lastPlace(newlyDestinations)
        params["dropoff_type"] = EventLabels.placeSourceLabel(lastPlace)
        // Sends three records: Amplitude with the place labels, Firebase with only the common
        // fields, and a Logger INFO entry with no parameters.
        analyticsLib.trackEvent("Ride - Pickup - Next", params, AnalyticsTracker.TrackerType.AMPLITUDE)
        analyticsLib.trackEvent("cm_main_next", commonParams(), AnalyticsTracker.TrackerType.FIREBASE)
        logger.log("main_screen_next_btn_click", LogSource.APP, null, LogLevel.INFO)
    }

    override fun logOrderEdited(order: CmOrder?, pickUpType: String, progress: Float, from: String, zoom: Int) {
        val params = hashMapOf<String, Any>("from" to from, "pickup_time" to pickUpType)
        order?.run {
            // etaTime is copied into a local so the null check below applies to the same value
            // that is then converted to a string.
            val eta = etaTime
            params["status"] = status.name
            // eta is sent only when OrderStatus.isEtaVisible accepts the status and a value
            // exists.
            if (OrderStatus.isEtaVisible(status) && eta != null) {
                params["eta"] = eta.toString()
            }
            if (status == OrderStatus.ASAP_R) {
                params["progress_bar_percent"] = progressPercent(progress)
                title?.run { params["progress_bar_title"] = this }
            }
        }
        // zoom_radius is always sent, taken from zoomRadius of the map zoom, whether or not an
        // order is present.
        params["zoom_radius"] = zoomRadius(zoom)
        analyticsLib.trackEvent("Ride - Active - Cancel", params, AnalyticsTracker.TrackerType.AMPLITUDE)
        analyticsLib.trackEvent("cm_cancel_order", null, AnalyticsTracker.TrackerType.LIBNOTIFY)
        analyticsLib.trackEvent("cm_cancel_order", commonParams(), AnalyticsTracker.TrackerType.FIREBASE)
    }

    override fun logLogin() {
        analyticsLib.trackEvent("cm_splash_screen_open", commonParams(), AnalyticsTracker.TrackerType.FIREBASE)
    }

    override fun logPaymentScreenOpened() {
        analyticsLib.trackEvent("Auth - Phone - Resend Code", null, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logPaymentMethodSelected(paymentType: PaymentType?, screenType: ResultStatus, isRepeater: Boolean) {
        // This is a when expression over ResultStatus without an else branch, so adding a
        // ResultStatus value stops this from compiling until it is mapped here.
        val source = when (screenType) {
            ResultStatus.SUCCESS -> "success"
            ResultStatus.ERROR -> "error"
        }
        val params = hashMapOf<String, Any>(
            "payment_method" to EventLabels.paymentMethodLabel(paymentType),
            "screen_type" to source,
            "change_card" to isRepeater
        )
        analyticsLib.trackEvent("Ride - Payment More - Paid", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    /**
     * FACEBOOK and MT receive cm_install without properties. Firebase gets a different name,
     * cm_application_installed, with the common fields.
     */
    override fun logAddressSearchOpened() {
        analyticsLib.trackEvent("cm_install", null, AnalyticsTracker.TrackerType.FACEBOOK)
        analyticsLib.trackEvent("cm_install", null, AnalyticsTracker.TrackerType.MT)
        analyticsLib.trackEvent("cm_application_installed", commonParams(), AnalyticsTracker.TrackerType.FIREBASE)
    }

    override fun logGpsToggle(combo10Test: Boolean) {
        analyticsLib.trackEvent("Promo - Mail Special - Select", buttonStyleParams(combo10Test), AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logBalanceChecked(success: Boolean, amount: Float?) {
        // status is "true" or "false" as a string. amount keeps its Float type and is left out
        // when null.
        val params = hashMapOf<String, Any>("status" to success.toString())
        if (amount != null) {
            params["amount"] = amount
        }
        analyticsLib.trackEvent("Ride - Active - Paid Cancel", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logOrderSummary(orderSubtype: String?, title: String?, status: OrderStatus?) {
        // Each of the three fields is added only when its argument is non-null, so all three nulls
        // send an empty map. order_status is the enum name.
        val params = hashMapOf<String, Any>()
        orderSubtype?.let { params["subtype"] = it }
        status?.run { params["order_status"] = name }
        title?.let { params["content"] = it }
        analyticsLib.trackEvent("Push Notification - Toast - Show", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logOnboardingStarted() {
        // Sends to three trackers. Facebook receives a different event name, cm_new_order_created.
        analyticsLib.trackEvent("cm_order_created", commonParams(), AnalyticsTracker.TrackerType.FIREBASE)
        analyticsLib.trackEvent("cm_new_order_created", null, AnalyticsTracker.TrackerType.FACEBOOK)
        analyticsLib.trackEvent("cm_order_created", null, AnalyticsTracker.TrackerType.MT)
    }

    override fun logStateEnter(mainScreenState: MainScreenState, order: CmOrder?, cardProgress: Float, zoom: Int) {
        // The Firebase event depends on the state: FINDING_DRIVER sends the without-driver event,
        // DRIVER_FOUND or DRIVER_WAIT sends the with-driver event, and every other state sends no
        // Firebase event. The Amplitude event below is sent in every case.
        if (mainScreenState == MainScreenState.FINDING_DRIVER) {
            analyticsLib.trackEvent("cm_cancel_order_without_driver", commonParams(), AnalyticsTracker.TrackerType.FIREBASE)
        } else if (mainScreenState == MainScreenState.DRIVER_FOUND || mainScreenState == MainScreenState.DRIVER_WAIT) {
            analyticsLib.trackEvent("cm_cancel_order_with_driver", commonParams(), AnalyticsTracker.TrackerType.FIREBASE)
        }
        val params = hashMapOf<String, Any>()
        params["zoom_radius"] = zoomRadius(zoom)
        // driver_assigned and the ASAP_R progress fields follow the same rules as in
        // logPriceChanged, using cardProgress.
        order?.run {
            params["driver_assigned"] = OrderStatus.isAwaitingAction(status)
            if (status == OrderStatus.ASAP_R) {
                params["progress_bar_percent"] = progressPercent(cardProgress)
                title?.run { params["progress_bar_title"] = this }
            }
        }
        analyticsLib.trackEvent("Ride - Active - Click Cancel", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    /**
     * Public but not part of AppLogger. logOrderFull calls it while the first-new-order flag in
     * AppPrefs is still false.
     */
    fun logNewOrder() {
        analyticsLib.trackEvent("New Order", null, AnalyticsTracker.TrackerType.APPS_FLYER)
        analyticsLib.trackEvent("cm_new_order", null, AnalyticsTracker.TrackerType.LIBNOTIFY)
    }

    override fun logAddCardFormError(elapsedRealtime: Long, errorMessage: String, url: String?) {
        // The url is optional. The common fields are merged after it and do not touch the
        // duration, error or url keys.
        val params = hashMapOf<String, Any>("duration" to elapsedRealtime.toString(), "error" to errorMessage)
        url?.run {
            params["url"] = this
        }
        addCommonParams(params)
        analyticsLib.trackEvent("cm_addcard_webview_load_error", params, AnalyticsTracker.TrackerType.FIREBASE)
    }

    /**
     * Sends the same Firebase event as logDriverAssigned, but without an error field.
     */
    override fun logOrderRemoved(elapsedRealtime: Long) {
        val params = hashMapOf<String, Any>("duration" to elapsedRealtime.toString())
        addCommonParams(params)
        analyticsLib.trackEvent("cm_price_response", params, AnalyticsTracker.TrackerType.FIREBASE)
    }

    override fun logTariffCalculated(
        tariffGroup: TariffGroup?,
        destinations: PriceEntity?,
        tariffGroups: List<TariffGroup>,
        currentDropOffAddresses: List<PlaceObject>,
        pickupAddress: PlaceObject?,
        paymentInfo: PaymentInfo?,
        source: String?
    ) {
        // tariffs is always set, from the titles of the whole tariff list joined by
        // joinTariffGroupTitles.
        val params = hashMapOf<String, Any>("tariffs" to joinTariffGroupTitles(tariffGroups))
        source?.let { params["source"] = it }
        tariffGroup?.run {
            params["tariff_group_id"] = id
        }
        // has_discount is sent whenever a price entity exists. price is added only when
        // PlaceUtils.hasDestinations reports drop-off addresses, so a route without destinations
        // reports no total.
        destinations?.run {
            params["has_discount"] = hasDiscount
            if (PlaceUtils.hasDestinations(currentDropOffAddresses)) {
                params["price"] = totalPrice
            }
        }
        // payment_method is always set, even with null payment info, using whatever
        // paymentInfoLabel returns for null.
        params["payment_method"] = EventLabels.paymentInfoLabel(paymentInfo)
        pickupAddress?.let { params["pickup_type"] = EventLabels.placeSourceLabel(it) }
        val lastPlace = PlaceUtils.lastPlace(currentDropOffAddresses)
        params["dropoff_type"] = EventLabels.placeSourceLabel(lastPlace)
        analyticsLib.trackEvent("Ride - Confirmation - Received Price", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logMessageRead(elapsedRealtime: Long) {
        val params = hashMapOf<String, Any>("duration" to elapsedRealtime.toString())
        addCommonParams(params)
        analyticsLib.trackEvent("cm_gettariffesgroup_response", params, AnalyticsTracker.TrackerType.FIREBASE)
    }

    /**
     * Refreshes the Amplitude user properties and identity. Besides its own callers, it runs at
     * the end of logLogout.
     */
    override fun logChatOpened() {
        val clientInfo = clientPrefs.getFullClientInfo()

        // Everything from building the map to identify is inside the try. Any exception from
        // prefs, helpers or the JSONArray is passed to errorLogger.recordThrowable and no identify
        // call is made. getFullClientInfo runs before the try, so a failure there is not caught
        // here.
        try {
            // has_apple_pay is always false. The three AppsFlyer values fall back to an empty
            // string because the map cannot store null.
            val props = hashMapOf<String, Any>(
                "is_registered" to clientPrefs.isAuthorized(),
                "geo_streaming" to clientInfo.isGeoStreamingEnabled,
                "has_corporate_account" to !clientInfo.corporations.isEmpty(),
                "has_apple_pay" to false,
                "notifications_enabled" to appUtils.isStorageReady(),
                "locations_enabled" to appUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION),
                "[Appsflyer] Channel" to (appPrefs.getAppsFlyerChannel() ?: ""),
                "[Appsflyer] Source" to (appPrefs.getAppsFlyerSource() ?: ""),
                "[Appsflyer] Campaign" to (appPrefs.getAppsFlyerCampaign() ?: "")
            )

            // The stored list is wrapped in a JSONArray, so the tracker receives a JSON array
            // value rather than a Kotlin list.
            props["location_source"] = JSONArray(appUtils.storedList)
            Timber.i("Update user properties for Amplitude: %s", props.toString())
            analyticsLib.identify(clientInfo.userId, clientInfo.phoneNumber, props, AnalyticsTracker.TrackerType.AMPLITUDE)
        } catch (e: Exception) {
            errorLogger.recordThrowable(e)
        }

    }

    /**
     * source is the only property.
     */
    override fun logAddressTyped(source: String) {
        val params = hashMapOf<String, Any>("source" to source)
        analyticsLib.trackEvent("Ride - Confirmation - Select Pickup Time", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logMenuOpened() {
        val params = hashMapOf<String, Any>("active_order_flow" to "old")
        analyticsLib.trackEvent("Ride - Confirmation - Surge Description", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logMenuClosed() {
        analyticsLib.trackEvent("cm_call_driver_long_click", commonParams(), AnalyticsTracker.TrackerType.FIREBASE)
    }

    override fun logStepChanged(step: Int) {
        // The step number is sent as result. logCallEnded sends this same event with result 0.
        analyticsLib.trackEvent("Support - Chat - CSAT Done", mapOf("result" to step), AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logEmailToggle(combo10Test: Boolean) {
        analyticsLib.trackEvent("Promo - Mail Special - Show", buttonStyleParams(combo10Test), AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logCallStarted() {
        // Sent to LIBNOTIFY only, with no properties.
        analyticsLib.trackEvent("cm_logout_confirmed", null, AnalyticsTracker.TrackerType.LIBNOTIFY)
    }

    override fun logCallEnded() {
        analyticsLib.trackEvent("Support - Chat - CSAT Done", mapOf("result" to 0), AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logRefreshed() {
        analyticsLib.trackEvent("Rate App - Show", null, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logDeepLink(fromWhere: String?) {
        // A null fromWhere sends null properties instead of an empty map.
        analyticsLib.trackEvent("Invites - Open", fromWhere?.let { hashMapOf<String, Any>("from" to it) }, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logAuthStarted() {
        analyticsLib.trackEvent("Ride - Car Pool - Onboarding Show", null, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logOnboardingFinished(onboardingType: OnboardingType, changeChoice: Boolean) {
        // action comes from EventLabels.onboardingChoiceLabel, which takes both the onboarding
        // type and the changeChoice flag.
        val params = hashMapOf<String, Any>(
            "onboarding_type" to EventLabels.onboardingTypeLabel(onboardingType),
            "onboarding_settings" to "default",
            "action" to EventLabels.onboardingChoiceLabel(onboardingType, changeChoice)
        )
        analyticsLib.trackEvent("Onboarding - Action", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logChatHistory(driverChatMessages: List<DriverChatMessage>) {
        // The event fires only when exactly one message in the list was sent by the client.
        // [driver, client] sends it, but [client, driver, client] and a list with no client
        // messages send nothing.
        val clientCount = driverChatMessages.count { it.sender == DriverChatMessage.Sender.CLIENT }
        if (clientCount == 1) {
            analyticsLib.trackEvent("Ride - Active - Write Driver", null, AnalyticsTracker.TrackerType.AMPLITUDE)
        }
    }

    override fun logAuthPhoneNumber(isValid: Boolean, authProvider: AuthProvider, isAutocomplete: Boolean?) {
        val params = hashMapOf<String, Any>(
            "success" to isValid,
            "source" to EventLabels.authProviderLabel(authProvider)
        )
        // from is "phone_hint" for an autocompleted number and "typein" for a typed one. A null
        // value leaves the key out.
        when (isAutocomplete) {
            true -> params["from"] = "phone_hint"
            false -> params["from"] = "typein"
            null -> Unit
        }
        analyticsLib.trackEvent("Auth - Phone - Verify", params, AnalyticsTracker.TrackerType.AMPLITUDE)
        // The LIBNOTIFY and Firebase phone-number events are sent only after a valid number. The
        // Amplitude verify event is sent either way.
        if (isValid) {
            analyticsLib.trackEvent("cm_enter_phone_number", null, AnalyticsTracker.TrackerType.LIBNOTIFY)
            analyticsLib.trackEvent("cm_enter_phone_number", commonParams(), AnalyticsTracker.TrackerType.FIREBASE)
        }
    }

    override fun logAddressPicked(args: SearchAddressArgs, placeObject: PlaceObject?) {
        val properties = LinkedHashMap<String, Any>()
        // Drop-off and destination roles are both reported as "dropoff". A favorite address adds
        // no from key.
        when (args.addressKind) {
            AddressRole.PICK_UP_ADDRESS -> properties["from"] = "pickup"
            AddressRole.DROP_OFF_ADDRESS -> properties["from"] = "dropoff"
            AddressRole.DESTINATION_ADDRESS -> properties["from"] = "dropoff"
            AddressRole.FAVORITE_ADDRESS -> Unit
        }
        // screen and type are each added only when their label or place exists.
        EventLabels.rideStageLabel(args.mainScreenState)?.let { properties["screen"] = it }
        placeObject?.let { properties["type"] = EventLabels.placeSourceLabel(it) }
        analyticsLib.trackEvent("Location Catalog - Done", properties, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logFilterToggle(active: Boolean) {
        // The active flag is sent under the first_open key.
        analyticsLib.trackEvent("Ride - Car Pool - Show Carpool", hashMapOf<String, Any>("first_open" to active), AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logPaymentSheetOpened(screenType: ResultStatus) {
        // SUCCESS maps to "done" and ERROR maps to "change_payment_method". This is a when
        // expression, so every ResultStatus value must be handled here.
        val label = when (screenType) {
            ResultStatus.SUCCESS -> "done"
            ResultStatus.ERROR -> "change_payment_method"
        }
        val params = hashMapOf<String, Any>("button_type" to label)
        analyticsLib.trackEvent("Ride - Payment More - Paid Tap Next", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logRouteTracked(driverOrder: CmOrder?, eta: Int?, pickupAddress: Location?, clientLocation: Location?) {
        val properties = hashMapOf<String, Any>()
        // All order-based fields need a driver order. A null order still sends client_distance if
        // both locations are known.
        driverOrder?.let { order ->
            order.etaTime?.let { properties["col_duration"] = it }
            // sequence is one more than the given eta, and 1 when eta is null. For example, eta 2
            // gives sequence 3.
            properties["sequence"] = if (eta == null) 1 else eta + 1
            val latLng = order.pickUpAddress?.latLng
            // Both distances to the order's pickup need its latLng. distance_diff also needs the
            // pickup Location and col_distance needs the client Location. Each call takes latitude
            // and longitude of the first point, then of the second.
            if (order.pickUpAddress != null && latLng != null) {
                if (pickupAddress != null) {
                    properties["distance_diff"] = MapHelper.calculateDistanceLegacy(
                        pickupAddress.latitude, pickupAddress.longitude, latLng.latitude, latLng.longitude
                    )
                }
                if (clientLocation != null) {
                    properties["col_distance"] = MapHelper.calculateDistanceLegacy(
                        clientLocation.latitude, clientLocation.longitude, latLng.latitude, latLng.longitude
                    )
                }
            }
        }
        // client_distance does not depend on the order. It is measured between the pickup Location
        // and the client Location.
        if (pickupAddress != null && clientLocation != null) {
            properties["client_distance"] = MapHelper.calculateDistanceLegacy(
                pickupAddress.latitude, pickupAddress.longitude, clientLocation.latitude, clientLocation.longitude
            )
        }
        analyticsLib.trackEvent("Ride - Active - Get Closer", properties, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logPermissionResult(screenIndex: Int) {
        // option "closed" marks a dismissal. logRetry sends the same event with "confirm". The "as
        // Any" cast lets the map hold both the string and the Int.
        val params = hashMapOf("option" to "closed", "looked_screens" to screenIndex as Any)
        analyticsLib.trackEvent("Location Catalog - Picker - Close", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logCardBound() {
        analyticsLib.trackEvent("cm_card_added", commonParams(), AnalyticsTracker.TrackerType.FIREBASE)
    }

    override fun logOrderFull(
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
    ) {
        // The flag makes the logNewOrder events fire once for as long as the AppPrefs flag stays
        // false. logNewOrder runs before the flag is set to true, and later calls skip this block.
        if (!appPrefs.isFirstNewOrderHandled()) {
            Timber.d("Handle first new order")
            logNewOrder()
            appPrefs.setFirstNewOrderHandled(true)
        }
        val params = hashMapOf<String, Any>(
            "pickup_time" to if (isAsaTime) "asap" else "preorder",
            "ext_id" to orderExtId,
            "autofill_options" to isAutofillUsed,
            "button_type" to buttonType
        )
        screenName?.let { params["source"] = it }
        tariffGroupSelected?.let { params["tariff_group_id"] = it.id }
        pickupAddress?.let { params["pickup_type"] = EventLabels.placeSourceLabel(it) }
        val lastPlace = PlaceUtils.lastPlace(destinations)
        params["dropoff_type"] = EventLabels.placeSourceLabel(lastPlace)
        params["payment_method"] = EventLabels.paymentInfoLabel(paymentInfo)
        // coefficient, client_bill and sale_part are sent as strings. sale_part is price minus
        // totalPrice, so a price of 500 and totalPrice of 450 give "50".
        tariffCalculatedData?.run {
            params["coefficient"] = coefficient.toString()
            params["client_bill"] = totalPrice.toString()
            params["sale_part"] = (price - totalPrice).toString()
        }
        orderComment?.run {
            params["comment"] = this
        }
        // baby_place and add_points are always sent as Ints, even when 0. amount_passengers is
        // added only when a count is given.
        params["baby_place"] = babySeatCount
        params["add_points"] = carrierCount
        passengersCount?.run {
            params["amount_passengers"] = passengersCount
        }
        params["tariff_options"] = joinTariffOptionTitles(tariffOptions)
        // Sends four events: Amplitude with the full params, then AppsFlyer, Firebase and
        // LIBNOTIFY with no properties. The Firebase event here does not get the common fields.
        analyticsLib.trackEvent("Ride - Confirmation - Request", params, AnalyticsTracker.TrackerType.AMPLITUDE)
        analyticsLib.trackEvent("Create Order", null, AnalyticsTracker.TrackerType.APPS_FLYER)
        analyticsLib.trackEvent("cm_create_order", null, AnalyticsTracker.TrackerType.FIREBASE)
        analyticsLib.trackEvent("cm_create_order", null, AnalyticsTracker.TrackerType.LIBNOTIFY)
    }

    override fun logWelcomeShown() {
        analyticsLib.trackEvent("Rate App - Rate", null, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logSearchAddressOpened(args: SearchAddressArgs) {
        val properties = LinkedHashMap<String, Any>()
        // Same from and screen mapping as logAddressPicked, but with no place type, and sent as
        // the close event.
        when (args.addressKind) {
            AddressRole.PICK_UP_ADDRESS -> properties["from"] = "pickup"
            AddressRole.DROP_OFF_ADDRESS -> properties["from"] = "dropoff"
            AddressRole.DESTINATION_ADDRESS -> properties["from"] = "dropoff"
            AddressRole.FAVORITE_ADDRESS -> Unit
        }
        EventLabels.rideStageLabel(args.mainScreenState)?.let { properties["screen"] = it }
        analyticsLib.trackEvent("Location Catalog - Close", properties, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logRetry(screenIndex: Int) {
        // Same event as logPermissionResult, with option "confirm" instead of "closed".
        val params = hashMapOf("option" to "confirm", "looked_screens" to screenIndex as Any)
        analyticsLib.trackEvent("Location Catalog - Picker - Close", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logPushReceived(tag: String) {
        // The tag is the only property.
        val params = hashMapOf<String, Any>("promocard_adv_tag" to tag)
        analyticsLib.trackEvent("Promocards - Open", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logEmergencyCalled() {
        analyticsLib.trackEvent("Rate App - Skip", null, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logEntityUpdated(pushType: PushNotificationType?) {
        // install is the negation of AppPrefs.isAppInstallHandled, a flag this class reads but
        // never sets. source is "push" when a push type is given and "desktop" otherwise. MT also
        // receives cm_launch without properties.
        analyticsLib.trackEvent(
            "App Open",
            hashMapOf<String, Any>("install" to !appPrefs.isAppInstallHandled(), "source" to if (pushType != null) "push" else "desktop"),
            AnalyticsTracker.TrackerType.AMPLITUDE
        )
        analyticsLib.trackEvent("cm_launch", null, AnalyticsTracker.TrackerType.MT)
    }

    override fun logSettingsChanged(isSubscribed: Boolean, firstShow: Boolean) {
        // The same map instance goes first to Amplitude and then to logger.logAnalytics under the
        // same event name.
        val params = hashMapOf<String, Any>("first" to firstShow, "is_subscribed" to isSubscribed)
        analyticsLib.trackEvent("Ride - Price Notification - Show", params, AnalyticsTracker.TrackerType.AMPLITUDE)
        logger.logAnalytics("Ride - Price Notification - Show", params)
    }

    override fun logAppClosed() {
        // response and source are fixed at "phone" and "push", with no order status.
        analyticsLib.trackEvent("Ride - Active - Call Driver", hashMapOf<String, Any>("response" to "phone", "source" to "push"), AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    override fun logPaymentStateChanged(source: ScreenType, type: PermissionType, allow: Boolean) {
        // result is "enable" when allow is true and "disable" otherwise. source and type use the
        // same EventLabels mappings as logOrderStateChanged.
        val params = mutableMapOf<String, Any>(
            "source" to EventLabels.sourceLabel(source),
            "type" to EventLabels.permissionLabel(type),
            "result" to if (allow) "enable" else "disable"
        )
        analyticsLib.trackEvent("User Settings - Permission - Select", params, AnalyticsTracker.TrackerType.AMPLITUDE)
    }

    /**
     * Multiplies by 100 and truncates toward zero through toInt, with no clamping. 0.999f gives
     * 99, 1.0f gives 100, and 1.5f gives 150.
     */
    private fun progressPercent(progress: Float) = (progress * 100).toInt()

}
