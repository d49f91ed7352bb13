/*
 * Gives each AppNotificationEntity.Source constant a case number by ordinal, PUSH 1, MANUAL 2 and
 * API 3, so code can switch on the source through an int.
 */
package com.zennomex.util2;

import com.zennomex.domain.entity.appnotification.AppNotificationEntity;

public final class AppNotificationSourceSwitchMap {

    /**
     * Any Source constant not assigned below keeps the default 0, which matches none of the
     * numbered cases.
     */
    public static final int[] $SwitchMap$com$zennomex$domain$entity$appnotification$AppNotificationEntity$Source = new int[AppNotificationEntity.Source.values().length];

    static {
        $SwitchMap$com$zennomex$domain$entity$appnotification$AppNotificationEntity$Source[AppNotificationEntity.Source.PUSH.ordinal()] = 1;
        $SwitchMap$com$zennomex$domain$entity$appnotification$AppNotificationEntity$Source[AppNotificationEntity.Source.MANUAL.ordinal()] = 2;
        $SwitchMap$com$zennomex$domain$entity$appnotification$AppNotificationEntity$Source[AppNotificationEntity.Source.API.ordinal()] = 3;
    }
}
