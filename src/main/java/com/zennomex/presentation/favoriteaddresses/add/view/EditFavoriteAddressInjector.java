/*
 * Sets the presenter and resourceUtils fields of an AddFavoriteAddressFragment by plain
 * assignment. The fragment keeps whatever objects are passed, and a later call replaces the
 * earlier value.
 */
package com.zennomex.presentation.favoriteaddresses.add.view;

import com.zennomex.presentation.favoriteaddresses.add.presenter.AddFavoriteAddressPresenter;
import com.zennomex.util.ResourceProvider;

public final class EditFavoriteAddressInjector {

    public static void injectPresenter(AddFavoriteAddressFragment addFavoriteAddressFragment, AddFavoriteAddressPresenter addFavoriteAddressPresenter) {
        addFavoriteAddressFragment.presenter = addFavoriteAddressPresenter;
    }

    public static void injectResourceUtils(AddFavoriteAddressFragment addFavoriteAddressFragment, ResourceProvider resourceUtils) {
        addFavoriteAddressFragment.resourceUtils = resourceUtils;
    }
}
