/*
 * Declares the actions the order-addresses screen forwards to its presenter: taps on pick-up,
 * drop-off and entrance, results coming back from address search and entrance editing, resume and
 * retry, clearing drop-offs, and main-screen state changes.
 */
package com.zennomex.presentation.main.mainfragment.orderaddresses.presenter;

import com.zennomex.presentation.entity.EditEntranceData;
import com.zennomex.presentation.entity.SearchAddressResult;
import com.zennomex.presentation.main.MainScreenState;
import com.zennomex.presentation.main.mainfragment.orderaddresses.view.OrderAddressesView;
import com.zennomex.mvp.PresenterContract;

public interface OrderAddressesPresenter extends PresenterContract<OrderAddressesView> {
    void showEditEntrance();

    void refreshOnResume();

    void onDropOffCleared();

    void onSearchAddressResult(SearchAddressResult result);

    void onDropOffClick();

    void onScreenChanged(MainScreenState state);

    void onRetry();

    void onPickUpClick();

    void onEntranceChanged(EditEntranceData data);
}
