/*
 * Builds AddressPresenter for Dagger from an AboutRepository provider and a LocationProvider
 * provider. Both are resolved on every get call, so each call returns a new presenter.
 */
package com.zennomex.presenters;

import com.zennomex.about.AboutRepository;
import com.zennomex.location.provider.LocationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressPresenterFactory implements Factory<AddressPresenter> {
   private final Provider<AboutRepository> settingsProvider;
   private final Provider<LocationProvider> locationProvider;

   public AddressPresenterFactory(Provider<AboutRepository> settingsProvider, Provider<LocationProvider> locationProvider) {
      this.settingsProvider = settingsProvider;
      this.locationProvider = locationProvider;
   }

   public static AddressPresenterFactory create(Provider<AboutRepository> settingsProvider, Provider<LocationProvider> locationProvider) {
      return new AddressPresenterFactory(settingsProvider, locationProvider);
   }

   @Override
   public AddressPresenter get() {
      // Argument order matches the constructor: the about repository first, then the location
      // provider.
      return new AddressPresenter(this.settingsProvider.get(), this.locationProvider.get());
   }
}
