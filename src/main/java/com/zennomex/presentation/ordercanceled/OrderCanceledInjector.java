/*
 * Gives an OrderCanceledActivity its NavigatorHolder and its CallbackRegistry by direct field
 * assignment.
 */
package com.zennomex.presentation.ordercanceled;

import com.zennomex.navigation.CallbackRegistry;

import ru.terrakok.cicerone.NavigatorHolder;

/**
 * Вспомогательный класс для внедрения зависимостей в {@link OrderCanceledActivity}.
 */
public final class OrderCanceledInjector {
    public static void injectRouter(OrderCanceledActivity orderCanceledActivity, NavigatorHolder navigatorHolder) {
        orderCanceledActivity.navigatorHolder = navigatorHolder;
    }

    /**
     * Fills the activity's router field, which takes a CallbackRegistry, not a presenter.
     */
    public static void injectPresenter(OrderCanceledActivity orderCanceledActivity, CallbackRegistry callbackRegistry) {
        orderCanceledActivity.router = callbackRegistry;
    }
}
