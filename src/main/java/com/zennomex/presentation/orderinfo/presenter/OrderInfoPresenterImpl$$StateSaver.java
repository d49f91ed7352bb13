/*
 * Saves and restores the presenter's orderPriceDetail through an Android Bundle under the key
 * "orderPriceDetail", using the Android-State Injector and InjectionHelper. save writes the field
 * as a Parcelable, and restore reads it back and casts it. Because of this, a price breakdown that
 * was already loaded comes back after the presenter's state is restored, and updateView reuses it
 * instead of requesting it again.
 */
package com.zennomex.presentation.orderinfo.presenter;

import android.os.Bundle;

import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailEntity;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class OrderInfoPresenterImpl$$StateSaver<T extends OrderInfoPresenterImpl> extends Injector.Object<T>  {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.zennomex.presentation.orderinfo.presenter.OrderInfoPresenterImpl$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle source) {
        // This works only because orderPriceDetail is package-visible in the presenter, so this
        // class in the same package can assign it directly.
        target.orderPriceDetail = (OrderPriceDetailEntity) HELPER.getParcelable(source, "orderPriceDetail");
    }

    @Override
    public void save(T target, Bundle outState) {
        HELPER.putParcelable(outState, "orderPriceDetail", target.orderPriceDetail);
    }

}
