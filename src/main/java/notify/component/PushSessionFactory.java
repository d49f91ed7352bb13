/*
 * Creates a PushSession on every get, reading the Context and ServiceConfig from their providers
 * at that moment rather than when the factory is built. No instance is cached here, so each get
 * yields a new session unless a caller memoizes the factory.
 */
package notify.component;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PushSessionFactory implements Factory<PushSession> {
    private final Provider<Context> contextProvider;
    private final Provider<NotifyModule.ServiceConfig> configProvider;

    public PushSessionFactory(Provider<Context> provider, Provider<NotifyModule.ServiceConfig> provider2) {
        this.contextProvider = provider;
        this.configProvider = provider2;
    }

    public static PushSessionFactory create(Provider<Context> provider, Provider<NotifyModule.ServiceConfig> provider2) {
        return new PushSessionFactory(provider, provider2);
    }

    public static PushSession newInstance(Provider<Context> provider, Provider<NotifyModule.ServiceConfig> provider2) {
        return new PushSession(provider.get(), provider2.get());
    }

    @Override
    public final PushSession get() {
        return newInstance(this.contextProvider, this.configProvider);
    }
}
