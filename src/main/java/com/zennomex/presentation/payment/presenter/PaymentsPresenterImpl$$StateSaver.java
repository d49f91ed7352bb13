/*
 * Writes the presenter's autoGooglePaySelectionProcessed flag into an Android Bundle, and reads it
 * back, under a key equal to the field name. Because of this, the one-time automatic selection in
 * PaymentsPresenterImpl is not repeated after the presenter's state is restored.
 */
package com.zennomex.presentation.payment.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class PaymentsPresenterImpl$$StateSaver<T extends PaymentsPresenterImpl> extends Injector.Object<T> {

  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final InjectionHelper HELPER = new InjectionHelper(
    "com.zennomex.presentation.payment.presenter.PaymentsPresenterImpl$$StateSaver",
    BUNDLERS
  );

  @Override
  public void restore(T target, Bundle state) {
    target.autoGooglePaySelectionProcessed = HELPER.getBoolean(state, "autoGooglePaySelectionProcessed");
  }

  @Override
  public void save(T target, Bundle state) {
    HELPER.putBoolean(state, "autoGooglePaySelectionProcessed", target.autoGooglePaySelectionProcessed);
  }
}
