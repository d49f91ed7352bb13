/*
 * Provides static setters that write the fragment's package-private presenter and resourceManager
 * fields. It sits in the same package so it has that access.
 */
package com.zennomex.presentation.main.mainfragment.trackingorder.view;

import com.zennomex.presentation.main.mainfragment.trackingorder.presenter.TrackingOrderPresenter;
import com.zennomex.util.ResourceProvider;

public final class TrackingOrderFragmentBinder {
    public static void setPresenter(TrackingOrderFragment fragment, TrackingOrderPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void setResourceManager(TrackingOrderFragment fragment, ResourceProvider resourceManager) {
        fragment.resourceManager = resourceManager;
    }
}
