/*
 * Adapts NotifyModule.serviceConfig() into a provider for the injection graph; get delegates
 * through provideServiceConfig to proxyProvideServiceConfig, and no result is cached between
 * calls.
 */
package notify.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceConfigFactory implements Factory<NotifyModule.ServiceConfig> {
    private final NotifyModule module;

    public ServiceConfigFactory(NotifyModule notifyModule) {
        this.module = notifyModule;
    }

    public static ServiceConfigFactory create(NotifyModule notifyModule) {
        return new ServiceConfigFactory(notifyModule);
    }

    public static NotifyModule.ServiceConfig provideServiceConfig(NotifyModule notifyModule) {
        return proxyProvideServiceConfig(notifyModule);
    }

    public static NotifyModule.ServiceConfig proxyProvideServiceConfig(NotifyModule notifyModule) {
        NotifyModule.ServiceConfig serviceConfig = notifyModule.serviceConfig();
        // A null config fails here with a NullPointerException carrying this message, so consumers
        // never receive null.
        Preconditions.checkNotNull(serviceConfig, "Cannot return null from a non-@Nullable @Provides method");
        return serviceConfig;
    }

    @Override
    public final NotifyModule.ServiceConfig get() {
        return provideServiceConfig(this.module);
    }
}
