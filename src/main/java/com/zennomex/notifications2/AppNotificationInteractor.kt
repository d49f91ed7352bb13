/*
 * Declares how app notifications are saved and read back as two streams, one for main-screen
 * notifications and one for toasts.
 */
package com.zennomex.notifications2

import com.zennomex.domain.entity.appnotification.AppNotificationEntity
import io.reactivex.Observable

interface AppNotificationInteractor {
    fun observeMainScreen(): Observable<AppNotificationEntity>
    fun observeToast(): Observable<AppNotificationEntity>
    fun save(appNotification: AppNotificationEntity)
}
