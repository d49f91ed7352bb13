/*
 * Assigns the navigator holder and the router of a FavoriteAddressesActivity from caller-supplied
 * objects; the router is typed as CallbackRegistry and lands in the field named router.
 */
package com.zennomex.presentation.favoriteaddresses;

import com.zennomex.navigation.CallbackRegistry;

import ru.terrakok.cicerone.NavigatorHolder;

public final class FavoriteAddressesActivityInjector {

    public static void injectNavigatorHolder(FavoriteAddressesActivity favoriteAddressesActivity, NavigatorHolder navigatorHolder) {
        favoriteAddressesActivity.navigatorHolder = navigatorHolder;
    }

    public static void injectRouter(FavoriteAddressesActivity favoriteAddressesActivity, CallbackRegistry navigationRouter) {
        favoriteAddressesActivity.router = navigationRouter;
    }
}
