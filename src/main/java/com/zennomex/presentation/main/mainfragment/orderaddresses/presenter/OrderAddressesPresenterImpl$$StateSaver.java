/*
 * Copies the presenter's two @State fields into and out of an Android Bundle for the android-state
 * library, so they survive recreation. The keys are the field names, and restore must read them
 * with the same keys and types that save wrote.
 */
package com.zennomex.presentation.main.mainfragment.orderaddresses.presenter;

import android.os.Bundle;

import com.zennomex.driverroute.driver.ServiceStatus;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class OrderAddressesPresenterImpl$$StateSaver<T extends OrderAddressesPresenterImpl> extends Injector.Object<T>  {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.zennomex.presentation.main.mainfragment.orderaddresses.presenter.OrderAddressesPresenterImpl$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    // The fields are assigned directly, which works because they are package-private and this
    // class is in the same package.
    target.currentServiceStatus = (ServiceStatus) HELPER.getSerializable(state, "currentServiceStatus");
    target.needOpenTariffsScreen = HELPER.getBoolean(state, "needOpenTariffsScreen");
  }

  @Override
  public void save(T target, Bundle state) {
    HELPER.putSerializable(state, "currentServiceStatus", target.currentServiceStatus);
    HELPER.putBoolean(state, "needOpenTariffsScreen", target.needOpenTariffsScreen);
  }
}
