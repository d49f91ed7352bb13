/*
 * Builds a new ModuleContext on every get, taking the Context from the injected provider at call
 * time; the component creates this factory from its ContextFactory and wraps it in DoubleCheck.
 */
package notify.provider;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ModuleContextFactory implements Factory<ModuleContext> {
    private final Provider<Context> contextProvider;

    public ModuleContextFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static ModuleContextFactory create(Provider<Context> provider) {
        return new ModuleContextFactory(provider);
    }

    public static ModuleContext newInstance(Provider<Context> provider) {
        return new ModuleContext(provider.get());
    }

    @Override
    public final ModuleContext get() {
        return newInstance(this.contextProvider);
    }
}
