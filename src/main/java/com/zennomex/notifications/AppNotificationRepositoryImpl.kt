/*
 * Both direct publish calls and Firebase remote messages, mapped with the PUSH source, feed one
 * EventRelay. On that shared stream, observe suppresses an entity equal to the one just before it.
 */
package com.zennomex.notifications

import com.zennomex.mapping.AppNotificationMapper
import com.zennomex.domain.entity.appnotification.AppNotificationEntity
import com.zennomex.rx.EventRelay
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.Observable

class AppNotificationRepositoryImpl(
  private val appNotificationMapper: AppNotificationMapper
) : AppNotificationRepository {
  private val subject: EventRelay<AppNotificationEntity> = EventRelay.create()

  override fun publish(appNotification: AppNotificationEntity) {
    subject.accept(appNotification)
  }

  override fun observe(): Observable<AppNotificationEntity> =
    subject.observe().distinctUntilChanged()

  override fun handleRemoteMessage(remoteMessage: RemoteMessage) {
    // Messages that cannot be mapped are ignored
    val appNotification = try {
      appNotificationMapper.mapRemoteMessage(remoteMessage, AppNotificationEntity.Source.PUSH)
    } catch (ignore: Exception) {
      null
    }
    appNotification?.let { publish(it) }
  }
}
