/*
 * Static setters that write each dependency straight into a ProfileCView's package-visible fields,
 * which those fields need because the setters live outside the class. Each call is a single
 * assignment with no null check. injectImageHelper fills imageHelper, and injectPreferences fills
 * preferences with a DeviceHelper. The presenter must be set before onViewCreated attaches it.
 */
package com.zennomex.presentation.profile.view;

import com.zennomex.logger.AppLogger;
import com.zennomex.presentation.profile.menu.ProfileMenuPresenter;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;
import com.squareup.picasso.Picasso;

public final class ProfileViewInjector {
    public static void injectLogger(final ProfileCView instance, final AppLogger loggerParam) {
        instance.logger = loggerParam;
    }

    public static void injectPreferences(final ProfileCView instance,
                                         final DeviceHelper preferencesParam) {
        instance.preferences = preferencesParam;
    }

    public static void injectPicasso(final ProfileCView instance, final Picasso picassoParam) {
        instance.picasso = picassoParam;
    }

    public static void injectPresenter(final ProfileCView instance,
                                       final ProfileMenuPresenter presenterParam) {
        instance.presenter = presenterParam;
    }

    public static void injectImageHelper(final ProfileCView instance,
                                         final ResourceProvider imageHelperParam) {
        instance.imageHelper = imageHelperParam;
    }

}
