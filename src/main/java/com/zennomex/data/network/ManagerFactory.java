/*
 * Dagger factory for AuthRepository. It holds five providers and, on every get, pulls one instance
 * from each and passes them to a new AuthRepository. No instance is cached here, so any scoping
 * comes from whatever supplies the providers.
 */
package com.zennomex.data.network;

import com.zennomex.preferences.ClientPrefs;
import com.zennomex.errorlogging.ErrorLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManagerFactory implements Factory<AuthRepository> {
   private final Provider<NetworkResponseMapper> configProvider;
   private final Provider<ZennomexApi> apiProvider;
   private final Provider<ClientPrefs> clientProvider;
   private final Provider<WebRequestDecorator> modelProvider;
   private final Provider<ErrorLogger> loggerProvider;

   public ManagerFactory(Provider<NetworkResponseMapper> configProvider, Provider<ZennomexApi> apiProvider, Provider<ClientPrefs> clientProvider, Provider<WebRequestDecorator> modelProvider, Provider<ErrorLogger> loggerProvider) {
      this.configProvider = configProvider;
      this.apiProvider = apiProvider;
      this.clientProvider = clientProvider;
      this.modelProvider = modelProvider;
      this.loggerProvider = loggerProvider;
   }

   @Override
   public AuthRepository get() {
      // The values go in by position: response mapper, API, client prefs, request decorator, error
      // logger.
      return new AuthRepository(this.configProvider.get(), this.apiProvider.get(), this.clientProvider.get(), this.modelProvider.get(), this.loggerProvider.get());
   }

   /**
    * Static entry point, equivalent to the constructor with the same argument order.
    */
   public static ManagerFactory create(Provider<NetworkResponseMapper> configProvider, Provider<ZennomexApi> apiProvider, Provider<ClientPrefs> clientProvider, Provider<WebRequestDecorator> modelProvider, Provider<ErrorLogger> loggerProvider) {
      return new ManagerFactory(configProvider, apiProvider, clientProvider, modelProvider, loggerProvider);
   }
}
