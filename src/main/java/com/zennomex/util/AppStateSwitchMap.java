/*
 * Keeps a table indexed by ForegroundState ordinal in which FOREGROUND reads 1, BACKGROUND reads
 * 2, and any other constant keeps the int default 0.
 */
package com.zennomex.util;

public final class AppStateSwitchMap {
    public static final int[] $SwitchMap$com$zennomex$util$AppStateMonitor$AppState = new int[ForegroundTrackerImpl.ForegroundState.values().length];

    static {
        $SwitchMap$com$zennomex$util$AppStateMonitor$AppState[ForegroundTrackerImpl.ForegroundState.FOREGROUND.ordinal()] = 1;
        $SwitchMap$com$zennomex$util$AppStateMonitor$AppState[ForegroundTrackerImpl.ForegroundState.BACKGROUND.ordinal()] = 2;
    }
}
