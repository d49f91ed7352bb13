/*
 * Writes a presenter2 OnboardingPresenter into a SinglePageOnboardingFragment's presenter field,
 * replacing any earlier value.
 */
package com.zennomex.presentation.onboarding.view2;

import com.zennomex.presentation.onboarding.presenter2.OnboardingPresenter;

/**
 * Вспомогательный класс для внедрения зависимостей в {@link SinglePageOnboardingFragment}.
 */
public final class OnboardingLoggerInjector {
    public static void injectPresenter(SinglePageOnboardingFragment onboardingFragment, OnboardingPresenter presenter) {
        onboardingFragment.presenter = presenter;
    }
}
