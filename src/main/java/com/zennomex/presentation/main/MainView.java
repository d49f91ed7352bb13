/*
 * Lists the operations that can be invoked on the main screen: showing or hiding the drawer,
 * opening other screens, showing web dialogs, and raising permission or resolution prompts.
 */
package com.zennomex.presentation.main;

import com.zennomex.mvp.BaseView;
import com.zennomex.presentation.onboarding.OnboardingArgs;
import com.google.android.gms.common.api.Status;

public interface MainView extends BaseView {
    void hideDrawer();

    void openCoupons();

    /**
     * The request code is a boxed Integer, so callers may pass null.
     */
    void openOnboarding(OnboardingArgs onboardingArgs, Integer requestCode);

    void openReferral(boolean enabled);

    void showOrderScreen();

    void handleLaunchIntent();

    void showDrawer();

    void startPendingIntent();

    void showWebDialog(String url);

    void openProfile();

    void openBonuses();

    void dismissWebDialog();

    void showResolutionRequired(Status status, int requestCode);

    void requestLocationPermission(int requestCode);

    void onBonusCodeApplied(String code);
}
