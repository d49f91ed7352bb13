package com.zennomex.di;

import com.zennomex.analytics.AnalyticsService;

// Maps enum ordinals to switch case indices.
public final class EventTypeSwitchMap {
    /**
     * Sized to values().length so every ordinal is a valid index. Unset entries stay 0 and match
     * no case.
     */
    public static final int[] $SwitchMap$com$zennomex$analytics$AnalyticsService$Platform = new int[AnalyticsService.Platform.values().length];

    static {
        $SwitchMap$com$zennomex$analytics$AnalyticsService$Platform[AnalyticsService.Platform.AMPLITUDE.ordinal()] = 1;
    }
}
