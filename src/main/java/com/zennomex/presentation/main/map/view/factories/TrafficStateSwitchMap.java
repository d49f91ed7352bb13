/*
 * One table, filled when the class loads, maps TrafficLevel ordinals to case numbers: FREELY 1,
 * SLOWER 2, CONGESTED 3, BLOCKED 4, NONE 5.
 */
package com.zennomex.presentation.main.map.view.factories;

import com.zennomex.driverroute.route.TrafficLevel;

/* Ordinal lookup table for switches over TrafficLevel. */
public final class TrafficStateSwitchMap {
    /**
     * The field name cites a di.driver.route.model package, while the enum comes from
     * driverroute.route. Any ordinal left unset stays 0.
     */
    public static final int[] $SwitchMap$com$zennomex$di$driver$route$model$TrafficLevel = new int[TrafficLevel.values().length];

    static {
        $SwitchMap$com$zennomex$di$driver$route$model$TrafficLevel[TrafficLevel.FREELY.ordinal()] = 1;
        $SwitchMap$com$zennomex$di$driver$route$model$TrafficLevel[TrafficLevel.SLOWER.ordinal()] = 2;
        $SwitchMap$com$zennomex$di$driver$route$model$TrafficLevel[TrafficLevel.CONGESTED.ordinal()] = 3;
        $SwitchMap$com$zennomex$di$driver$route$model$TrafficLevel[TrafficLevel.BLOCKED.ordinal()] = 4;
        $SwitchMap$com$zennomex$di$driver$route$model$TrafficLevel[TrafficLevel.NONE.ordinal()] = 5;
    }
}
