/*
 * Dagger factory for FiscalReceiptPresenterImpl, which takes no dependencies, so create always
 * returns one shared factory instance.
 */
package com.zennomex.presentation.fiscalreceipt.receipt.presenter;

import dagger.internal.Factory;

public final class FiscalReceiptPresenterFactory implements Factory<FiscalReceiptPresenterImpl> {
   private static final FiscalReceiptPresenterFactory INSTANCE = new FiscalReceiptPresenterFactory();

   public static FiscalReceiptPresenterFactory create() {
      return INSTANCE;
   }

   @Override
   public FiscalReceiptPresenterImpl get() {
      // Each get call builds a new presenter, even though the factory itself is shared.
      return new FiscalReceiptPresenterImpl();
   }
}
