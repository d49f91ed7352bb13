/*
 * Dagger factory for AuthHeaderInterceptor, taking the same two inputs as ProviderFactory:
 * AppPrefs, then ClientPrefs.
 */
package com.zennomex.data.network;

import com.zennomex.preferences.AppPrefs;
import com.zennomex.preferences.ClientPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<AuthHeaderInterceptor> {
   private final Provider<AppPrefs> storeProvider;
   private final Provider<ClientPrefs> clientProvider;

   public RepositoryFactory(Provider<AppPrefs> storeProvider, Provider<ClientPrefs> clientProvider) {
      this.storeProvider = storeProvider;
      this.clientProvider = clientProvider;
   }

   @Override
   public AuthHeaderInterceptor get() {
      // Each get returns a new interceptor. Nothing is cached here, so sharing one instance is
      // left to the component's scoping.
      return new AuthHeaderInterceptor(this.storeProvider.get(), this.clientProvider.get());
   }

   public static RepositoryFactory create(Provider<AppPrefs> storeProvider, Provider<ClientPrefs> clientProvider) {
      return new RepositoryFactory(storeProvider, clientProvider);
   }
}
