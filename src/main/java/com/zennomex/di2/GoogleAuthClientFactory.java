package com.zennomex.di2;

import android.content.Context;
import com.google.android.gms.auth.a.d.b_2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a b_2 through SmsModule.createSmsRetrieverClient with the provided Context. Nothing is
 * cached between get() calls.
 */
public final class GoogleAuthClientFactory implements Factory<b_2> {
    private final Provider<Context> contextProvider;

    public GoogleAuthClientFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    /**
     * A null result is rejected here with the message.
     */
    public static b_2 provideGoogleAuthClient(Context context) {
        return (b_2) Preconditions.checkNotNull(SmsModule.createSmsRetrieverClient(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public b_2 get() {
        return provideGoogleAuthClient((Context) this.contextProvider.get());
    }

    public static GoogleAuthClientFactory create(Provider<Context> provider) {
        return new GoogleAuthClientFactory(provider);
    }
}
