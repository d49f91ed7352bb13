/*
 * Copies the presenter's six @State fields into a Bundle and back through one InjectionHelper that
 * is keyed to this class's name. Each field is stored under a key equal to its field name. save
 * and restore must keep the same key and value type for each field, because restore reads every
 * key with the getter that matches the put used in save.
 */
package com.zennomex.presentation.main.mainfragment.ordertariffs.presenter;

import android.os.Bundle;

import com.zennomex.driverroute.driver.ServiceStatus;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class OrderTariffsPresenterImpl$$StateSaver<T extends OrderTariffsPresenterImpl> extends Injector.Object<T> {

    /**
     * Stays empty. Every field below goes through the helper's typed put and get methods instead
     * of a custom bundler.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.zennomex.presentation.main.mainfragment.ordertariffs.presenter.OrderTariffsPresenterImpl$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        target.clientInfo = HELPER.getParcelable(state, "clientInfo");
        target.currentOrderPayment = HELPER.getParcelable(state, "currentOrderPayment");
        target.currentServiceStatus = (ServiceStatus) HELPER.getSerializable(state, "currentServiceStatus");
        target.currentTariffChoice = (OrderTariffsPresenterImpl.TariffChoice) HELPER.getSerializable(state, "currentTariffChoice");
        // Read back as a boxed Integer, so a null duration saved earlier is restored as null
        // rather than 0.
        target.displayedNearestDriverDuration = HELPER.getBoxedInt(state, "displayedNearestDriverDuration");
        target.googlePayDataProcessing = HELPER.getBoolean(state, "googlePayDataProcessing");
    }

    @Override
    public void save(T target, Bundle state) {
        HELPER.putParcelable(state, "clientInfo", target.clientInfo);
        HELPER.putParcelable(state, "currentOrderPayment", target.currentOrderPayment);
        HELPER.putSerializable(state, "currentServiceStatus", target.currentServiceStatus);
        HELPER.putSerializable(state, "currentTariffChoice", target.currentTariffChoice);
        HELPER.putBoxedInt(state, "displayedNearestDriverDuration", target.displayedNearestDriverDuration);
        HELPER.putBoolean(state, "googlePayDataProcessing", target.googlePayDataProcessing);
    }

}
