/*
 * Static setters that write a presenter and a ResourceProvider straight into PaymentsFragment
 * fields. presenter must be set before onCreate uses it.
 */
package com.zennomex.presentation.payment.view;

import com.zennomex.presentation.payment.presenter.PaymentsPresenter;
import com.zennomex.util.ResourceProvider;

public final class PaymentsFragmentInjector {
  public static void injectPresenter(PaymentsFragment instance, PaymentsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRouter(PaymentsFragment instance, ResourceProvider router) {
    instance.router = router;
  }
}
