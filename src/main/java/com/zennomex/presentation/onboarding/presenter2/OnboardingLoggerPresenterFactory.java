/*
 * Builds an OnboardingPresenterImpl that takes only an AppLogger. The logger provider is stored
 * and read only inside get.
 */
package com.zennomex.presentation.onboarding.presenter2;

import com.zennomex.logger.AppLogger;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Фабрика для создания экземпляров {@link OnboardingPresenterImpl}.
 */
public final class OnboardingLoggerPresenterFactory implements Factory<OnboardingPresenterImpl> {
    private final Provider<AppLogger> loggerProvider;

    public OnboardingLoggerPresenterFactory(Provider<AppLogger> loggerProvider) {
        this.loggerProvider = loggerProvider;
    }

    public static OnboardingLoggerPresenterFactory create(Provider<AppLogger> loggerProvider) {
        // Static counterpart of the constructor.
        return new OnboardingLoggerPresenterFactory(loggerProvider);
    }

    @Override
    public OnboardingPresenterImpl get() {
        // Fetches one logger per presenter built, and each call yields a new instance.
        return new OnboardingPresenterImpl(loggerProvider.get());
    }
}
