/*
 * Stores an OrderOptionsPresenter, taken from the mainfragment package, in the presenter field of
 * an OrderOptionsFragment.
 */
package com.zennomex.presentation.main.controller.orderoptions.view;

import com.zennomex.presentation.main.mainfragment.orderoptions.presenter.OrderOptionsPresenter;

public final class OrderOptionsInjector {
    public static void injectOrderOptions(OrderOptionsFragment target, OrderOptionsPresenter presenter) {
        target.presenter = presenter;
    }
}
