/*
 * Static setters write the presenter, resource provider and bottom sheet manager straight into
 * MainFragment's package-visible fields; they must run before onCreate calls
 * bottomSheetPresenter.setFragmentManager.
 */
package com.zennomex.presentation.main.mainfragment.view;

import com.zennomex.presentation.common.bs.BottomSheetManager;
import com.zennomex.presentation.main.mainfragment.presenter.MainPresenter;
import com.zennomex.util.ResourceProvider;

public final class MainFragmentInjector {
    public static void injectPresenter(MainFragment instance, MainPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectResourceProvider(MainFragment instance, ResourceProvider resourceProvider) {
        instance.resourceProvider = resourceProvider;
    }

    public static void injectBottomSheetPresenter(MainFragment instance,
            BottomSheetManager bottomSheetPresenter) {
        instance.bottomSheetPresenter = bottomSheetPresenter;
    }
}
