/*
 * Static helpers that write a NavigatorHolder and a CallbackRegistry straight into a
 * ProfileActivity's navigatorHolder and router fields, with no null checks.
 */
package com.zennomex.presentation.profile;

import com.zennomex.navigation.CallbackRegistry;

import ru.terrakok.cicerone.NavigatorHolder;

public final class ProfileActivityInjector {
    public static void injectNavigatorHolder(final ProfileActivity instance, final NavigatorHolder navigatorHolderParam) {
        instance.navigatorHolder = navigatorHolderParam;
    }

    public static void injectRouter(final ProfileActivity instance,
                                    final CallbackRegistry routerParam) {
        instance.router = routerParam;
    }

}
