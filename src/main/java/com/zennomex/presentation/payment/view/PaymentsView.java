/*
 * Callbacks the payments presenter drives on its screen. showPayments takes a selected index, or
 * -1 for none, and showError defaults to BaseView's showMessage.
 */
package com.zennomex.presentation.payment.view;

import com.zennomex.api.entities.PaymentInfo;
import com.zennomex.mvp.BaseView;

import java.util.List;

public interface PaymentsView extends BaseView {

  public void showLoading(boolean show);

  public void setEditMode(boolean deleteMode);

  public void showPayments(List<PaymentInfo> payments, int selectedId);

  public void close();

  public void openAddCard();

  public void setEditMenuVisible(boolean visible);

  default void showError(String message) { showMessage(message); }
}
