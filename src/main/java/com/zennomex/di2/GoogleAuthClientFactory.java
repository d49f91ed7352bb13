/*
 * Connects the Android Context supplied by the graph to an SmsRetrieverClient from the Google Play
 * services phone auth API. The Context is resolved only when get() runs, not when the factory is
 * built.
 */
package com.zennomex.di2;

import android.content.Context;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a SmsRetrieverClient through SmsModule.createSmsRetrieverClient with the provided Context. Nothing is
 * cached between get() calls.
 */
public final class GoogleAuthClientFactory implements Factory<SmsRetrieverClient> {
    private final Provider<Context> contextProvider;

    public GoogleAuthClientFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    /**
     * A null from SmsModule.createSmsRetrieverClient becomes a NullPointerException with the
     * message below, so an injection site never receives a null client.
     */
    public static SmsRetrieverClient provideGoogleAuthClient(Context context) {
        return (SmsRetrieverClient) Preconditions.checkNotNull(SmsModule.createSmsRetrieverClient(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SmsRetrieverClient get() {
        return provideGoogleAuthClient((Context) this.contextProvider.get());
    }

    public static GoogleAuthClientFactory create(Provider<Context> provider) {
        return new GoogleAuthClientFactory(provider);
    }
}
