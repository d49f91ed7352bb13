/*
 * Produces a CredentialHintSource from SmsModule.createSmsSource, using the Context resolved from
 * the stored provider. ServiceHelperFactory and ServiceHelperAltFactory in this package produce
 * the same type from ApiModule and StorageModule.
 */
package com.zennomex.di2;

import android.content.Context;
import com.zennomex.credentials.CredentialHintSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceClientFactory implements Factory<CredentialHintSource> {
    private final Provider<Context> contextProvider;

    public ServiceClientFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    /**
     * Throws NullPointerException when the module returns null, so injection never receives a null
     * source.
     */
    public static CredentialHintSource provideServiceClient(Context context) {
        return (CredentialHintSource) Preconditions.checkNotNull(SmsModule.createSmsSource(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CredentialHintSource get() {
        return provideServiceClient((Context) this.contextProvider.get());
    }

    public static ServiceClientFactory create(Provider<Context> provider) {
        return new ServiceClientFactory(provider);
    }
}
