/*
 * Sets a FiscalReceiptListFragment's presenter and resourceUtils fields from outside the fragment;
 * the two static methods each set one field and may run in either order.
 */
package com.zennomex.presentation.fiscalreceipt.injection;

import com.zennomex.presentation.fiscalreceipt.presenter.FiscalReceiptPresenter;
import com.zennomex.util.ResourceProvider;

public final class FiscalReceiptMembersInjector {
   public static void injectPresenter(FiscalReceiptListFragment fragment, FiscalReceiptPresenter presenter) {
      fragment.presenter = presenter;
   }

   public static void injectResourceUtils(FiscalReceiptListFragment fragment, ResourceProvider resourceUtils) {
      fragment.resourceUtils = resourceUtils;
   }
}
