package com.zennomex.presentation.onboarding.presenter2;

import com.zennomex.logger.AppLogger;

import d.b.c_2;
import f.a.a_2;

/**
 * Фабрика для создания экземпляров {@link OnboardingPresenterImpl}.
 */
public final class OnboardingLoggerPresenterFactory implements c_2<OnboardingPresenterImpl> {
    private final a_2<AppLogger> loggerProvider;

    public OnboardingLoggerPresenterFactory(a_2<AppLogger> loggerProvider) {
        this.loggerProvider = loggerProvider;
    }

    public static OnboardingLoggerPresenterFactory create(a_2<AppLogger> loggerProvider) {
        return new OnboardingLoggerPresenterFactory(loggerProvider);
    }

    /**
     * Each call yields a new presenter built from the logger provider's current result. The
     * provider is not touched before this.
     */
    @Override
    public OnboardingPresenterImpl get() {
        return new OnboardingPresenterImpl(loggerProvider.get());
    }
}
