/*
 * Animator listener that sets the image viewer's app bar to GONE once the hide animation ends, so
 * the bar stops taking touches.
 */
package com.zennomex.presentation.imageviewer.view;

import android.animation.Animator;

import com.zennomex.navigation.AnimatorListenerAdapter2;

class AppBarHideListener extends AnimatorListenerAdapter2 {
   final ImageViewerActivity activity;

   AppBarHideListener(ImageViewerActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      this.activity.appBar.setVisibility(8);
   }
}
