/*
 * Feeds the module's Thread.UncaughtExceptionHandler into the graph, where the component passes it
 * to ExecutorFactory to build the task queue. get reaches the module through
 * provideUncaughtHandler and proxyProvideUncaughtHandler and reads the handler again on each call.
 */
package notify.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UncaughtHandlerFactory implements Factory<Thread.UncaughtExceptionHandler> {
    private final NotifyModule module;

    public UncaughtHandlerFactory(NotifyModule notifyModule) {
        this.module = notifyModule;
    }

    public static UncaughtHandlerFactory create(NotifyModule notifyModule) {
        return new UncaughtHandlerFactory(notifyModule);
    }

    public static Thread.UncaughtExceptionHandler provideUncaughtHandler(NotifyModule notifyModule) {
        return proxyProvideUncaughtHandler(notifyModule);
    }

    public static Thread.UncaughtExceptionHandler proxyProvideUncaughtHandler(NotifyModule notifyModule) {
        Thread.UncaughtExceptionHandler handler = notifyModule.uncaughtHandler();
        // Fails fast with a NullPointerException if the module returns no handler.
        Preconditions.checkNotNull(handler, "Cannot return null from a non-@Nullable @Provides method");
        return handler;
    }

    @Override
    public final Thread.UncaughtExceptionHandler get() {
        return provideUncaughtHandler(this.module);
    }
}
