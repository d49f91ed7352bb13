/*
 * View side of the image viewer, implemented by ImageViewerActivity and driven by the presenter's
 * loadImage.
 */
package com.zennomex.presentation.imageviewer.view;

import com.zennomex.mvp.BaseView;

public interface ImageViewerView extends BaseView {
   void hideLoadingAndError();

   void showImage(String imageUrl);
}
