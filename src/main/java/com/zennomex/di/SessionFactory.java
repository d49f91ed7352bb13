/*
 * Supplies a SupportChatMapper by passing an ErrorLogger to AppModule.provideSettingsMapper. get()
 * fetches the logger from its provider each time, and the static method rejects a null result.
 */
package com.zennomex.di;

import com.zennomex.mapping.SupportChatMapper;
import com.zennomex.errorlogging.ErrorLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionFactory implements Factory<SupportChatMapper> {
    private final Provider<ErrorLogger> errorLoggerProvider;
    private final AppModule module;

    public SessionFactory(AppModule appModule, Provider<ErrorLogger> errorLoggerProvider) {
        this.module = appModule;
        this.errorLoggerProvider = errorLoggerProvider;
    }

    public static SessionFactory create(AppModule appModule, Provider<ErrorLogger> errorLoggerProvider) {
        return new SessionFactory(appModule, errorLoggerProvider);
    }

    /**
     * Usable without a factory instance when an ErrorLogger is already available. It returns
     * exactly what the module built.
     */
    public static SupportChatMapper provideSession(AppModule appModule, ErrorLogger errorLogger) {
        SupportChatMapper provideSettingsMapper = appModule.provideSettingsMapper(errorLogger);
        // A null from the module becomes a NullPointerException with this message.
        Preconditions.checkNotNull(provideSettingsMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideSettingsMapper;
    }

    @Override // javax.inject.Provider
    public SupportChatMapper get() {
        // No mapper is kept here, so every call asks the provider and calls the module again.
        return provideSession(this.module, this.errorLoggerProvider.get());
    }
}
