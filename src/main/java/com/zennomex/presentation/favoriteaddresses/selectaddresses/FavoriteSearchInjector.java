package com.zennomex.presentation.favoriteaddresses.selectaddresses;

import com.zennomex.presentation.favoriteaddresses.selectaddresses.presenter.SelectAddressesPresenter;
import com.zennomex.util.ResourceUtils;

/**
 * Injects into SelectAddressesFragment in this package by direct field assignment; run this before
 * the fragment reads presenter.
 */
public final class FavoriteSearchInjector {

    public static void injectPresenter(SelectAddressesFragment selectAddressesFragment, SelectAddressesPresenter selectAddressesPresenter) {
        selectAddressesFragment.presenter = selectAddressesPresenter;
    }

    public static void injectResourceUtils(SelectAddressesFragment selectAddressesFragment, ResourceUtils resourceUtils) {
        selectAddressesFragment.resourceUtils = resourceUtils;
    }
}
