/*
 * Assigns a FiscalReceiptActivity's navigator holder and router from caller-supplied objects; the
 * router is typed as CallbackRegistry, and each call replaces the earlier field value.
 */
package com.zennomex.presentation.fiscalreceipt;

import com.zennomex.navigation.CallbackRegistry;

import ru.terrakok.cicerone.NavigatorHolder;

public final class FiscalReceiptActivityInjector {

    public static void injectNavigatorHolder(FiscalReceiptActivity fiscalReceiptActivity, NavigatorHolder navigatorHolder) {
        fiscalReceiptActivity.navigatorHolder = navigatorHolder;
    }

    public static void injectRouter(FiscalReceiptActivity fiscalReceiptActivity, CallbackRegistry navigationRouter) {
        fiscalReceiptActivity.router = navigationRouter;
    }
}
