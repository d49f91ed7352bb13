/*
 * Static setters, one per field, fill a GoogleMapFragment's dependencies from outside the class.
 * Each one assigns its argument without checks, so the order of calls does not matter and a later
 * call overwrites an earlier one.
 */
package com.zennomex.presentation.main.map.view;

import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.map.MapFactory;
import com.zennomex.presentation.main.map.presenter.MapPresenter;
import com.zennomex.presentation.main.map.view.factories.CarsOverlay;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;

public final class GoogleMapInjector {
    /**
     * Parameter names differ from the types and fields. The DeviceHelper goes into appUtils, and
     * injectNavigator puts a ResourceProvider into resourceUtils.
     */
    public static void injectLocationTracker(GoogleMapFragment target, DeviceHelper locationTracker) {
        target.appUtils = locationTracker;
    }

    public static void injectErrorLogger(GoogleMapFragment target, ErrorLogger errorLogger) {
        target.errorLogger = errorLogger;
    }

    public static void injectMapRepository(GoogleMapFragment target, MapFactory repository) {
        // The MapFactory, passed in as repository, fills the mapFactory field.
        target.mapFactory = repository;
    }

    public static void injectPresenter(GoogleMapFragment target, MapPresenter presenter) {
        target.presenter = presenter;
    }

    public static void injectNavigator(GoogleMapFragment target, ResourceProvider navigator) {
        target.resourceUtils = navigator;
    }

    public static void injectCallback(GoogleMapFragment target, CarsOverlay node) {
        // The CarsOverlay passed in as node ends up in the field named searchCarView.
        target.searchCarView = node;
    }
}
