/*
 * Dagger factory that builds a WebRequestDecorator from client prefs, app prefs and a resource
 * provider. Each get call reads all three providers and constructs a new decorator.
 */
package com.zennomex.data.network;

import com.zennomex.preferences.AppPrefs;
import com.zennomex.preferences.ClientPrefs;
import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceFactory implements Factory<WebRequestDecorator> {
   private final Provider<ClientPrefs> clientProvider;
   private final Provider<AppPrefs> storeProvider;
   private final Provider<ResourceProvider> settingsProvider;

   public ServiceFactory(Provider<ClientPrefs> clientProvider, Provider<AppPrefs> storeProvider, Provider<ResourceProvider> settingsProvider) {
      this.clientProvider = clientProvider;
      this.storeProvider = storeProvider;
      this.settingsProvider = settingsProvider;
   }

   @Override
   public WebRequestDecorator get() {
      // ClientPrefs comes before AppPrefs here, the reverse of the order in the two interceptor
      // factories.
      return new WebRequestDecorator(this.clientProvider.get(), this.storeProvider.get(), this.settingsProvider.get());
   }

   /**
    * Static equivalent of the constructor, keeping the same argument order.
    */
   public static ServiceFactory create(Provider<ClientPrefs> clientProvider, Provider<AppPrefs> storeProvider, Provider<ResourceProvider> settingsProvider) {
      return new ServiceFactory(clientProvider, storeProvider, settingsProvider);
   }
}
