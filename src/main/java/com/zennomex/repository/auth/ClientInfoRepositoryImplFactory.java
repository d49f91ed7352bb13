/*
 * Creates a ClientInfoRepositoryImpl from seven dependencies, each held as a provider. The
 * constructor and the static create method only store the providers. Every get call asks all seven
 * providers afresh and passes the results to the repository constructor.
 */
package com.zennomex.repository.auth;

import com.zennomex.data.network.ApiRepository;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.errorreporting.Logger;
import com.zennomex.logger.AppLogger;
import com.zennomex.mapping.ClientInfoMapper;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.preferences.ClientPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientInfoRepositoryImplFactory implements Factory<ClientInfoRepositoryImpl> {
  private final Provider<ClientPrefs> clientPrefsProvider;

  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<ClientInfoMapper> clientInfoMapperProvider;

  private final Provider<AppLogger> appLoggerProvider;

  private final Provider<ErrorLogger> errorLoggerProvider;

  private final Provider<Logger> loggerProvider;

  public ClientInfoRepositoryImplFactory(Provider<ClientPrefs> clientPrefsProvider,
      Provider<ApiRepository> apiRepositoryProvider, Provider<AppPrefs> appPrefsProvider,
      Provider<ClientInfoMapper> clientInfoMapperProvider, Provider<AppLogger> appLoggerProvider,
      Provider<ErrorLogger> errorLoggerProvider, Provider<Logger> loggerProvider) {
    this.clientPrefsProvider = clientPrefsProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.appPrefsProvider = appPrefsProvider;
    this.clientInfoMapperProvider = clientInfoMapperProvider;
    this.appLoggerProvider = appLoggerProvider;
    this.errorLoggerProvider = errorLoggerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ClientInfoRepositoryImpl get() {
    // The argument order must match the ClientInfoRepositoryImpl constructor: client prefs, API,
    // app prefs, client info mapper, app logger, error logger, logger. Three logging dependencies
    // of different types are passed separately, so each must go to its own slot.
    return new ClientInfoRepositoryImpl(clientPrefsProvider.get(), apiRepositoryProvider.get(), appPrefsProvider.get(), clientInfoMapperProvider.get(), appLoggerProvider.get(), errorLoggerProvider.get(), loggerProvider.get());  }

  public static ClientInfoRepositoryImplFactory create(Provider<ClientPrefs> clientPrefsProvider,
      Provider<ApiRepository> apiRepositoryProvider, Provider<AppPrefs> appPrefsProvider,
      Provider<ClientInfoMapper> clientInfoMapperProvider, Provider<AppLogger> appLoggerProvider,
      Provider<ErrorLogger> errorLoggerProvider, Provider<Logger> loggerProvider) {
    // create is the same as calling the constructor; it resolves nothing.
    return new ClientInfoRepositoryImplFactory(clientPrefsProvider, apiRepositoryProvider, appPrefsProvider, clientInfoMapperProvider, appLoggerProvider, errorLoggerProvider, loggerProvider);
  }
}
