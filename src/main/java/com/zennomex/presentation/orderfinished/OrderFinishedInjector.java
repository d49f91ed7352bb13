/*
 * Sets an OrderFinishedActivity's navigatorHolder and router fields from the two arguments, one
 * plain assignment per method.
 */
package com.zennomex.presentation.orderfinished;

import com.zennomex.navigation.CallbackRegistry;

import ru.terrakok.cicerone.NavigatorHolder;

/**
 * Helper class used to inject dependencies to {@link OrderFinishedActivity}.
 */
public final class OrderFinishedInjector {
    public static void injectRouter(OrderFinishedActivity orderFinishedActivity, NavigatorHolder navigatorHolder) {
        orderFinishedActivity.navigatorHolder = navigatorHolder;
    }

    /**
     * Fills router with a CallbackRegistry. Nothing here sets a presenter.
     */
    public static void injectPresenter(OrderFinishedActivity orderFinishedActivity, CallbackRegistry callbackRegistry) {
        orderFinishedActivity.router = callbackRegistry;
    }
}
