/*
 * Saves and restores TripsScreenPresenterImpl's screenInitialized flag as a boolean in an Android
 * Bundle under the key "screenInitialized", using the Android-State library's InjectionHelper.
 * Restoring it keeps start from repeating its first-run work after recreation. The field is
 * package-private so this class can reach it.
 */
package com.zennomex.presentation.trips.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class TripsScreenPresenterImpl$$StateSaver<T extends TripsScreenPresenterImpl> extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.zennomex.presentation.trips.presenter.TripsScreenPresenterImpl$$StateSaver", BUNDLERS);

    @Override // com.evernote.android.state.Injector.Object
    public void restore(T t, Bundle bundle) {
        t.screenInitialized = HELPER.getBoolean(bundle, "screenInitialized");
    }

    @Override // com.evernote.android.state.Injector.Object
    public void save(T t, Bundle bundle) {
        HELPER.putBoolean(bundle, "screenInitialized", t.screenInitialized);
    }
}
