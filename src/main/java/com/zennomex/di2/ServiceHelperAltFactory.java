/*
 * Supplies a CredentialHintSource built by StorageModule.createStorageSource from a Context
 * resolved inside get(). Sibling factories produce the same type from SmsModule and ApiModule, so
 * the module it calls is what sets this one apart.
 */
package com.zennomex.di2;

import android.content.Context;
import com.zennomex.credentials.CredentialHintSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceHelperAltFactory implements Factory<CredentialHintSource> {
    private final Provider<Context> contextProvider;

    public ServiceHelperAltFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    /**
     * A null module result becomes a NullPointerException with the message below.
     */
    public static CredentialHintSource provideServiceHelperAlt(Context context) {
        return (CredentialHintSource) Preconditions.checkNotNull(StorageModule.createStorageSource(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CredentialHintSource get() {
        return provideServiceHelperAlt((Context) this.contextProvider.get());
    }

    public static ServiceHelperAltFactory create(Provider<Context> provider) {
        return new ServiceHelperAltFactory(provider);
    }
}
