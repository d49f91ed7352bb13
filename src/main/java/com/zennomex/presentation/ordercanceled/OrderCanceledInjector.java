package com.zennomex.presentation.ordercanceled;

import com.zennomex.navigation.CallbackRegistry;

import j.b.a.e_2;

/**
 * Вспомогательный класс для внедрения зависимостей в {@link OrderCanceledActivity}.
 */
public final class OrderCanceledInjector {
    public static void injectRouter(OrderCanceledActivity orderCanceledActivity, e_2 navigatorHolder) {
        orderCanceledActivity.navigatorHolder = navigatorHolder;
    }

    /**
     * The CallbackRegistry is stored in the activity's router field. Both assigned fields must be
     * visible from this package.
     */
    public static void injectPresenter(OrderCanceledActivity orderCanceledActivity, CallbackRegistry callbackRegistry) {
        orderCanceledActivity.router = callbackRegistry;
    }
}
