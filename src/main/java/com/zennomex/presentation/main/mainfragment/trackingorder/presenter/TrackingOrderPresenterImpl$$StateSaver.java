/*
 * Copies six fields of a TrackingOrderPresenterImpl into an Android Bundle and back, using the
 * InjectionHelper from the Evernote state library. save writes each field under a key equal to its
 * field name, and restore reads those same keys back into the target, so the two key lists must
 * stay in step.
 */
package com.zennomex.presentation.main.mainfragment.trackingorder.presenter;

import android.os.Bundle;

import com.zennomex.api.entities.PaymentInfo;
import com.zennomex.entity.CmFullClientInfo;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class TrackingOrderPresenterImpl$$StateSaver<T extends TrackingOrderPresenterImpl> extends Injector.Object<T> {

    /**
     * This map is left empty, so no custom Bundler is registered and every field uses the helper's
     * built-in put and get methods.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS;
    private static final InjectionHelper HELPER;

    static {
        BUNDLERS = new HashMap<>();
        // HELPER is built once, when the class loads, and is shared by every save and restore
        // call.
        HELPER = new InjectionHelper("com.zennomex.presentation.main.mainfragment.trackingorder.presenter.TrackingOrderPresenterImpl$$StateSaver", BUNDLERS);
    }

    @Override
    public void restore(T target, Bundle state) {
        // The casts narrow each parceled value back to its field's type, and a mismatched type
        // would throw ClassCastException.
        target.clientInfo = (CmFullClientInfo) HELPER.getParcelable(state, "clientInfo");
        target.currentOrderPayment = (PaymentInfo) HELPER.getParcelable(state, "currentOrderPayment");
        target.lastFindingDriverProgressBarValue = HELPER.getFloat(state, "lastFindingDriverProgressBarValue");
        target.locationPermissionDialogShown = HELPER.getBoolean(state, "locationPermissionDialogShown");
        target.trackingSubTitle = HELPER.getString(state, "trackingSubTitle");
        target.trackingTitle = HELPER.getString(state, "trackingTitle");
    }

    @Override
    public void save(T target, Bundle state) {
        // Each key here must match the one in restore exactly, or that field comes back without
        // its saved value.
        HELPER.putParcelable(state, "clientInfo", target.clientInfo);
        HELPER.putParcelable(state, "currentOrderPayment", target.currentOrderPayment);
        HELPER.putFloat(state, "lastFindingDriverProgressBarValue", target.lastFindingDriverProgressBarValue);
        HELPER.putBoolean(state, "locationPermissionDialogShown", target.locationPermissionDialogShown);
        HELPER.putString(state, "trackingSubTitle", target.trackingSubTitle);
        HELPER.putString(state, "trackingTitle", target.trackingTitle);
    }
}
