/*
 * Supplies the Android Context held by a NotifyModule to the injection graph: get passes the
 * stored module through provideContext to proxyProvideContext, which reads module.context() and
 * throws a NullPointerException if it is null. Nothing is cached, so every get calls context()
 * again.
 */
package notify.component;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
    private final NotifyModule module;

    public ContextFactory(NotifyModule notifyModule) {
        this.module = notifyModule;
    }

    public static ContextFactory create(NotifyModule notifyModule) {
        return new ContextFactory(notifyModule);
    }

    public static Context provideContext(NotifyModule notifyModule) {
        return proxyProvideContext(notifyModule);
    }

    public static Context proxyProvideContext(NotifyModule notifyModule) {
        Context context = notifyModule.context();
        Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }

    @Override
    public final Context get() {
        return provideContext(this.module);
    }
}
