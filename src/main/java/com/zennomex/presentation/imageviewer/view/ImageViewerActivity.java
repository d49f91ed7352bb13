/*
 * Full-screen activity that shows one image by URL. On a fresh start, onCreate reads the URL from
 * the launching intent and passes it to the injected presenter. onStart attaches the presenter and
 * calls loadImage, which calls back into showImage or hideLoadingAndError. Picasso loads the image
 * into a PhotoView, with a progress bar and a retry button that repeats loadImage, and tapping the
 * image slides the app bar away or back.
 */
package com.zennomex.presentation.imageviewer.view;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zennomex.di.ComponentProvider;
import com.zennomex.presentation.imageviewer.presenter.ImageViewerPresenter;
import com.zennomex.ui.BaseActivity;
import com.zennomex.util.ProgressBarTintKt;
import com.zennomex.util.ToolbarKt;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import pro.taxi777.Taxi777.R;
import timber.log.Timber;

public class ImageViewerActivity extends BaseActivity implements ImageViewerView {
   AppBarLayout appBar;
   private Button errorButton;
   private TextView errorTextView;
   private PhotoView imageView;
   private ProgressBar progressBar;
   ImageViewerPresenter presenter;
   Picasso picasso;

   /**
    * The values are Android View visibility constants: 0 is visible and 4 is invisible. Both
    * branches hide the error text and retry button, so showing progress also clears an earlier
    * error.
    */
   private void showProgress(boolean show) {
      ProgressBar bar = this.progressBar;
      byte visibility;
      if(show) {
         visibility = 0;
      } else {
         visibility = 4;
      }

      bar.setVisibility(visibility);
      this.errorTextView.setVisibility(4);
      this.errorButton.setVisibility(4);
   }

   @Override
   public void hideLoadingAndError() {
      this.progressBar.setVisibility(4);
      this.errorTextView.setVisibility(4);
      this.errorButton.setVisibility(4);
   }

   /**
    * The progress bar shows until a callback runs: success hides it, and an error hides it and
    * shows the error views.
    */
   @Override
   public void showImage(final String imageUrl) {
      this.showProgress(true);
      this.picasso.load(imageUrl).into(this.imageView, new Callback() {
         @Override
         public void onError() {
            Timber.d("Loading error: %s", imageUrl);
            // On failure the progress bar becomes invisible (4), and the error text and retry
            // button become visible (0).
            ImageViewerActivity.this.progressBar.setVisibility(4);
            ImageViewerActivity.this.errorTextView.setVisibility(0);
            ImageViewerActivity.this.errorButton.setVisibility(0);
         }

         @Override
         public void onSuccess() {
            Timber.d("Loading success: %s", imageUrl);
            ImageViewerActivity.this.showProgress(false);
         }
      });
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_image_viewer);
      // Injection has to happen here, because the next lines already use the presenter.
      ComponentProvider.INSTANCE.getImageViewerComponent().injectImageViewer(this);
      // On a restore the intent is not read again, and the URL is left to the state the presenter
      // gets through attach in onStart.
      if(savedInstanceState == null) {
         String imageUrl = this.getIntent().getStringExtra("extra_image_url");
         this.presenter.setImageUrl(imageUrl);
      }

      this.getWindow().setBackgroundDrawable(null);
      Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
      toolbar.setTitle(R.string.photo);
      ToolbarKt.attachToolbar(this, toolbar, true);
      // Keep the toolbar below the status bar
      ViewCompat.setOnApplyWindowInsetsListener(this.findViewById(android.R.id.content), (view, insets) -> {
         // The top system inset becomes the toolbar's top padding, and consuming the insets stops
         // them from being applied again further down.
         toolbar.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
         return insets.consumeSystemWindowInsets();
      });
      ActionBar supportActionBar = this.getSupportActionBar();
      if(supportActionBar != null) {
         supportActionBar.setHomeAsUpIndicator(R.drawable.ic_close_white);
      }

      this.appBar = (AppBarLayout)this.findViewById(R.id.appbar);
      this.imageView = (PhotoView)this.findViewById(R.id.image);
      this.errorTextView = (TextView)this.findViewById(R.id.fail_text);
      this.errorButton = (Button)this.findViewById(R.id.retry_btn);
      // The assignment inside the call stores the progress bar in its field before the bar is
      // tinted white.
      ProgressBarTintKt.tintProgressBar(this.progressBar = (ProgressBar)this.findViewById(R.id.loading_progress_bar), R.color.white);
      // Tapping the image toggles the app bar
      this.imageView.setOnClickListener(view -> {
         if(this.appBar.getVisibility() == 0) {
            // Hiding moves the bar up by its full height over 200 ms on an accelerating curve. The
            // listener then sets it GONE, and that is the visibility this check reads on the next
            // tap.
            this.appBar.animate().translationY(-this.appBar.getHeight()).setDuration(200L)
                  .setInterpolator(new AccelerateInterpolator(2.0F)).setListener(new AppBarHideListener(this));
         } else {
            // Showing resets the translation to zero on a decelerating curve, and the listener
            // makes the bar visible as the animation starts.
            this.appBar.animate().translationY(0.0F).setDuration(200L).setInterpolator(new DecelerateInterpolator(2.0F))
                  .setListener(new AppBarShowListener(this));
         }
      });
      // Retry goes back through the presenter, so an empty URL still produces the failure message
      // instead of a load attempt.
      this.errorButton.setOnClickListener(view -> this.presenter.loadImage());
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Releases the image viewer component that onCreate obtained for injection.
      ComponentProvider.INSTANCE.clearImageViewerComponent();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      boolean handled;
      // Only the toolbar's up button, drawn as a close icon, finishes the activity; any other item
      // goes to the default handling.
      if(item.getItemId() != android.R.id.home) {
         handled = super.onOptionsItemSelected(item);
      } else {
         this.finish();
         handled = true;
      }

      return handled;
   }

   @Override
   protected void onPause() {
      // The shared state bundle is cleared first, so only what the presenter saves now is kept.
      this.presenterState.clear();
      this.presenter.saveState(this.presenterState);
      super.onPause();
   }

   @Override
   protected void onStart() {
      super.onStart();
      this.presenter.attach(this, this.savedPresenterState);
      // loadImage runs on every start, so coming back to the activity loads the image again.
      this.presenter.loadImage();
   }

   @Override
   protected void onStop() {
      super.onStop();
      // Detaching here pairs with the attach in onStart.
      this.presenter.detach(this);
   }
}
