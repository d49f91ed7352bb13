/*
 * Stores app notifications and hands them back filtered for display. save publishes without any
 * checks; each observe method subscribes to the repository afresh, drops notifications that fail
 * isNeedShowAppNotification at the moment they arrive, then keeps a single type. The rules read
 * order state, preferences, device time and app start state, so the same notification can pass at
 * one moment and be dropped at another.
 */
package com.zennomex.notifications2

import com.zennomex.domain.entity.appnotification.AppNotificationEntity
import com.zennomex.notifications.AppNotificationRepository
import com.zennomex.orders.internal.OrderRepository
import com.zennomex.preferences.AppPrefs
import com.zennomex.util.DeviceHelper
import io.reactivex.Observable
import io.reactivex.functions.Predicate

class NotificationHandler(
    private val appNotificationRepository: AppNotificationRepository,
    private val ordersRepository: OrderRepository,
    private val appPrefs: AppPrefs,
    private val appUtils: DeviceHelper
) : AppNotificationInteractor {

    private fun isNeedShowAppNotification(appNotification: AppNotificationEntity): Boolean {
        appNotification.orderId?.let { orderId ->
            if (ordersRepository.getOrderStatus() != orderId) {
                return false
            }
        }

        val isShowOnboardingOnHoldAcceptedOrder = appPrefs.isNeedShowHoldOnboarding
        // Hold notifications are held back while the hold onboarding still needs to be shown.
        if (appNotification.isHoldAppNotification && isShowOnboardingOnHoldAcceptedOrder) {
            return false
        }

        when (appNotification.type) {
            AppNotificationEntity.Type.TOAST -> {
                // A toast is dropped if its lifetime has expired at the current time or the app
                // has not started, so an unexpired toast arriving before start is filtered out of
                // this subscription.
                if (appNotification.lifetime.isExpired(appUtils.currentTimeMillis)
                    || !appUtils.hasAppStarted()
                ) {
                    return false
                }
            }
            AppNotificationEntity.Type.MAIN_SCREEN -> if (appNotification.lifetime.isExpired(appUtils.currentTimeMillis)) {
                return false
            }
        }
        return true
    }

    private fun subscribeOnAppNotifications(): Observable<AppNotificationEntity> =
            appNotificationRepository.observe().filter(this::isNeedShowAppNotification)

    override fun save(appNotification: AppNotificationEntity) {
        appNotificationRepository.publish(appNotification)
    }

    override fun observeMainScreen(): Observable<AppNotificationEntity> =
            subscribeOnAppNotifications().filter(MainScreenPredicate)

    override fun observeToast(): Observable<AppNotificationEntity> =
            subscribeOnAppNotifications().filter(ToastPredicate)

    private object ToastPredicate : Predicate<AppNotificationEntity> {
        override fun test(appNotification: AppNotificationEntity): Boolean =
                appNotification.type == AppNotificationEntity.Type.TOAST
    }

    private object MainScreenPredicate : Predicate<AppNotificationEntity> {
        override fun test(appNotification: AppNotificationEntity): Boolean =
                appNotification.type == AppNotificationEntity.Type.MAIN_SCREEN
    }
}
