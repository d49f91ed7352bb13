/*
 * Static helpers that write an AppLogger, a NavigatorHolder and a CallbackRegistry straight into
 * the AuthActivity fields analytics, navigatorHolder and router, so those fields must stay
 * non-private.
 */
package com.zennomex.presentation.auth;

import com.zennomex.logger.AppLogger;
import com.zennomex.navigation.CallbackRegistry;
import ru.terrakok.cicerone.NavigatorHolder;

public final class AuthActivityInjector {
    public static void injectLogger(AuthActivity authActivity, AppLogger logger) {
        authActivity.analytics = logger;
    }

    public static void injectEventBus(AuthActivity authActivity, NavigatorHolder eventBus) {
        authActivity.navigatorHolder = eventBus;
    }

    public static void injectNavigator(AuthActivity authActivity, CallbackRegistry navigator) {
        authActivity.router = navigator;
    }
}
