/*
 * Dagger factory for TokenRevokeRetryTransformer that wires in ClientPrefs and AuthRepository.
 * Each get() call asks both providers for a value and constructs a new transformer, passing them
 * in the order its constructor takes, and create is a static equivalent of the constructor.
 */
package com.zennomex.retry;

import com.zennomex.data.network.AuthRepository;
import com.zennomex.preferences.ClientPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<TokenRevokeRetryTransformer> {
    private final Provider<ClientPrefs> clientPrefsProvider;
    private final Provider<AuthRepository> authRepositoryProvider;

    public RepositoryFactory(Provider<ClientPrefs> clientPrefsProvider, Provider<AuthRepository> authRepositoryProvider) {
        this.clientPrefsProvider = clientPrefsProvider;
        this.authRepositoryProvider = authRepositoryProvider;
    }

    public static RepositoryFactory create(Provider<ClientPrefs> clientPrefsProvider, Provider<AuthRepository> authRepositoryProvider) {
        return new RepositoryFactory(clientPrefsProvider, authRepositoryProvider);
    }

    @Override
    public TokenRevokeRetryTransformer get() {
        return new TokenRevokeRetryTransformer(this.clientPrefsProvider.get(), this.authRepositoryProvider.get());
    }
}
