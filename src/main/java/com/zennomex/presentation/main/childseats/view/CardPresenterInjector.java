/*
 * Writes the given ChildSeatsPresenter straight into the bottom sheet's presenter field, and a
 * null is stored as given.
 */
package com.zennomex.presentation.main.childseats.view;

import com.zennomex.presentation.main.childseats.presenter.ChildSeatsPresenter;

public final class CardPresenterInjector {
    public static void injectDelegate(ChildSeatsBottomSheet target, ChildSeatsPresenter presenter) {
        target.presenter = presenter;
    }
}
