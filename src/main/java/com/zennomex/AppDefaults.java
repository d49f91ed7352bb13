/*
 * Holds app-wide defaults: a 180-day retention period in milliseconds, a fallback map position,
 * and a mutable static selection index that starts at -1.
 */
package com.zennomex;

import com.zennomex.map.LatLng;

import java.util.concurrent.TimeUnit;

public final class AppDefaults {

    public static final long RETENTION_PERIOD_MILLIS = TimeUnit.DAYS.toMillis(180);

    public static final LatLng DEFAULT_LOCATION = new LatLng(55.751244, 37.618423);      // Moscow

    public static int selectedIndex = -1;

}
