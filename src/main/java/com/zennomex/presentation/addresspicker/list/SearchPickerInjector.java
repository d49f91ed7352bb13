/*
 * Static helpers that set four fields on a SearchAddressPickerFragment: its AppLogger,
 * DeviceHelper, SearchPickerPresenter and ResourceProvider. Each method performs a single
 * assignment with no checks, so calling one twice just overwrites the earlier value.
 */
package com.zennomex.presentation.addresspicker.list;

import com.zennomex.logger.AppLogger;
import com.zennomex.presentation.addresspicker.searchpicker.presenter.SearchPickerPresenter;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;

public final class SearchPickerInjector {
    public static void injectLogger(SearchAddressPickerFragment searchAddressPickerFragment, AppLogger appLogger) {
        searchAddressPickerFragment.analytics = appLogger;
    }

    /**
     * Each injector is independent of the others, so the order in which they are called does not
     * matter.
     */
    public static void injectPreferences(SearchAddressPickerFragment searchAddressPickerFragment, DeviceHelper deviceHelper) {
        searchAddressPickerFragment.appUtils = deviceHelper;
    }

    public static void injectPresenter(SearchAddressPickerFragment searchAddressPickerFragment, SearchPickerPresenter searchPickerPresenter) {
        searchAddressPickerFragment.presenter = searchPickerPresenter;
    }

    public static void injectSchedulers(SearchAddressPickerFragment searchAddressPickerFragment, ResourceProvider resourceProvider) {
        searchAddressPickerFragment.resourceUtils = resourceProvider;
    }
}
