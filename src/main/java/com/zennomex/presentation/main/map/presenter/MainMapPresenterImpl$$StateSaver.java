/*
 * Copies four annotated fields of MainMapPresenterImpl into and out of a Bundle under keys equal
 * to the field names: the follow-me click map as a Serializable, the map model as a Parcelable,
 * and two booleans. save and restore use the same keys, so renaming a key on one side only would
 * lose that value on restore.
 */
package com.zennomex.presentation.main.map.presenter;

import android.os.Bundle;

import com.zennomex.presentation.main.map.MapModel;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class MainMapPresenterImpl$$StateSaver<T extends MainMapPresenterImpl> extends Injector.Object<T> {

    /**
     * Empty map handed to the helper; no custom bundler is registered for any of these fields.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("com.zennomex.presentation.main.map.presenter.MainMapPresenterImpl$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        target.followMeClicksCounter = (HashMap<java.lang.String, java.lang.Integer>) HELPER.getSerializable(state, "followMeClicksCounter");
        target.locationPermissionDialogShown = HELPER.getBoolean(state, "locationPermissionDialogShown");
        target.mapModel = (MapModel) HELPER.getParcelable(state, "mapModel");
        target.skipCurrentPlaceIdentifying = HELPER.getBoolean(state, "skipCurrentPlaceIdentifying");
    }

    @Override
    public void save(T target, Bundle state) {
        HELPER.putSerializable(state, "followMeClicksCounter", target.followMeClicksCounter);
        HELPER.putBoolean(state, "locationPermissionDialogShown", target.locationPermissionDialogShown);
        HELPER.putParcelable(state, "mapModel", target.mapModel);
        HELPER.putBoolean(state, "skipCurrentPlaceIdentifying", target.skipCurrentPlaceIdentifying);
    }
}
