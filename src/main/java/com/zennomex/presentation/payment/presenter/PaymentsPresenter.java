/*
 * Contract for the payments screen's presenter: it takes screen arguments, handles back, edit and
 * add-card actions, redraws the menu and starts loading, and through PaymentTypeListener receives
 * the list adapter's item callbacks.
 */
package com.zennomex.presentation.payment.presenter;

import com.zennomex.mvp.PresenterContract;
import com.zennomex.presentation.main.mainfragment.view.PaymentTypeAdapter;
import com.zennomex.presentation.payment.PaymentsScreenArgs;
import com.zennomex.presentation.payment.view.PaymentsView;

public interface PaymentsPresenter extends PresenterContract<PaymentsView>, PaymentTypeAdapter.PaymentTypeListener {

  void setScreenArgs(PaymentsScreenArgs screenArgs);

  void onBackClicked();

  void onEditClicked();

  void refreshMenu();

  void start();

  void onAddCardClicked();
}
