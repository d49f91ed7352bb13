/*
 * Static helpers that set six fields on an AddressPickerListView: logger, AppPrefs, DeviceHelper,
 * MapFactory, presenter and ResourceProvider. Each one only assigns its argument, so the methods
 * can run in any order, and a repeated call replaces the earlier value.
 */
package com.zennomex.presentation.addresspicker.mappicker;

import com.zennomex.preferences.AppPrefs;
import com.zennomex.logger.AppLogger;
import com.zennomex.map.MapFactory;
import com.zennomex.presentation.addresspicker.mappicker.presenter.MapPickerPresenter;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;

public final class MapPickerInjector {
    public static void injectLogger(AddressPickerListView addressPickerListView, AppLogger appLogger) {
        addressPickerListView.logger = appLogger;
    }

    public static void injectNavigator(AddressPickerListView addressPickerListView, AppPrefs appPrefs) {
        addressPickerListView.preferences = appPrefs;
    }

    public static void injectPreferences(AddressPickerListView addressPickerListView, DeviceHelper deviceHelper) {
        addressPickerListView.deviceHelper = deviceHelper;
    }

    /**
     * The MapFactory is only stored here, and nothing is built from it.
     */
    public static void injectMapController(AddressPickerListView addressPickerListView, MapFactory mapFactory) {
        addressPickerListView.mapController = mapFactory;
    }

    /**
     * No check is made that the presenter is non-null or matches the view, so a null argument
     * leaves the field empty.
     */
    public static void injectPresenter(AddressPickerListView addressPickerListView, MapPickerPresenter mapPickerPresenter) {
        addressPickerListView.presenter = mapPickerPresenter;
    }

    public static void injectSchedulers(AddressPickerListView addressPickerListView, ResourceProvider resourceProvider) {
        addressPickerListView.resourceUtils = resourceProvider;
    }
}
