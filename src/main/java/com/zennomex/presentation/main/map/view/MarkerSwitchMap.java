/*
 * Three tables, filled once when the class loads, turn marker state ordinals into switch case
 * numbers. Two of them cover MainMarkerData.State with different case sets, and one covers
 * AddressMarkerData.MarkerState. An ordinal that is not assigned keeps 0 and so matches no
 * numbered case.
 */
package com.zennomex.presentation.main.map.view;

import com.zennomex.presentation.main.map.mapdata.AddressMarkerData;
import com.zennomex.presentation.main.map.mapdata.MainMarkerData;

/* Ordinal lookup tables for switches over marker states. */
public final class MarkerSwitchMap {
    /**
     * Maps PROGRESS to 1, INFO to 2 and BLOCK to 3 for MainMarkerData.State.
     */
    public static final int[] $SwitchMap$com$zennomex$presentation$main$map$mapdata$MainMarkerData$State = new int[MainMarkerData.State.values().length];
    public static final int[] $SwitchMap$com$zennomex$presentation$main$map$mapdata$AddressMarkerData$State;
    public static final int[] $SwitchMap$com$zennomex$presentation$main$map$mapdata$MainMarkerData$State$;

    static {
        $SwitchMap$com$zennomex$presentation$main$map$mapdata$MainMarkerData$State[MainMarkerData.State.PROGRESS.ordinal()] = 1;
        $SwitchMap$com$zennomex$presentation$main$map$mapdata$MainMarkerData$State[MainMarkerData.State.INFO.ordinal()] = 2;
        $SwitchMap$com$zennomex$presentation$main$map$mapdata$MainMarkerData$State[MainMarkerData.State.BLOCK.ordinal()] = 3;
        // This table is named after AddressMarkerData.State, but it is sized and indexed by
        // AddressMarkerData.MarkerState. It uses the same numbering: PROGRESS 1, INFO 2, BLOCK 3.
        $SwitchMap$com$zennomex$presentation$main$map$mapdata$AddressMarkerData$State = new int[AddressMarkerData.MarkerState.values().length];
        $SwitchMap$com$zennomex$presentation$main$map$mapdata$AddressMarkerData$State[AddressMarkerData.MarkerState.PROGRESS.ordinal()] = 1;
        $SwitchMap$com$zennomex$presentation$main$map$mapdata$AddressMarkerData$State[AddressMarkerData.MarkerState.INFO.ordinal()] = 2;
        $SwitchMap$com$zennomex$presentation$main$map$mapdata$AddressMarkerData$State[AddressMarkerData.MarkerState.BLOCK.ordinal()] = 3;
        // A second table over MainMarkerData.State: PROGRESS 1, INFO 2, FINDING 3, WAITING 4.
        // BLOCK is absent here and stays 0.
        $SwitchMap$com$zennomex$presentation$main$map$mapdata$MainMarkerData$State$ = new int[MainMarkerData.State.values().length];
        $SwitchMap$com$zennomex$presentation$main$map$mapdata$MainMarkerData$State$[MainMarkerData.State.PROGRESS.ordinal()] = 1;
        $SwitchMap$com$zennomex$presentation$main$map$mapdata$MainMarkerData$State$[MainMarkerData.State.INFO.ordinal()] = 2;
        $SwitchMap$com$zennomex$presentation$main$map$mapdata$MainMarkerData$State$[MainMarkerData.State.FINDING.ordinal()] = 3;
        $SwitchMap$com$zennomex$presentation$main$map$mapdata$MainMarkerData$State$[MainMarkerData.State.WAITING.ordinal()] = 4;
    }
}
