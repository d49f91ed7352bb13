package com.zennomex.presentation.auth;

import com.zennomex.logger.AppLogger;
import com.zennomex.navigation.CallbackRegistry;
import j.b.a.e_2;

/**
 * Each method writes one field of an AuthActivity that already exists and overwrites any value set
 * earlier.
 */
public final class AuthActivityInjector {
    public static void injectLogger(AuthActivity authActivity, AppLogger logger) {
        authActivity.logger = logger;
    }

    public static void injectEventBus(AuthActivity authActivity, e_2 eventBus) {
        authActivity.eventBus = eventBus;
    }

    public static void injectNavigator(AuthActivity authActivity, CallbackRegistry navigator) {
        authActivity.navigator = navigator;
    }
}
