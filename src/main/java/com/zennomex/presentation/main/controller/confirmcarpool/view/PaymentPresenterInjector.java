/*
 * Writes a CarpoolConfirmPresenter into the presenter field of a CarpoolConfirmDialog without any
 * check, overwriting any earlier value.
 */
package com.zennomex.presentation.main.controller.confirmcarpool.view;

import com.zennomex.presentation.main.controller.confirmcarpool.presenter.CarpoolConfirmPresenter;

public final class PaymentPresenterInjector {
    public static void injectPaymentDelegate(CarpoolConfirmDialog target, CarpoolConfirmPresenter presenter) {
        target.presenter = presenter;
    }
}
