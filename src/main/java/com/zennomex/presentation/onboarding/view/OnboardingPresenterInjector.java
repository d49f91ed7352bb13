/*
 * Puts an OnboardingPresenter and a ResourceProvider into an OnboardingFragment's fields. The two
 * methods touch separate fields and do not depend on each other.
 */
package com.zennomex.presentation.onboarding.view;

import com.zennomex.presentation.onboarding.presenter.OnboardingPresenter;
import com.zennomex.util.ResourceProvider;

/**
 * Вспомогательный класс для внедрения зависимостей в {@link OnboardingFragment}.
 */
public final class OnboardingPresenterInjector {
    public static void injectPresenter(OnboardingFragment onboardingFragment, OnboardingPresenter presenter) {
        onboardingFragment.presenter = presenter;
    }

    /**
     * Fills resourceUtils. Despite the method name, no dispatcher type is involved.
     */
    public static void injectDispatcher(OnboardingFragment onboardingFragment, ResourceProvider resourceUtils) {
        onboardingFragment.resourceUtils = resourceUtils;
    }
}
