package com.zennomex.presentation.main;

import com.zennomex.mvp.BaseView;
import com.zennomex.presentation.onboarding.OnboardingArgs;
import com.google.android.gms.common.api.Status;

public interface MainView extends BaseView {
    void hideDrawer();

    void hideLoading();

    /**
     * requestCode is boxed, so callers may pass null; how null is handled rests with the
     * implementation.
     */
    void openOnboarding(OnboardingArgs onboardingArgs, Integer requestCode);

    void setMapEnabled(boolean enabled);

    void showDrawer();

    void showError();

    void showLoading();

    void showMap();

    void showMessage(String message);

    void showOnboardingHint();

    void showOrderScreen();

    void showProgress();

    void showResolutionRequired(Status status, int requestCode);

    void showTab(int tab);

    void showTitle(String title);
}
