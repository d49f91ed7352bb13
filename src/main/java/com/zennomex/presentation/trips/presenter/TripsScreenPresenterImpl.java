/*
 * Decides what the trips dialog shows when the screen starts. On the first start with a view
 * attached, it takes the first list of order ids the service emits. On the main thread it
 * dismisses the dialog and, if any ids exist, asks the view for trip action 1. screenInitialized
 * records that this ran and survives recreation through the state saver, so later starts only
 * dismiss the dialog.
 */
package com.zennomex.presentation.trips.presenter;

import com.zennomex.domain.order.OrderService;
import com.zennomex.mvp.BasePresenter;
import com.zennomex.presentation.trips.content.TripsDialogView;
import com.evernote.android.state.State;

public class TripsScreenPresenterImpl extends BasePresenter<TripsDialogView> implements TripsScreenPresenter {

    private final OrderService orderInteractor;

    @State
    boolean screenInitialized;

    public TripsScreenPresenterImpl(OrderService orderInteractor) {
        this.orderInteractor = orderInteractor;
    }

    @Override
    public void start() {
        if (view != null) {
            // The flag is set only after a successful emission; on error it stays false and the
            // next start tries again.
            if (!screenInitialized) {
                orderInteractor
                        .observeOrderIds()
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .firstOrError()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe((orders) -> {
                            if (view != null) {
                                view.onDialogDismissed();
                                if (!orders.isEmpty()) {
                                   view.onTripAction(1);
                                }
                            }
                            screenInitialized = true;
                        }, timber.log.Timber::e);

            } else {
                view.onDialogDismissed();
            }
        }
    }
}
