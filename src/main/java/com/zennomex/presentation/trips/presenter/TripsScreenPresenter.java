/*
 * Presenter contract for the trips dialog screen; start is its only operation.
 */
package com.zennomex.presentation.trips.presenter;

import com.zennomex.mvp.PresenterContract;
import com.zennomex.presentation.trips.content.TripsDialogView;

public interface TripsScreenPresenter extends PresenterContract<TripsDialogView> {
    void start();
}
