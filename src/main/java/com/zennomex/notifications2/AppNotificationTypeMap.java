/*
 * Maps notification types to small switch indices by ordinal. The array has one slot per Type
 * constant: MAIN_SCREEN gets 1, TOAST gets 2, and every other type keeps 0.
 */
package com.zennomex.notifications2;

import com.zennomex.domain.entity.appnotification.AppNotificationEntity;

// Switch indices for the notification types.
public final class AppNotificationTypeMap {
   public static final int[] $SwitchMap$com$zennomex$domain$entity$appnotification$AppNotificationEntity$Type = new int[AppNotificationEntity.Type.values().length];

   static {
      $SwitchMap$com$zennomex$domain$entity$appnotification$AppNotificationEntity$Type[AppNotificationEntity.Type.MAIN_SCREEN.ordinal()] = 1;
      $SwitchMap$com$zennomex$domain$entity$appnotification$AppNotificationEntity$Type[AppNotificationEntity.Type.TOAST.ordinal()] = 2;
   }
}
