/*
 * Writes the Picasso instance and the presenter straight into an ImageViewerActivity's
 * package-private fields, with each method setting one field.
 */
package com.zennomex.presentation.imageviewer.view;

import com.zennomex.presentation.imageviewer.presenter.ImageViewerPresenter;
import com.squareup.picasso.Picasso;

public final class ImageViewerInjector {
   public static void injectPicasso(ImageViewerActivity activity, Picasso picasso) {
      activity.picasso = picasso;
   }

   public static void injectPresenter(ImageViewerActivity activity, ImageViewerPresenter presenter) {
      activity.presenter = presenter;
   }
}
