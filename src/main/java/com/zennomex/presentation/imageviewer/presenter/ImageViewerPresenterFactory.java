package com.zennomex.presentation.imageviewer.presenter;

import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;

import d.b.c_2;
import f.a.a_2;

public final class ImageViewerPresenterFactory implements c_2<ImageViewerPresenterImpl> {
   private final a_2<ResourceProvider> resourcesProvider;
   private final a_2<DeviceHelper> settingsProvider;

   /**
    * The arguments go in the same order as the ImageViewerPresenterImpl constructor: settings
    * first, then resources.
    */
   public ImageViewerPresenterFactory(a_2<DeviceHelper> settingsProvider, a_2<ResourceProvider> resourcesProvider) {
      this.settingsProvider = settingsProvider;
      this.resourcesProvider = resourcesProvider;
   }

   public static ImageViewerPresenterFactory create(a_2<DeviceHelper> settingsProvider, a_2<ResourceProvider> resourcesProvider) {
      return new ImageViewerPresenterFactory(settingsProvider, resourcesProvider);
   }

   /**
    * Each call resolves both providers again and returns a new presenter.
    */
   @Override
   public ImageViewerPresenterImpl get() {
      return new ImageViewerPresenterImpl(this.settingsProvider.get(), this.resourcesProvider.get());
   }
}
