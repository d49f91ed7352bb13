/*
 * Two static setters fill a PaymentsFragment: one stores the PaymentListPresenter, and the other
 * stores the ResourceProvider in the navigator field. Neither checks for null.
 */
package com.zennomex.presentation.main.payments.sheet;

import com.zennomex.presentation.main.payment.selection.PaymentListPresenter;
import com.zennomex.util.ResourceProvider;

public final class PaymentsInjector {
    public static void injectPaymentsPresenter(PaymentsFragment target, PaymentListPresenter presenter) {
        target.presenter = presenter;
    }

    public static void injectPaymentsNavigator(PaymentsFragment target, ResourceProvider navigator) {
        target.navigator = navigator;
    }
}
