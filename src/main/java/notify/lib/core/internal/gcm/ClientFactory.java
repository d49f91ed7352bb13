/*
 * Dagger factory that supplies TokenStore instances, each built from the context its provider
 * gives at the time of the call.
 */
package notify.lib.core.internal.gcm;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClientFactory implements Factory<TokenStore> {

    private final Provider<Context> contextProvider;

    private ClientFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ClientFactory create(Provider<Context> contextProvider) {
        return new ClientFactory(contextProvider);
    }

    @Override
    public TokenStore get() {
        // Each call reads the provider anew and builds a fresh TokenStore; this factory caches
        // nothing.
        return new TokenStore(contextProvider.get());
    }
}
