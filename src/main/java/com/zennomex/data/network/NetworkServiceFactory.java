/*
 * Dagger factory that assembles an ApiRepository from fourteen providers: three API interfaces,
 * the response mapper and response checker, two preference stores, device and time helpers, the
 * request decorator, an AuthRepository, a retry transformer, a log mapper and the error logger.
 * get resolves every provider in one pass and passes the results to a fresh ApiRepository, so each
 * call yields a new repository. The constructor only stores the providers.
 */
package com.zennomex.data.network;

import com.zennomex.mapping.LogItemMapper;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.preferences.ClientPrefs;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.errorreporting.TimeUtils;
import com.zennomex.retry.TokenRevokeRetryTransformer;
import com.zennomex.util.DeviceHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkServiceFactory implements Factory<ApiRepository> {
   /**
    * Each field's declared type is what it supplies. cacheProvider yields TimeUtils,
    * preferencesProvider yields DeviceHelper, loggerProvider yields the
    * TokenRevokeRetryTransformer, sessionProvider yields the LogItemMapper, and
    * errorLoggerProvider is the one that yields ErrorLogger.
    */
   private final Provider<ZennomexApi> apiProvider;
   private final Provider<WsSearchApi> wsSearchApiProvider;
   private final Provider<MobilePushApi> mobilePushApiProvider;
   private final Provider<NetworkResponseMapper> configProvider;
   private final Provider<ApiResponseChecker> configHolderProvider;
   private final Provider<AppPrefs> storeProvider;
   private final Provider<ClientPrefs> clientProvider;
   private final Provider<DeviceHelper> preferencesProvider;
   private final Provider<TimeUtils> cacheProvider;
   private final Provider<WebRequestDecorator> modelProvider;
   private final Provider<AuthRepository> managerProvider;
   private final Provider<TokenRevokeRetryTransformer> loggerProvider;
   private final Provider<LogItemMapper> sessionProvider;
   private final Provider<ErrorLogger> errorLoggerProvider;

   /**
    * The parameters are stored unchanged. No provider is called until get, so building the factory
    * creates none of the dependencies.
    */
   public NetworkServiceFactory(Provider<ZennomexApi> apiProvider, Provider<WsSearchApi> wsSearchApiProvider, Provider<MobilePushApi> mobilePushApiProvider, Provider<NetworkResponseMapper> configProvider, Provider<ApiResponseChecker> configHolderProvider, Provider<AppPrefs> storeProvider, Provider<ClientPrefs> clientProvider, Provider<DeviceHelper> preferencesProvider, Provider<TimeUtils> cacheProvider, Provider<WebRequestDecorator> modelProvider, Provider<AuthRepository> managerProvider, Provider<TokenRevokeRetryTransformer> loggerProvider, Provider<LogItemMapper> sessionProvider, Provider<ErrorLogger> errorLoggerProvider) {
      this.apiProvider = apiProvider;
      this.wsSearchApiProvider = wsSearchApiProvider;
      this.mobilePushApiProvider = mobilePushApiProvider;
      this.configProvider = configProvider;
      this.configHolderProvider = configHolderProvider;
      this.storeProvider = storeProvider;
      this.clientProvider = clientProvider;
      this.preferencesProvider = preferencesProvider;
      this.cacheProvider = cacheProvider;
      this.modelProvider = modelProvider;
      this.managerProvider = managerProvider;
      this.loggerProvider = loggerProvider;
      this.sessionProvider = sessionProvider;
      this.errorLoggerProvider = errorLoggerProvider;
   }

   @Override
   public ApiRepository get() {
      // The Provider.get calls run left to right in argument order, and if any of them throws, no
      // ApiRepository is built. The order follows ApiRepository's constructor. Because AppPrefs
      // and ClientPrefs are distinct types, swapping those two would fail to compile rather than
      // route the wrong store.
      return new ApiRepository(this.apiProvider.get(), this.wsSearchApiProvider.get(), this.mobilePushApiProvider.get(), this.configProvider.get(), this.configHolderProvider.get(), this.storeProvider.get(), this.clientProvider.get(), this.preferencesProvider.get(), this.cacheProvider.get(), this.modelProvider.get(), this.managerProvider.get(), this.loggerProvider.get(), this.sessionProvider.get(), this.errorLoggerProvider.get());
   }

   public static NetworkServiceFactory create(Provider<ZennomexApi> apiProvider, Provider<WsSearchApi> wsSearchApiProvider, Provider<MobilePushApi> mobilePushApiProvider, Provider<NetworkResponseMapper> configProvider, Provider<ApiResponseChecker> configHolderProvider, Provider<AppPrefs> storeProvider, Provider<ClientPrefs> clientProvider, Provider<DeviceHelper> preferencesProvider, Provider<TimeUtils> cacheProvider, Provider<WebRequestDecorator> modelProvider, Provider<AuthRepository> managerProvider, Provider<TokenRevokeRetryTransformer> loggerProvider, Provider<LogItemMapper> sessionProvider, Provider<ErrorLogger> errorLoggerProvider) {
      // Same as calling the constructor, with the arguments in the same order.
      return new NetworkServiceFactory(apiProvider, wsSearchApiProvider, mobilePushApiProvider, configProvider, configHolderProvider, storeProvider, clientProvider, preferencesProvider, cacheProvider, modelProvider, managerProvider, loggerProvider, sessionProvider, errorLoggerProvider);
   }
}
