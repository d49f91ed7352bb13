package com.zennomex.presentation.favoriteaddresses.selectaddresses;

import com.zennomex.presentation.favoriteaddresses.presenter.FavoriteAddressesPresenter;
import com.zennomex.util.ResourceProvider;

/**
 * Injects into SelectAddressesFragment in this package by direct field assignment; run this before
 * the fragment reads presenter.
 */
public final class FavoriteSearchInjector {

    public static void injectPresenter(SelectAddressesFragment selectAddressesFragment, FavoriteAddressesPresenter selectAddressesPresenter) {
        selectAddressesFragment.presenter = selectAddressesPresenter;
    }

    public static void injectResourceUtils(SelectAddressesFragment selectAddressesFragment, ResourceProvider resourceUtils) {
        selectAddressesFragment.resourceUtils = resourceUtils;
    }
}
