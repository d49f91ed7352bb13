/*
 * Dagger factory that builds an ImageViewerPresenterImpl from a DeviceHelper and a
 * ResourceProvider, each supplied through a Provider.
 */
package com.zennomex.presentation.imageviewer.presenter;

import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImageViewerPresenterFactory implements Factory<ImageViewerPresenterImpl> {
   private final Provider<ResourceProvider> resourcesProvider;
   private final Provider<DeviceHelper> settingsProvider;

   /**
    * The DeviceHelper provider comes first, matching the order of the presenter constructor's
    * parameters.
    */
   public ImageViewerPresenterFactory(Provider<DeviceHelper> settingsProvider, Provider<ResourceProvider> resourcesProvider) {
      this.settingsProvider = settingsProvider;
      this.resourcesProvider = resourcesProvider;
   }

   public static ImageViewerPresenterFactory create(Provider<DeviceHelper> settingsProvider, Provider<ResourceProvider> resourcesProvider) {
      return new ImageViewerPresenterFactory(settingsProvider, resourcesProvider);
   }

   @Override
   public ImageViewerPresenterImpl get() {
      // Both providers are read on every get call, so each new presenter gets whatever instances
      // the providers return at that moment.
      return new ImageViewerPresenterImpl(this.settingsProvider.get(), this.resourcesProvider.get());
   }
}
