/*
 * Static helpers that assign a presenter and a ResourceProvider straight into a
 * PplPickerFragment's fields; injectImageHelper writes the resourceUtils field, and neither call
 * checks for null.
 */
package com.zennomex.presentation.pplpicker.view;

import com.zennomex.di.mappresenter.PplPresenter;
import com.zennomex.util.ResourceProvider;

public final class PplPickerFragmentInjector {

    public static void injectPresenter(final PplPickerFragment instance, final PplPresenter presenterParam) {
        instance.presenter = presenterParam;
    }

    public static void injectImageHelper(final PplPickerFragment instance,
                                         final ResourceProvider imageHelperParam) {
        instance.resourceUtils = imageHelperParam;
    }

}
