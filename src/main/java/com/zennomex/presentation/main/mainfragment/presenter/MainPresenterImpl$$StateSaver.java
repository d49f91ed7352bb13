/*
 * Copies four fields of a MainPresenterImpl into a Bundle in save and back out in restore, through
 * a shared InjectionHelper. Each field is stored under a key equal to its own name, so the keys in
 * save and restore must match exactly. The ETA is written with getBoxedInt/putBoxedInt so that a
 * null value survives the round trip. The service status goes through Serializable, the client
 * info through Parcelable, and the first-appearance flag as a primitive boolean.
 */
package com.zennomex.presentation.main.mainfragment.presenter;

import android.os.Bundle;

import com.zennomex.driverroute.driver.ServiceStatus;
import com.zennomex.entity.CmFullClientInfo;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class MainPresenterImpl$$StateSaver<T extends MainPresenterImpl> extends Injector.Object<T> {
    private static final InjectionHelper HELPER;
    /**
     * Map of custom bundlers passed to the helper; no entries are ever added here, so every field
     * uses the helper's built-in put/get methods.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS;

    static {
        BUNDLERS = new HashMap<String, Bundler<?>>();
        HELPER = new InjectionHelper("com.zennomex.presentation.main.mainfragment.presenter.MainPresenterImpl$$StateSaver", MainPresenterImpl$$StateSaver.BUNDLERS);
    }

    @Override
    public void restore(final T t, final Bundle bundle) {
        // Values are read back with the same type each one was written with in save; a missing key
        // overwrites the field with whatever the helper returns for absence, not the field's
        // initial value.
        t.clientInfo = (CmFullClientInfo)MainPresenterImpl$$StateSaver.HELPER.getParcelable(bundle, "clientInfo");
        t.currentServiceStatus = (ServiceStatus)MainPresenterImpl$$StateSaver.HELPER.getSerializable(bundle, "currentServiceStatus");
        t.displayedNearestDriverDuration = MainPresenterImpl$$StateSaver.HELPER.getBoxedInt(bundle, "displayedNearestDriverDuration");
        t.isComboFirstAppear = MainPresenterImpl$$StateSaver.HELPER.getBoolean(bundle, "isComboFirstAppear");
    }

    @Override
    public void save(final T t, final Bundle bundle) {
        MainPresenterImpl$$StateSaver.HELPER.putParcelable(bundle, "clientInfo", t.clientInfo);
        MainPresenterImpl$$StateSaver.HELPER.putSerializable(bundle, "currentServiceStatus", t.currentServiceStatus);
        MainPresenterImpl$$StateSaver.HELPER.putBoxedInt(bundle, "displayedNearestDriverDuration", t.displayedNearestDriverDuration);
        MainPresenterImpl$$StateSaver.HELPER.putBoolean(bundle, "isComboFirstAppear", t.isComboFirstAppear);
    }
}
