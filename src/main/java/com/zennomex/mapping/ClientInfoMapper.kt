/*
 * Converts client-profile DTOs into domain objects, and converts Google Pay info in both
 * directions. buildFullClientInfo combines a ClientInfoDto with values the DTO does not carry
 * (auth token, phone number, capabilities) into CmFullClientInfo. Along the way it turns int flags
 * into booleans through intToBoolean and replaces null lists and a null unread count with empty
 * lists and zero. The class holds no state.
 */
package com.zennomex.mapping

import com.zennomex.api.entities.CapabilitiesDto
import com.zennomex.api.entities.ClientGooglePayInfoDto
import com.zennomex.api.entities.ClientInfoDto
import com.zennomex.entity.ClientCapabilities
import com.zennomex.entity.ClientGooglePayInfo
import com.zennomex.entity.CmFullClientInfo
import com.zennomex.util.intToBoolean

class ClientInfoMapper {

    /**
     * The nested Google Pay DTO goes through toGooglePayInfo, so a missing one stays null in the
     * result.
     */
    fun buildFullClientInfo(
        data: ClientInfoDto,
        authToken: String?,
        phoneNumber: String?,
        capabilities: ClientCapabilities?
    ): CmFullClientInfo = with(data) {
        // Arguments are positional, so their order must match the CmFullClientInfo constructor
        // exactly.
        CmFullClientInfo(
            authToken,
            phoneNumber,
            userId,
            bonus,
            minBonusSum,
            canUseBonus.intToBoolean(),
            hasCards.intToBoolean(),
            name,
            email,
            smsNotification.intToBoolean(),
            referral,
            corporations ?: emptyList(),
            photoLink,
            sale,
            canUseNoCash.intToBoolean(),
            lastAppVersion,
            defaultOptions,
            invitationCode,
            toGooglePayInfo(clientGooglePayInfoDto),
            isGeoStreamingEnabled,
            isNeedShowFollowMe,
            isNeedShowDonation,
            availablePaymentTypes ?: emptyList(),
            isComboClient,
            capabilities,
            unreadMessagesCount ?: 0,
            isMarketingByEmailEnabled,
            isMarketingBySmsEnabled,
            isMarketingByPushEnabled,
            isNeedShowMailHint
        )
    }

    /**
     * Gives an entity with null token, phone and capabilities; callers that need those must use
     * buildFullClientInfo.
     */
    fun toFullClientInfo(data: ClientInfoDto): CmFullClientInfo =
        buildFullClientInfo(data, null, null, null)

    /**
     * A null DTO yields null rather than an object with default fields; toGooglePayInfoDto below
     * mirrors this in reverse.
     */
    fun toGooglePayInfo(googlePayInfoDto: ClientGooglePayInfoDto?) = googlePayInfoDto?.run {
        ClientGooglePayInfo(
            isNeedShowOnboarding = isNeedShowOnboarding,
            onboardingDescription = onboardingDescription
        )
    }

    fun toGooglePayInfoDto(googlePayInfo: ClientGooglePayInfo?) = googlePayInfo?.run {
        ClientGooglePayInfoDto(
            isNeedShowOnboarding = isNeedShowOnboarding,
            onboardingDescription = onboardingDescription
        )
    }

    /**
     * The follow-me radius, accuracy and cooldown fall back to 500, 1000 and 30 when absent. Every
     * other field, nulls included, is copied unchanged.
     */
    fun toClientCapabilities(data: CapabilitiesDto): ClientCapabilities = with(data) {
        ClientCapabilities(
            isCanEditOrder = isCanEditOrder,
            maxDestinationCount = maxDestinationCount,
            isUseTracker = isUseTracker,
            routeToClientMinUpdateDelay = routeToClientMinUpdateDelay,
            routeOnWayMinUpdateDelay = routeOnWayMinUpdateDelay,
            isNeedShowExtendedTariffDescription = isNeedShowExtendedTariffDescription,
            isGooglePayDisabled = isGooglePayDisabled,
            ordersWsPingInterval = ordersWsPingInterval,
            trackerWsPingInterval = trackerWsPingInterval,
            followMeRadius = followMeRadius ?: 500,
            followMeAccuracy = followMeAccuracy ?: 1000,
            followMeCooldown = followMeCooldown ?: 30,
            isCustomPriceLabel = isCustomPriceLabel
        )
    }
}
