/*
 * Supplies a RateAppDialog with its RateAppPresenter by assigning the dialog's presenter field
 * directly.
 */
package com.zennomex.di.rateapp;

import com.zennomex.presentation.rateapp.presenter.RateAppPresenter;

public final class RateAppInjector {

    public static void injectPresenter(RateAppDialog rateAppDialog, RateAppPresenter presenter) {
        rateAppDialog.presenter = presenter;
    }
}
