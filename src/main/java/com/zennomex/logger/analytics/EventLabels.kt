/*
 * Maps domain values (place flags, screen, permission, auth provider, onboarding, payment and
 * ride-state enums) to fixed label strings for analytics events. Each function is a pure lookup
 * with no shared state, so they can be called in any order from any thread.
 */
package com.zennomex.logger.analytics

import com.zennomex.api.entities.PaymentInfo
import com.zennomex.api.entities.PaymentType
import com.zennomex.domain.auth.AuthProvider
import com.zennomex.domain.entity.PlaceObject
import com.zennomex.presentation.main.MainScreenState
import com.zennomex.presentation.onboarding.OnboardingType
import com.zennomex.util.PermissionType
import com.zennomex.util.ScreenType

internal object EventLabels {

    /**
     * The first matching flag wins, so order matters: a place that is both favourite and last
     * address yields "favourite". Null and tell-to-driver places both give "as_directed", and a
     * place with none of the listed flags falls back to "map".
     */
    fun placeSourceLabel(place: PlaceObject?): String =
        when {
            place == null -> "as_directed"
            place.isTellToDriver -> "as_directed"
            place.isFavorite -> "favourite"
            place.isLastAddress -> "recent"
            place.isSearchAddress -> "address"
            place.isAirport -> "airport"
            place.isRailstation -> "railway_station"
            place.isCurrentLocation -> "current_position"
            place.isPpl -> "ppl"
            place.isPplGroupFromMap -> "ppl picker"
            place.isPplGroupFromPicker -> "picker"
            place.isFromDeeplink -> "deeplink_autofill"
            place.isFromPush -> "push_autofill"
            else -> "map"
        }

    /**
     * The when has no else, so adding a ScreenType value stops compilation until a label is added
     * here.
     */
    fun sourceLabel(source: ScreenType): String =
        when (source) {
            ScreenType.APPLICATION_OPEN -> "app_open"
            ScreenType.MAIN_SCREEN -> "main_screen"
            ScreenType.GET_CLOSER -> "get_closer"
            ScreenType.GEO_STREAMING -> "geo_streaming"
            ScreenType.LOCATION_CATALOG -> "location_catalog"
            ScreenType.PROFILE -> "profile"
            ScreenType.VOICE_SEARCH -> "voice_search"
            ScreenType.SUPPORT_CHAT -> "support_chat"
        }

    fun permissionLabel(type: PermissionType) =
        when (type) {
            PermissionType.GEO_PERMISSION -> "geo_permission"
            PermissionType.VOICE_PERMISSION -> "voice_permission"
            PermissionType.CAMERA_PERMISSION -> "camera_permission"
            PermissionType.FILE_PERMISSION -> "file_permission"
        }

    fun authProviderLabel(authProvider: AuthProvider) =
        when (authProvider) {
            AuthProvider.SBER_ID -> "sber_id"
            AuthProvider.MAIL_ID -> "mail_id"
            AuthProvider.MAIN -> "main"
        }

    /**
     * GOOGLE_PAY and CARPOOL ignore the accepted flag. For example, FOLLOW_ME with accepted=false
     * gives "later", and COMBO with accepted=true gives "details".
     */
    fun onboardingChoiceLabel(onboardingType: OnboardingType, accepted: Boolean): String {
        return when (onboardingType) {
            OnboardingType.GOOGLE_PAY -> "continue"
            OnboardingType.FOLLOW_ME -> if (accepted) "allow" else "later"
            OnboardingType.COMBO -> if (accepted) "details" else "later"
            OnboardingType.CARPOOL -> "continue"
        }
    }

    fun onboardingTypeLabel(onboardingType: OnboardingType): String =
        when (onboardingType) {
            OnboardingType.FOLLOW_ME -> "follow_me"
            OnboardingType.GOOGLE_PAY -> "google_pay"
            // This label does not follow the enum name, unlike the other three.
            OnboardingType.COMBO -> "mailspecial"
            OnboardingType.CARPOOL -> "carpool"
        }

    /**
     * Null info and UNKNOWN both give "unknown". MTS_MONEY shares the "bonus" label. Any type not
     * listed, such as APPLE_PAY, falls to the else branch and is reported as "cash".
     */
    fun paymentInfoLabel(info: PaymentInfo?): String {
        if (info == null) return "unknown"

        return when(info.paymentType) {
            PaymentType.CASH -> "cash"
            PaymentType.BONUS -> "bonus"
            PaymentType.MTS_MONEY -> "bonus"
            PaymentType.CREDIT_CARD -> "card"
            PaymentType.CORPORATION -> "invoice"
            PaymentType.GOOGLE_PAY -> "google_pay"
            PaymentType.UNKNOWN -> "unknown"
            else -> "cash"
        }
    }

    /**
     * The labels differ from paymentInfoLabel: credit card becomes "card_a", MTS_MONEY gets its
     * own label, and null or unlisted types give "unknown".
     */
    fun paymentTypeLabel(type: PaymentType?): Any =
        when (type) {
            PaymentType.CASH -> "cash"
            PaymentType.BONUS -> "bonus"
            PaymentType.CREDIT_CARD -> "card_a"
            PaymentType.CORPORATION -> "invoice"
            PaymentType.GOOGLE_PAY -> "google_pay"
            PaymentType.APPLE_PAY -> "apple_pay"
            PaymentType.MTS_MONEY -> "mts_money"
            else -> "unknown"

        }

    /**
     * Only four types have labels. BONUS, CORPORATION, MTS_MONEY and null all give "unknown".
     */
    fun paymentMethodLabel(type: PaymentType?): String =
        when (type) {
            PaymentType.CASH -> "cash"
            PaymentType.CREDIT_CARD -> "card"
            PaymentType.GOOGLE_PAY -> "google_pay"
            PaymentType.APPLE_PAY -> "apple_pay"
            else -> "unknown"
        }

    /**
     * The four in-progress states all collapse to "ride". Null and any other state return null,
     * leaving the caller to handle a missing stage.
     */
    fun rideStageLabel(state: MainScreenState?): String? =
        when (state) {
            MainScreenState.ORDER_ADDRESSES -> "pickup"
            MainScreenState.TARIFFS -> "confirmation"

            MainScreenState.FINDING_DRIVER -> "ride"
            MainScreenState.DRIVER_FOUND -> "ride"
            MainScreenState.DRIVER_WAIT -> "ride"
            MainScreenState.TRIP_ON_WAY -> "ride"
            else -> null
        }
}
