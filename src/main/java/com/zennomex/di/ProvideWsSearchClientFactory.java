/*
 * Builds the AddressSearcher that NetworkModule.provideWsSearchClient assembles from nine
 * dependencies: an OkHttpClient, a LocationProvider, an OrderRepository, a JsonConverter, an
 * AddressMapper, ClientPrefs, a ResourceProvider, a DeviceHelper and a Logger. The constructor and
 * create() store one provider per dependency, numbered in that order after the module. Each get()
 * resolves all nine providers left to right and passes the values to the static
 * provideWsSearchClient, which rejects a null result. Nothing is cached, so repeated calls repeat
 * the whole resolution.
 */
package com.zennomex.di;

import com.zennomex.converter.base.JsonConverter;
import com.zennomex.location.provider.LocationProvider;
import com.zennomex.mapping.AddressMapper;
import com.zennomex.orders.internal.OrderRepository;
import com.zennomex.preferences.ClientPrefs;
import com.zennomex.search.AddressSearcher;
import com.zennomex.errorreporting.Logger;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;

import okhttp3.OkHttpClient;

public final class ProvideWsSearchClientFactory implements dagger.internal.Factory<AddressSearcher> {
  private final NetworkModule module;
  /**
   * Source of the HTTP client handed to the module; it is resolved first on every get().
   */
  private final javax.inject.Provider<OkHttpClient> okHttpClientProvider;
  private final javax.inject.Provider<LocationProvider> locationProviderProvider;
  private final javax.inject.Provider<OrderRepository> orderRepositoryProvider;
  private final javax.inject.Provider<JsonConverter> converterProvider;
  private final javax.inject.Provider<AddressMapper> addressMapperProvider;
  private final javax.inject.Provider<ClientPrefs> clientPrefsProvider;
  private final javax.inject.Provider<ResourceProvider> resourceProviderProvider;
  private final javax.inject.Provider<DeviceHelper> deviceHelperProvider;
  /**
   * Logger from the errorreporting package, resolved last in get().
   */
  private final javax.inject.Provider<Logger> loggerProvider;

  /**
   * The argument order is fixed: provider is the OkHttpClient, and provider2 through provider9
   * follow the field order; the distinct generic types turn a mismatched wiring into a compile
   * error.
   */
  public ProvideWsSearchClientFactory(NetworkModule networkModule, javax.inject.Provider<OkHttpClient> provider, javax.inject.Provider<LocationProvider> provider2, javax.inject.Provider<OrderRepository> provider3, javax.inject.Provider<JsonConverter> provider4, javax.inject.Provider<AddressMapper> provider5, javax.inject.Provider<ClientPrefs> provider6, javax.inject.Provider<ResourceProvider> provider7, javax.inject.Provider<DeviceHelper> provider8, javax.inject.Provider<Logger> provider9) {
    this.module = networkModule;
    this.okHttpClientProvider = provider;
    this.locationProviderProvider = provider2;
    this.orderRepositoryProvider = provider3;
    this.converterProvider = provider4;
    this.addressMapperProvider = provider5;
    this.clientPrefsProvider = provider6;
    this.resourceProviderProvider = provider7;
    this.deviceHelperProvider = provider8;
    this.loggerProvider = provider9;
  }

  /**
   * Passes its arguments straight to the constructor, in the same order.
   */
  public static ProvideWsSearchClientFactory create(NetworkModule networkModule, javax.inject.Provider<OkHttpClient> provider, javax.inject.Provider<LocationProvider> provider2, javax.inject.Provider<OrderRepository> provider3, javax.inject.Provider<JsonConverter> provider4, javax.inject.Provider<AddressMapper> provider5, javax.inject.Provider<ClientPrefs> provider6, javax.inject.Provider<ResourceProvider> provider7, javax.inject.Provider<DeviceHelper> provider8, javax.inject.Provider<Logger> provider9) {
    return new ProvideWsSearchClientFactory(networkModule, provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
  }

  /**
   * Can be called with ready instances; throws NullPointerException with the given message if
   * provideWsSearchClient returns null.
   */
  public static AddressSearcher provideWsSearchClient(NetworkModule networkModule, OkHttpClient okHttpClient, LocationProvider locationProvider, OrderRepository orderRepository, JsonConverter jsonConverter, AddressMapper addressMapper, ClientPrefs clientPrefs, ResourceProvider resourceProvider, DeviceHelper deviceHelper, Logger logger) {
    return dagger.internal.Preconditions
                                 .checkNotNull(networkModule.provideWsSearchClient(okHttpClient, locationProvider, orderRepository, jsonConverter, addressMapper, clientPrefs, resourceProvider, deviceHelper, logger), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AddressSearcher get() {
    // If any provider throws, the providers after it are not called and no AddressSearcher is
    // built.
    return provideWsSearchClient(this.module, this.okHttpClientProvider.get(), this.locationProviderProvider.get(), this.orderRepositoryProvider.get(), this.converterProvider.get(), this.addressMapperProvider.get(), this.clientPrefsProvider.get(), this.resourceProviderProvider.get(), this.deviceHelperProvider.get(), this.loggerProvider.get());
  }
}
