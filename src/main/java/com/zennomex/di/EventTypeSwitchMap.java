/*
 * Lets a switch over AnalyticsTracker.TrackerType use fixed case numbers: AMPLITUDE's slot holds
 * 1, and every other slot stays 0.
 */
package com.zennomex.di;

import com.zennomex.analytics.AnalyticsTracker;

// Maps enum ordinals to switch case indices.
public final class EventTypeSwitchMap {
    public static final int[] $SwitchMap$com$zennomex$analytics$AnalyticsService$Platform = new int[AnalyticsTracker.TrackerType.values().length];

    static {
        $SwitchMap$com$zennomex$analytics$AnalyticsService$Platform[AnalyticsTracker.TrackerType.AMPLITUDE.ordinal()] = 1;
    }
}
