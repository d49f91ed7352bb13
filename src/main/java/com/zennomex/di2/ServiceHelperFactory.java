/*
 * Supplies a CredentialHintSource from ApiModule.createApiSource, passing the Context resolved
 * inside get(). The constructor only stores the provider, and each get() call builds through the
 * module again.
 */
package com.zennomex.di2;

import android.content.Context;
import com.zennomex.credentials.CredentialHintSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceHelperFactory implements Factory<CredentialHintSource> {
    private final Provider<Context> contextProvider;

    public ServiceHelperFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    /**
     * Can be called directly with a Context. It rejects a null module result with
     * NullPointerException.
     */
    public static CredentialHintSource provideServiceHelper(Context context) {
        return (CredentialHintSource) Preconditions.checkNotNull(ApiModule.createApiSource(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CredentialHintSource get() {
        return provideServiceHelper((Context) this.contextProvider.get());
    }

    public static ServiceHelperFactory create(Provider<Context> provider) {
        return new ServiceHelperFactory(provider);
    }
}
