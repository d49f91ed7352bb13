/*
 * Defines the contract the tracking-order presenter uses to drive its screen. It sets visibility
 * and text of panel items, drives the search progress bar, pulse and title blink, and opens other
 * screens. TrackingOrderFragment implements it, and the presenter attaches to it in onViewCreated.
 * countTitleLines is the only method that returns a value; it reports how many lines a title would
 * take.
 */
package com.zennomex.presentation.main.mainfragment.trackingorder.view;

import com.zennomex.mvp.BaseView;
import com.zennomex.entity.PanelState;
import com.zennomex.presentation.entity.EditEntranceData;
import com.zennomex.presentation.main.mainfragment.presenter.finddriver.progress.FindingDriverProgressBarDataForView;

public interface TrackingOrderView extends BaseView {
    void showProgress();

    void setTitleVisible(boolean visible);

    void updateProgress(FindingDriverProgressBarDataForView viewData);

    void resetProgress();

    void showSnackbar(int messageResId);

    void setCallLoading(boolean loading);

    void setDriverLayoutVisible(boolean visible);

    void stopBlink();

    void startProgressPulse();

    void showDriverSearching();

    void scrollToSummary();

    void stopProgressPulse();

    /**
     * In the fragment, this flag sets both the switch's checked state and the icon tint, not
     * visibility.
     */
    void updateGeoStreaming(boolean visible);

    void hideSubTitle();

    int countTitleLines(String title);

    void startBlink();

    void setMainButtonsVisible(boolean visible);

    void setCarInfo(String title, CharSequence carNumber, String carRegion, boolean yellowNumber);

    void setChangePaymentVisible(boolean visible);

    void setUnreadMessagesCount(int unreadMessagesCount);

    void setChatItemVisible(boolean visible);

    void openReferral(String orderId);

    void openDriverChat(String orderId);

    void setChangeEntranceVisible(boolean visible);

    /**
     * Redeclares BaseView's showMessage so it is part of this contract.
     */
    @Override
    void showMessage(String status2);

    void setCancelOrderVisible(boolean visible);

    void hideProgress();

    void openEditEntrance(EditEntranceData parcel);

    void setFindingDriverTitle(String text);

    void setChangeRouteVisible(boolean visible);

    void resetMainButtons();

    void openTrackingDetails(String orderId);

    /**
     * The fragment hides the whole button panel only when all three states are HIDDEN.
     */
    void setButtonStates(PanelState callButtonState, PanelState orderButtonState, PanelState chatButtonState);

    void setTitle(String title);

    void setFindingDriverTitleVisible(boolean visible);

    void setSubTitle(String text);

    void setGeoStreamingItemVisible(boolean visible);
}
