/*
 * Shared UI constants: pixel sizes converted once from dp when the class loads, and two delays in
 * milliseconds.
 */
package com.zennomex.ui;

import com.zennomex.util.DimenUtils;

import java.util.concurrent.TimeUnit;

public final class Dimens {

    public static final float ICON_PADDING = DimenUtils.dpToPx(4.0f);
    /**
     * 50 seconds, that is 50,000 ms; SHORT_DELAY_MS below is 5,000 ms.
     */
    public static final long LONG_DELAY_MS = TimeUnit.SECONDS.toMillis(50);
    public static final long SHORT_DELAY_MS = TimeUnit.SECONDS.toMillis(5);
    public static final float SPACING_6DP = DimenUtils.dpToPx(6.0f);
    public static final float SPACING_MEDIUM = DimenUtils.dpToPx(5.0f);
    public static final int SPACING_LARGE = DimenUtils.dpToPx(16.0f);
    public static final float SPACING_SMALL = DimenUtils.dpToPx(4.0f);
    public static final int MAP_BOUNDS_PADDING = DimenUtils.dpToPx(60.0f);
    public static final int MARKER_ELEVATION = DimenUtils.dpToPx(6.0f);
}
