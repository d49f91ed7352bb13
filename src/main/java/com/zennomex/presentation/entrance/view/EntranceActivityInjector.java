/*
 * Assigns a presenter and a ResourceProvider directly into an EntranceFragment's fields; each call
 * overwrites the previous value, and the two calls may run in either order.
 */
package com.zennomex.presentation.entrance.view;

import com.zennomex.presentation.entrance.presenter.EntrancePresenter;
import com.zennomex.util.ResourceProvider;

public final class EntranceActivityInjector {

    public static void injectPresenter(EntranceFragment entranceFragment, EntrancePresenter entrancePresenter) {
        entranceFragment.presenter = entrancePresenter;
    }

    public static void injectResourceUtils(EntranceFragment entranceFragment, ResourceProvider resourceUtils) {
        entranceFragment.resourceUtils = resourceUtils;
    }
}
