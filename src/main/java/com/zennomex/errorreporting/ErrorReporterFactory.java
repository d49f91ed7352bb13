/*
 * Supplies TimeUtils instances, each created with the ErrorLogger that the held provider returns
 * when get() is called.
 */
package com.zennomex.errorreporting;

import com.zennomex.errorlogging.ErrorLogger;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ErrorReporterFactory implements Factory<TimeUtils> {
    private final Provider<ErrorLogger> errorLoggerProvider;

    public ErrorReporterFactory(Provider<ErrorLogger> errorLoggerProvider) {
        this.errorLoggerProvider = errorLoggerProvider;
    }

    public static ErrorReporterFactory create(Provider<ErrorLogger> errorLoggerProvider) {
        return new ErrorReporterFactory(errorLoggerProvider);
    }

    @Override
    public TimeUtils get() {
        // A new TimeUtils is built on every call, and no instance is cached here.
        return new TimeUtils(errorLoggerProvider.get());
    }
}
