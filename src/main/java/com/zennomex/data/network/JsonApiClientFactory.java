/*
 * Dagger factory that builds a NetworkResponseMapper from four injected providers. Each get call
 * asks every provider for an instance and constructs a new mapper; whether those dependencies are
 * shared depends on how the providers are scoped, not on this class. create is a static shortcut
 * to the constructor.
 */
package com.zennomex.data.network;

import com.zennomex.converter.base.JsonConverter;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JsonApiClientFactory implements Factory<NetworkResponseMapper> {
   private final Provider<JsonConverter> converterProvider;
   private final Provider<DeviceHelper> storeProvider;
   private final Provider<ResourceProvider> settingsProvider;
   private final Provider<ErrorLogger> loggerProvider;

   public JsonApiClientFactory(Provider<JsonConverter> converterProvider, Provider<DeviceHelper> storeProvider, Provider<ResourceProvider> settingsProvider, Provider<ErrorLogger> loggerProvider) {
      this.converterProvider = converterProvider;
      this.storeProvider = storeProvider;
      this.settingsProvider = settingsProvider;
      this.loggerProvider = loggerProvider;
   }

   @Override
   public NetworkResponseMapper get() {
      // The argument order must match the NetworkResponseMapper constructor: converter, device
      // helper, resource provider, error logger.
      return new NetworkResponseMapper(this.converterProvider.get(), this.storeProvider.get(), this.settingsProvider.get(), this.loggerProvider.get());
   }

   public static JsonApiClientFactory create(Provider<JsonConverter> converterProvider, Provider<DeviceHelper> storeProvider, Provider<ResourceProvider> settingsProvider, Provider<ErrorLogger> loggerProvider) {
      return new JsonApiClientFactory(converterProvider, storeProvider, settingsProvider, loggerProvider);
   }
}
