/*
 * Dagger factory for HeaderInterceptor, built from the AppPrefs and ClientPrefs providers on each
 * get call.
 */
package com.zennomex.data.network;

import com.zennomex.preferences.AppPrefs;
import com.zennomex.preferences.ClientPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderFactory implements Factory<HeaderInterceptor> {
   private final Provider<AppPrefs> storeProvider;
   private final Provider<ClientPrefs> clientProvider;

   public ProviderFactory(Provider<AppPrefs> storeProvider, Provider<ClientPrefs> clientProvider) {
      this.storeProvider = storeProvider;
      this.clientProvider = clientProvider;
   }

   @Override
   public HeaderInterceptor get() {
      // A new interceptor is built on each call; the two preference stores are passed in AppPrefs,
      // ClientPrefs order.
      return new HeaderInterceptor(this.storeProvider.get(), this.clientProvider.get());
   }

   public static ProviderFactory create(Provider<AppPrefs> storeProvider, Provider<ClientPrefs> clientProvider) {
      return new ProviderFactory(storeProvider, clientProvider);
   }
}
