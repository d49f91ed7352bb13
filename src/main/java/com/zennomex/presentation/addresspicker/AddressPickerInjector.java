/*
 * Static helpers that assign an AddressPickerActivity's AppLogger, Cicerone NavigatorHolder and
 * CallbackRegistry to its fields. Each method sets one field and does no checking.
 */
package com.zennomex.presentation.addresspicker;

import com.zennomex.logger.AppLogger;
import com.zennomex.navigation.CallbackRegistry;

import ru.terrakok.cicerone.NavigatorHolder;

public final class AddressPickerInjector {
    public static void injectLogger(AddressPickerActivity addressPickerActivity, AppLogger appLogger) {
        addressPickerActivity.analytics = appLogger;
    }

    public static void injectEventBus(AddressPickerActivity addressPickerActivity, NavigatorHolder navigatorHolder) {
        // This method only stores the holder and does nothing further with it.
        addressPickerActivity.navigatorHolder = navigatorHolder;
    }

    public static void injectRouter(AddressPickerActivity addressPickerActivity, CallbackRegistry callbackRegistry) {
        addressPickerActivity.router = callbackRegistry;
    }
}
