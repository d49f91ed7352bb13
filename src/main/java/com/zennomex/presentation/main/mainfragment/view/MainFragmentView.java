/*
 * Lists everything MainPresenter may ask of the main screen: showing and dismissing dialogs,
 * animating the network panel, the scrim and the combo button, updating order and referral
 * widgets, and opening other screens. MainFragment implements all of it on top of BaseView.
 */
package com.zennomex.presentation.main.mainfragment.view;

import com.zennomex.entity.OrderButtonSettings;
import com.zennomex.mvp.BaseView;
import com.zennomex.presentation.entity.OrderFinishedData;
import com.zennomex.presentation.entity.SearchAddressArgs;
import com.zennomex.presentation.main.mainfragment.paidcancellation.PaidCancellationArgs;
import com.zennomex.presentation.ordercanceled.OrderCanceledArgs;

public interface MainFragmentView extends BaseView {
    void dismissCancelOrderDialog();

    void clearScheduledOrder();

    /**
     * Finds the driver-not-found dialog by its tag, not through the tracked dialog.
     */
    void dismissDriverNotFoundDialog();

    AppNotificationContainer getAppNotificationContainer();

    PriceDropController getPriceDropView();

    void hideComboButton();

    void openAuth();

    /**
     * With reconnected true, MainFragment waits before sliding the panel away.
     */
    void hideNetworkInfoPanel(boolean reconnected);

    void onBackPressed();

    void openAddressPicker(SearchAddressArgs searchAddressArgs);

    void openOrders();

    void openReferral(String referralText);

    void openTrips();

    void setMenuButtonIcon(int iconId);

    /**
     * Sets the panel's color and text; onlyProgress decides whether the panel accepts taps.
     */
    void setNetworkInfoPanel(String text, int color, boolean onlyProgress);

    void setOrdersBadgeActive(boolean isActive);

    void setReferralVisibility(boolean isReferralVisible, boolean isBadgeVisible);

    void setScrimAlpha(float alpha);

    void setScrimVisible(boolean visible);

    void showBetterCarClassDialog();

    void showCancelOrderDialog(String title, String message, String confirmText, String rejectText);

    /**
     * isNewOrder adds a delay and a slide-in animation in MainFragment.
     */
    void showComboButton(boolean withText, String comboIntroText, boolean isNewOrder);

    void showDriverNotFoundDialog();

    void showDriversBusyDialog(String title, String message);

    @Override
    void showMessage(String message);

    void showNetworkInfoPanel();

    void showNotification(String url, String okBtnTitle);

    void showOrderCanceled(OrderCanceledArgs orderCanceledArgs);

    void showOrderCreationError(String message);

    void showOrderFinished(OrderFinishedData orderFinishedData);

    void showOrderStatus(OrderButtonSettings orderButtonSettings);

    void showPaidCancellation(PaidCancellationArgs paidCancellationArgs);

    void showProlongateErrorDialog(String message);

    void showScheduledOrder(String address, String formattedDateTime);

    void showSnackbar(int messageResId);
}
