/*
 * Presenter for the image viewer that keeps the image URL in a field marked State and, on
 * loadImage, either asks the view to show that URL or shows a failure message and hides the
 * loading and error views. Every view call is skipped while no view is attached.
 */
package com.zennomex.presentation.imageviewer.presenter;

import android.text.TextUtils;

import com.zennomex.mvp.BasePresenter;
import com.zennomex.presentation.imageviewer.view.ImageViewerView;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ResourceProvider;
import com.evernote.android.state.State;

import pro.taxi777.Taxi777.R;

public class ImageViewerPresenterImpl extends BasePresenter<ImageViewerView> implements ImageViewerPresenter {
   private final ResourceProvider resources;
   private final DeviceHelper settings;
   @State
   String imageUrl;

   public ImageViewerPresenterImpl(DeviceHelper settings, ResourceProvider resources) {
      this.settings = settings;
      this.resources = resources;
   }

   @Override
   public void loadImage() {
      // TextUtils.isEmpty treats both a null and an empty URL as missing, so either one leads to
      // the failure message.
      if(TextUtils.isEmpty(this.imageUrl)) {
         if(this.view != null) {
            ((ImageViewerView)this.view).showMessage(this.resources.getStringOrFallback(R.string.fail_load_image, this.settings.isStorageWritable()));
            ((ImageViewerView)this.view).hideLoadingAndError();
         }
      } else if(this.view != null) {
         ((ImageViewerView)this.view).showImage(this.imageUrl);
      }

   }

   @Override
   public void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
   }
}
