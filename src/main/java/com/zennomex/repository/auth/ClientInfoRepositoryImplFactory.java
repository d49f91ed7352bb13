package com.zennomex.repository.auth;

import com.zennomex.data.network.ApiRepository;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.errorreporting.Logger;
import com.zennomex.logger.AppLogger;
import com.zennomex.mapping.ClientInfoMapper;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.preferences.ClientPrefs;

import d.b.c_2;

import f.a.a_2;

/**
 * Holds seven providers and resolves all of them on every get(), so a new repository receives the
 * instances current at that moment.
 */
public final class ClientInfoRepositoryImplFactory implements c_2<ClientInfoRepositoryImpl> {
  private final a_2<ClientPrefs> clientPrefsProvider;

  private final a_2<ApiRepository> apiRepositoryProvider;

  private final a_2<AppPrefs> appPrefsProvider;

  private final a_2<ClientInfoMapper> clientInfoMapperProvider;

  private final a_2<AppLogger> appLoggerProvider;

  private final a_2<ErrorLogger> errorLoggerProvider;

  private final a_2<Logger> loggerProvider;

  public ClientInfoRepositoryImplFactory(a_2<ClientPrefs> clientPrefsProvider,
      a_2<ApiRepository> apiRepositoryProvider, a_2<AppPrefs> appPrefsProvider,
      a_2<ClientInfoMapper> clientInfoMapperProvider, a_2<AppLogger> appLoggerProvider,
      a_2<ErrorLogger> errorLoggerProvider, a_2<Logger> loggerProvider) {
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
    // The arguments must stay in the constructor's order. Reordering two of them would fail to
    // compile only where their types differ.
    return new ClientInfoRepositoryImpl(clientPrefsProvider.get(), apiRepositoryProvider.get(), appPrefsProvider.get(), clientInfoMapperProvider.get(), appLoggerProvider.get(), errorLoggerProvider.get(), loggerProvider.get());  }

  public static ClientInfoRepositoryImplFactory create(a_2<ClientPrefs> clientPrefsProvider,
      a_2<ApiRepository> apiRepositoryProvider, a_2<AppPrefs> appPrefsProvider,
      a_2<ClientInfoMapper> clientInfoMapperProvider, a_2<AppLogger> appLoggerProvider,
      a_2<ErrorLogger> errorLoggerProvider, a_2<Logger> loggerProvider) {
    return new ClientInfoRepositoryImplFactory(clientPrefsProvider, apiRepositoryProvider, appPrefsProvider, clientInfoMapperProvider, appLoggerProvider, errorLoggerProvider, loggerProvider);
  }
}
