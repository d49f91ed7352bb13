package com.zennomex.presentation.onboarding.presenter;

import com.zennomex.logger.AppLogger;
import com.zennomex.presentation.onboarding.OnboardingManager;

import d.b.c_2;
import f.a.a_2;

/**
 * Фабрика для создания экземпляров {@link OnboardingPresenterImpl}.
 */
public final class OnboardingPresenterFactory implements c_2<OnboardingPresenterImpl> {
    private final a_2<OnboardingManager> onboardingManagerProvider;
    private final a_2<AppLogger> loggerProvider;

    public OnboardingPresenterFactory(a_2<OnboardingManager> onboardingManagerProvider,
                                      a_2<AppLogger> loggerProvider) {
        this.onboardingManagerProvider = onboardingManagerProvider;
        this.loggerProvider = loggerProvider;
    }

    /**
     * Works the same as the constructor. The providers are only stored here and are not called.
     */
    public static OnboardingPresenterFactory create(a_2<OnboardingManager> onboardingManagerProvider,
                                                    a_2<AppLogger> loggerProvider) {
        return new OnboardingPresenterFactory(onboardingManagerProvider, loggerProvider);
    }

    /**
     * Builds a new presenter on every call. Both providers are queried at that moment, not when
     * the factory is created.
     */
    @Override
    public OnboardingPresenterImpl get() {
        return new OnboardingPresenterImpl(onboardingManagerProvider.get(), loggerProvider.get());
    }
}
