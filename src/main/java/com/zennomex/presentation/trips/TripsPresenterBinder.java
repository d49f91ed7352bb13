/*
 * Sets the activity's public presenter field, which onStart later attaches and starts.
 */
package com.zennomex.presentation.trips;

import com.zennomex.presentation.trips.presenter.TripsScreenPresenter;

public final class TripsPresenterBinder {

  public static void injectPresenter(TripsActivity instance, TripsScreenPresenter presenter) {

    // Inject presenter to Activity
    instance.presenter = presenter;
  }
}
