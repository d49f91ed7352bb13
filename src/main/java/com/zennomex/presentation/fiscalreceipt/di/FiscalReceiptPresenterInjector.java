/*
 * Hands a FiscalReceiptPresenter to a FiscalReceiptFragment by writing straight into the
 * fragment's presenter field.
 */
package com.zennomex.presentation.fiscalreceipt.di;

import com.zennomex.presentation.fiscalreceipt.receipt.presenter.FiscalReceiptPresenter;

public final class FiscalReceiptPresenterInjector {
   public static void injectPresenter(FiscalReceiptFragment fragment, FiscalReceiptPresenter presenter) {
      fragment.presenter = presenter;
   }
}
