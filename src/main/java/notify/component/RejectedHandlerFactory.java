/*
 * Exposes the RejectedExecutionHandler of a NotifyModule as an injectable provider. get goes
 * through provideRejectedHandler to proxyProvideRejectedHandler, which asks the module for its
 * handler and throws a NullPointerException if the module returns null. The handler is requested
 * again on every get, so whether the same object comes back depends only on the module.
 */
package notify.component;

import java.util.concurrent.RejectedExecutionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RejectedHandlerFactory implements Factory<RejectedExecutionHandler> {
    private final NotifyModule module;

    public RejectedHandlerFactory(NotifyModule notifyModule) {
        this.module = notifyModule;
    }

    public static RejectedHandlerFactory create(NotifyModule notifyModule) {
        return new RejectedHandlerFactory(notifyModule);
    }

    public static RejectedExecutionHandler provideRejectedHandler(NotifyModule notifyModule) {
        return proxyProvideRejectedHandler(notifyModule);
    }

    public static RejectedExecutionHandler proxyProvideRejectedHandler(NotifyModule notifyModule) {
        RejectedExecutionHandler handler = notifyModule.rejectedHandler();
        Preconditions.checkNotNull(handler, "Cannot return null from a non-@Nullable @Provides method");
        return handler;
    }

    @Override
    public final RejectedExecutionHandler get() {
        return provideRejectedHandler(this.module);
    }
}
