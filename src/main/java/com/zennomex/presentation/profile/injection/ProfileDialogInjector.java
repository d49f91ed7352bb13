/*
 * Static helpers that assign a ProfileSettingsPresenter and a ResourceProvider into a
 * NotificationsSettingsFragment's presenter and resourceUtils fields; each is a plain field write
 * with no null check.
 */
package com.zennomex.presentation.profile.injection;

import com.zennomex.presentation.profile.notifications.presenter.ProfileSettingsPresenter;
import com.zennomex.util.ResourceProvider;

public final class ProfileDialogInjector {

    public static void injectPresenter(final NotificationsSettingsFragment instance, final ProfileSettingsPresenter presenterParam) {
        instance.presenter = presenterParam;
    }

    public static void injectImageHelper(final NotificationsSettingsFragment instance, final ResourceProvider imageHelperParam) {
        instance.resourceUtils = imageHelperParam;
    }

}
