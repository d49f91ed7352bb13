/*
 * Saves and restores TripsPresenterImpl's ordersList through an Android Bundle as a parcelable
 * array list under the key "ordersList", using the Android-State library's InjectionHelper. save
 * and restore use the same key, so any renamed key must change in both. The field is
 * package-private so this class can reach it.
 */
package com.zennomex.presentation.trips.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class TripsPresenterImpl$$StateSaver<T extends TripsPresenterImpl> extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    /**
     * The helper gets this class's qualified name and an empty bundler map, so no custom bundlers
     * take part.
     */
    private static final InjectionHelper HELPER = new InjectionHelper("com.zennomex.presentation.trips.presenter.TripsPresenterImpl$$StateSaver", BUNDLERS);

    @Override // com.evernote.android.state.Injector.Object
    public void restore(T t, Bundle bundle) {
        t.ordersList = HELPER.getParcelableArrayList(bundle, "ordersList");
    }

    @Override // com.evernote.android.state.Injector.Object
    public void save(T t, Bundle bundle) {
        HELPER.putParcelableArrayList(bundle, "ordersList", t.ordersList);
    }
}
