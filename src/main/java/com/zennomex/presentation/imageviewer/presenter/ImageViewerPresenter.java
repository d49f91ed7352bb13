/*
 * Presenter contract for the image viewer: setImageUrl stores the URL, and loadImage pushes it to
 * the attached view.
 */
package com.zennomex.presentation.imageviewer.presenter;

import com.zennomex.mvp.PresenterContract;
import com.zennomex.presentation.imageviewer.view.ImageViewerView;

public interface ImageViewerPresenter extends PresenterContract<ImageViewerView> {
   void loadImage();

   void setImageUrl(String imageUrl);
}
