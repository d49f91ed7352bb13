/*
 * Builds an OnboardingPresenterImpl for a Dagger graph from an OnboardingManager provider and an
 * AppLogger provider. The constructor and create only store the providers, and get is the only
 * place they are read. Nothing is resolved until a presenter is asked for.
 */
package com.zennomex.presentation.onboarding.presenter;

import com.zennomex.logger.AppLogger;
import com.zennomex.presentation.onboarding.OnboardingManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Фабрика для создания экземпляров {@link OnboardingPresenterImpl}.
 */
public final class OnboardingPresenterFactory implements Factory<OnboardingPresenterImpl> {
    private final Provider<OnboardingManager> onboardingManagerProvider;
    private final Provider<AppLogger> loggerProvider;

    public OnboardingPresenterFactory(Provider<OnboardingManager> onboardingManagerProvider,
                                      Provider<AppLogger> loggerProvider) {
        this.onboardingManagerProvider = onboardingManagerProvider;
        this.loggerProvider = loggerProvider;
    }

    public static OnboardingPresenterFactory create(Provider<OnboardingManager> onboardingManagerProvider,
                                                    Provider<AppLogger> loggerProvider) {
        // Gives the same result as the constructor, for callers that build factories through
        // static methods.
        return new OnboardingPresenterFactory(onboardingManagerProvider, loggerProvider);
    }

    @Override
    public OnboardingPresenterImpl get() {
        // Reads the manager before the logger, which is the presenter constructor's positional
        // order. Each call returns a new presenter.
        return new OnboardingPresenterImpl(onboardingManagerProvider.get(), loggerProvider.get());
    }
}
