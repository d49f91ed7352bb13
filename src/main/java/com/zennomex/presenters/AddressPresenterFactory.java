package com.zennomex.presenters;

import com.zennomex.about.AboutRepository;
import com.zennomex.location.provider.LocationProvider;

import d.b.c_2;

import f.a.a_2;

/**
 * Each get() builds a new AddressPresenter, reading one value from each supplier on every call.
 */
public final class AddressPresenterFactory implements c_2<AddressPresenter> {
   private final a_2<AboutRepository> settingsProvider;
   private final a_2<LocationProvider> locationProvider;

   public AddressPresenterFactory(a_2<AboutRepository> settingsProvider, a_2<LocationProvider> locationProvider) {
      this.settingsProvider = settingsProvider;
      this.locationProvider = locationProvider;
   }

   public static AddressPresenterFactory create(a_2<AboutRepository> settingsProvider, a_2<LocationProvider> locationProvider) {
      return new AddressPresenterFactory(settingsProvider, locationProvider);
   }

   @Override
   public AddressPresenter get() {
      // The AboutRepository goes first and the LocationProvider second, the same order this
      // factory's constructor takes them.
      return new AddressPresenter(this.settingsProvider.get(), this.locationProvider.get());
   }
}
