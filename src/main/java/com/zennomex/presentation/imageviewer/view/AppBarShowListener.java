/*
 * Animator listener that makes the image viewer's app bar visible as the show animation starts, so
 * the bar is seen sliding back in.
 */
package com.zennomex.presentation.imageviewer.view;

import android.animation.Animator;

import com.zennomex.navigation.AnimatorListenerAdapter2;

class AppBarShowListener extends AnimatorListenerAdapter2 {
   final ImageViewerActivity activity;

   AppBarShowListener(ImageViewerActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAnimationStart(Animator animator) {
      this.activity.appBar.setVisibility(0);
   }
}
