/*
 * Contract for app notifications: publish sends an entity to observers, and handleRemoteMessage
 * turns a Firebase push into one.
 */
package com.zennomex.notifications

import com.zennomex.domain.entity.appnotification.AppNotificationEntity
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.Observable

interface AppNotificationRepository {
  fun publish(appNotification: AppNotificationEntity)
  fun observe(): Observable<AppNotificationEntity>
  fun handleRemoteMessage(remoteMessage: RemoteMessage)
}
