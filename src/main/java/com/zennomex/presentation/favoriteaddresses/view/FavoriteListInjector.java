/*
 * The presenter type here comes from the list.presenter package, a different
 * FavoriteAddressesPresenter from the one FavoriteSearchInjector takes. Each method overwrites its
 * field with the argument.
 */
package com.zennomex.presentation.favoriteaddresses.view;

import com.zennomex.presentation.favoriteaddresses.list.presenter.FavoriteAddressesPresenter;
import com.zennomex.util.ResourceProvider;

/**
 * Writes into presenter and resourceUtils on FavoriteAddressesFragment.
 */
public final class FavoriteListInjector {

    public static void injectFavoriteAddressesPresenter(FavoriteAddressesFragment favoriteAddressesFragment, FavoriteAddressesPresenter favoriteAddressesPresenter) {
        favoriteAddressesFragment.presenter = favoriteAddressesPresenter;
    }

    public static void injectResUtils(FavoriteAddressesFragment favoriteAddressesFragment, ResourceProvider resourceUtils) {
        favoriteAddressesFragment.resourceUtils = resourceUtils;
    }
}
