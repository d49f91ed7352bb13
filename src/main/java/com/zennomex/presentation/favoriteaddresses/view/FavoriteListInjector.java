package com.zennomex.presentation.favoriteaddresses.view;

import com.zennomex.presentation.favoriteaddresses.list.presenter.FavoriteAddressesPresenter;
import com.zennomex.util.ResourceUtils;

/**
 * Writes into favoriteAddressesPresenter and resUtils on FavoriteAddressesFragment. The field is
 * resUtils, unlike resourceUtils in the other fragments.
 */
public final class FavoriteListInjector {

    public static void injectFavoriteAddressesPresenter(FavoriteAddressesFragment favoriteAddressesFragment, FavoriteAddressesPresenter favoriteAddressesPresenter) {
        favoriteAddressesFragment.favoriteAddressesPresenter = favoriteAddressesPresenter;
    }

    public static void injectResUtils(FavoriteAddressesFragment favoriteAddressesFragment, ResourceUtils resourceUtils) {
        favoriteAddressesFragment.resUtils = resourceUtils;
    }
}
