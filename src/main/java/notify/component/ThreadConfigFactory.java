/*
 * Provides the module's thread config on demand: get calls provideThreadConfig, which defers to
 * proxyProvideThreadConfig to read threadConfig() from the stored module each time.
 */
package notify.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThreadConfigFactory implements Factory<NotifyModule.ThreadConfig> {
    private final NotifyModule module;

    public ThreadConfigFactory(NotifyModule notifyModule) {
        this.module = notifyModule;
    }

    public static ThreadConfigFactory create(NotifyModule notifyModule) {
        return new ThreadConfigFactory(notifyModule);
    }

    public static NotifyModule.ThreadConfig provideThreadConfig(NotifyModule notifyModule) {
        return proxyProvideThreadConfig(notifyModule);
    }

    public static NotifyModule.ThreadConfig proxyProvideThreadConfig(NotifyModule notifyModule) {
        NotifyModule.ThreadConfig threadConfig = notifyModule.threadConfig();
        // A null result from the module becomes an immediate NullPointerException instead of being
        // injected.
        Preconditions.checkNotNull(threadConfig, "Cannot return null from a non-@Nullable @Provides method");
        return threadConfig;
    }

    @Override
    public final NotifyModule.ThreadConfig get() {
        return provideThreadConfig(this.module);
    }
}
