/*
 * Supplies the TariffDbCache that AppModuleFacade.provideLocalStorage builds from an AppDatabase,
 * an ErrorLogger and a JsonConverter. The three providers are stored in constructor order and
 * resolved on each get(). The static method then checks the result for null.
 */
package com.zennomex.di;

import com.zennomex.converter.base.JsonConverter;
import com.zennomex.analytics2.TariffDbCache;
import com.zennomex.data.db.AppDatabase;
import com.zennomex.errorlogging.ErrorLogger;

/**
 * Holds only providers and no module, because TariffDbCache is built by the static
 * AppModuleFacade.provideLocalStorage.
 */
public final class ProvideLocalStorageFactory implements dagger.internal.Factory<TariffDbCache> {
  private final javax.inject.Provider<AppDatabase> databaseProvider;
  private final javax.inject.Provider<ErrorLogger> errorLoggerProvider;
  private final javax.inject.Provider<JsonConverter> converterProvider;

  /**
   * provider, provider2 and provider3 map to the database, the logger and the converter, in that
   * order; create() passes them through unchanged.
   */
  public ProvideLocalStorageFactory(javax.inject.Provider<AppDatabase> provider, javax.inject.Provider<ErrorLogger> provider2, javax.inject.Provider<JsonConverter> provider3) {
    this.databaseProvider = provider;
    this.errorLoggerProvider = provider2;
    this.converterProvider = provider3;
  }

  public static ProvideLocalStorageFactory create(javax.inject.Provider<AppDatabase> provider, javax.inject.Provider<ErrorLogger> provider2, javax.inject.Provider<JsonConverter> provider3) {
    return new ProvideLocalStorageFactory(provider, provider2, provider3);
  }

  /**
   * Throws NullPointerException with the given message if the facade returns null.
   */
  public static TariffDbCache provideLocalStorage(AppDatabase appDatabase, ErrorLogger errorLogger, JsonConverter jsonConverter) {
    return dagger.internal.Preconditions
                   .checkNotNull(AppModuleFacade.provideLocalStorage(appDatabase, errorLogger, jsonConverter), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TariffDbCache get() {
    // Each get() calls all three providers again and builds through the facade anew; any reuse
    // depends on the providers and the facade.
    return provideLocalStorage(this.databaseProvider.get(), this.errorLoggerProvider.get(), this.converterProvider.get());
  }
}
