/*
 * Builds the in-app notifications shown for specific events: a cheaper tariff, an auth error, two
 * carpool states, a short generic message and a social-login greeting. Every method fills
 * AppNotificationEntity positionally with strings and colours from ResourceProvider and a lifetime
 * whose start is DeviceHelper's current time. Every one also uses Source.MANUAL and the default
 * NotificationPriority. Because the arguments are positional and many of them are null, any change
 * must keep each value in its own slot.
 */
package com.zennomex.di.presenter

import com.zennomex.domain.auth.AuthUserData
import com.zennomex.domain.entity.appnotification.AppNotificationEntity
import com.zennomex.domain.entity.appnotification.AppNotificationLifetime
import com.zennomex.entity.NotificationPriority
import com.zennomex.util.DeviceHelper
import com.zennomex.util.ResourceProvider

import pro.taxi777.Taxi777.R

class AppNotificationFactory(private val appUtils: DeviceHelper, private val resourceUtils: ResourceProvider) {

    /**
     * Uses the plain hello string when the name is null, empty or whitespace only; otherwise the
     * name fills the hello_username placeholder.
     */
    private fun greetingTitle(authData: AuthUserData): String =
        if (authData.name.isNullOrBlank()) resourceUtils.getString(R.string.hello)
        else resourceUtils.getStringFormatted(R.string.hello_username, authData.name)

    /**
     * The caller supplies the title and the subtitle is fixed. Among these factories, only this
     * one sets a tap action, passes true in the fifth slot and passes a string literal,
     * "comfort_cheap". It also puts the same grey in both of the first two colour slots. Its
     * TEMPORARY lifetime passes 10_000L twice, double the 5_000L of the other temporary
     * notifications.
     */
    fun createCheaperTariffNotification(title: String): AppNotificationEntity = AppNotificationEntity(
        title,
        resourceUtils.getString(R.string.cheaper_tariff_found_subtitle),
        AppNotificationEntity.Type.MAIN_SCREEN,
        AppNotificationEntity.TapAction.SELECT_ADVANTAGEOUS_TARIFF,
        true,
        AppNotificationLifetime(
            AppNotificationLifetime.LifetimeType.TEMPORARY,
            10_000L,
            10_000L,
            appUtils.currentTimeMillis
        ),
        null,
        null,
        "comfort_cheap",
        AppNotificationEntity.Source.MANUAL,
        resourceUtils.getColor(R.color.app_notification_bg_grey),
        resourceUtils.getColor(R.color.app_notification_bg_grey),
        null,
        resourceUtils.getColor(R.color.white),
        R.drawable.ic_cheap_tariff,
        false,
        null,
        null,
        NotificationPriority.getDefault()
    )

    /**
     * The only TOAST here: a fixed auth_error title over the caller's subtitle, no tap action, and
     * an infinite lifetime from getInfinityLifetime instead of explicit TEMPORARY values.
     */
    fun createAuthErrorNotification(subtitle: String): AppNotificationEntity =
        AppNotificationEntity(
            resourceUtils.getString(R.string.auth_error),
            subtitle,
            AppNotificationEntity.Type.TOAST,
            null,
            false,
            AppNotificationLifetime.getInfinityLifetime(
                appUtils.currentTimeMillis
            ),
            null,
            null,
            null,
            AppNotificationEntity.Source.MANUAL,
            resourceUtils.getColor(R.color.white),
            resourceUtils.getColor(R.color.white_90),
            null,
            resourceUtils.getColor(R.color.app_notification_bg_grey),
            null,
            false,
            null,
            null,
            NotificationPriority.getDefault()
        )

    /**
     * Has no title and an infinite lifetime. It matches createCarpoolDriverFoundNotification
     * argument for argument except for the subtitle string and the icon, so shared styling must be
     * changed in both.
     */
    fun createCarpoolCarReadyNotification(): AppNotificationEntity =
        AppNotificationEntity(
            null,
            resourceUtils.getString(R.string.carpool_car_ready_sub_title),
            AppNotificationEntity.Type.MAIN_SCREEN,
            null,
            false,
            AppNotificationLifetime.getInfinityLifetime(
                appUtils.currentTimeMillis
            ),
            null,
            null,
            null,
            AppNotificationEntity.Source.MANUAL,
            null,
            resourceUtils.getColor(R.color.white_90),
            resourceUtils.getColor(R.color.white),
            resourceUtils.getColor(R.color.app_notification_bg_grey),
            R.drawable.ic_walkman,
            false,
            null,
            null,
            NotificationPriority.getDefault()
        )

    /**
     * Same layout as the car-ready notification, differing only in the driver-found subtitle and
     * the ic_info_grey icon.
     */
    fun createCarpoolDriverFoundNotification(): AppNotificationEntity =
        AppNotificationEntity(
            null,
            resourceUtils.getString(R.string.carpool_driver_found_sub_title),
            AppNotificationEntity.Type.MAIN_SCREEN,
            null,
            false,
            AppNotificationLifetime.getInfinityLifetime(
                appUtils.currentTimeMillis
            ),
            null,
            null,
            null,
            AppNotificationEntity.Source.MANUAL,
            null,
            resourceUtils.getColor(R.color.white_90),
            resourceUtils.getColor(R.color.white),
            resourceUtils.getColor(R.color.app_notification_bg_grey),
            R.drawable.ic_info_grey,
            false,
            null,
            null,
            NotificationPriority.getDefault()
        )

    /**
     * A title-less main-screen message with the caller's subtitle and the
     * app_notification_bg_white colour; its TEMPORARY lifetime passes 5_000L twice, the same as
     * the social-auth greeting.
     */
    fun createTemporaryNotification(subtitle: String): AppNotificationEntity =
        AppNotificationEntity(
            null,
            subtitle,
            AppNotificationEntity.Type.MAIN_SCREEN,
            null,
            false,
            AppNotificationLifetime(
                AppNotificationLifetime.LifetimeType.TEMPORARY,
                5_000L,
                5_000L,
                appUtils.currentTimeMillis
            ),
            null,
            null,
            null,
            AppNotificationEntity.Source.MANUAL,
            null,
            resourceUtils.getColor(R.color.dark_grey),
            null,
            resourceUtils.getColor(R.color.app_notification_bg_white),
            null,
            false,
            null,
            null,
            NotificationPriority.getDefault()
        )

    /**
     * The title greets by name when one is set, and the subtitle is the provider's description.
     * This is the only factory that passes true after the icon, and it also passes the user's
     * avatar and the provider's badge icon.
     */
    fun createSocialAuthNotification(socialAuthData: AuthUserData): AppNotificationEntity =
        AppNotificationEntity(
            greetingTitle(socialAuthData),
            resourceUtils.getString(socialAuthData.authProvider.successLoginMessageResId),
            AppNotificationEntity.Type.MAIN_SCREEN,
            null,
            false,
            AppNotificationLifetime(
                AppNotificationLifetime.LifetimeType.TEMPORARY,
                5_000L,
                5_000L,
                appUtils.currentTimeMillis
            ),
            null,
            null,
            null,
            AppNotificationEntity.Source.MANUAL,
            resourceUtils.getColor(R.color.dark_grey),
            resourceUtils.getColor(R.color.battleship_grey),
            null,
            resourceUtils.getColor(R.color.white),
            null,
            true,
            socialAuthData.imageUrl,
            socialAuthData.authProvider.badgeIconResId,
            NotificationPriority.getDefault()
        )
}
