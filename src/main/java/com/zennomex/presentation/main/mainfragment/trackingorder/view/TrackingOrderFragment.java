/*
 * Shows the live state of a tracked order in a panel: driver-search progress, title and subtitle,
 * car and plate details, the unread chat badge, the geo streaming toggle and a set of action
 * items. The view is passive. The presenter pushes state in through the TrackingOrderView methods,
 * and every click listener hands the user action back to the presenter. onCreate injects
 * dependencies from the hosting MainActivity's component. onCreateView finds the views and builds
 * the animators, and the view methods depend on those fields. The presenter is attached in
 * onViewCreated and detached in onDestroyView, and onStart and onStop forward to its second and
 * first actions.
 */
package com.zennomex.presentation.main.mainfragment.trackingorder.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.zennomex.mvp.BaseFragment;
import com.zennomex.util2.StringUtils;
import com.zennomex.entity.PanelState;
import com.zennomex.presentation.driverchat.view.DriverChatActivity;
import com.zennomex.presentation.entity.EditEntranceData;
import com.zennomex.presentation.entrance.EntranceActivity;
import com.zennomex.presentation.main.MainActivity;
import com.zennomex.presentation.main.mainfragment.presenter.finddriver.progress.FindingDriverProgressBarDataForView;
import com.zennomex.presentation.main.mainfragment.trackingorder.presenter.TrackingOrderPresenter;
import com.zennomex.presentation.referral.ReferralActivity;
import com.zennomex.presentation.trackingorderdetails.TrackingOrderDetailsActivity;
import com.zennomex.ui.view.FadeAnimator;
import com.zennomex.ui.view.MainBsButtons;
import com.zennomex.ui.view.animatedprogressbar.AnimatedProgressBar;
import com.zennomex.util.DimenUtils;
import com.zennomex.util.ResourceProvider;
import com.zennomex.util.TintDrawableKt;
import com.zennomex.util.ViewExtensionsKt;
import com.google.android.material.snackbar.Snackbar;

import pro.taxi777.Taxi777.R;

public class TrackingOrderFragment extends BaseFragment implements TrackingOrderView {
    /**
     * These two fields are package-private so that TrackingOrderFragmentBinder can assign them.
     * The injection requested in onCreate must fill them before onCreateView wires listeners that
     * call the presenter.
     */
    ResourceProvider resourceManager;
    TrackingOrderPresenter presenter;

    private MainBsButtons mainButtons;
    private AnimatedProgressBar progressBar;
    private TextView titleView;
    private TextView subTitle;
    private TextView findingDriverTitle;
    private TextView carTitle;
    private View carNumberLayout;
    private TextView carNumber;
    private TextView carRegion;

    private View driverLayout;
    private View carStub;
    private View carNumberStub;

    private View changeRouteItem;
    private View chatWithDriverItem;
    private TextView chatMessagesCount;
    private NestedScrollView scrollContainer;
    private View referralItem;
    private View changePaymentItem;
    private View changeEntranceItem;
    private View cancelOrderItem;
    private View aboutTripInfoItem;
    private View geoStreamingItem;
    private ImageView geoStreamingIcon;
    private SwitchCompat geoStreamingSwitch;

    /**
     * Drives the alpha of both placeholder stubs while a driver is being searched for.
     */
    private FadeAnimator stubFader;
    /**
     * Blinks the title's alpha. It is built in onCreateView and runs only between startBlink and
     * stopBlink.
     */
    private ValueAnimator blinkAnimator;

    /**
     * Treats the stubs and the real car title and plate as exclusive pairs, so exactly one of the
     * two is visible. The fader runs only while the stubs are shown.
     */
    private void setDriverSearchingState(boolean isSearching) {
        ViewExtensionsKt.changeVisibilityIfNeed(carStub, isSearching);
        ViewExtensionsKt.changeVisibilityIfNeed(carNumberStub, isSearching);
        ViewExtensionsKt.changeVisibilityIfNeed(carTitle, !isSearching);
        ViewExtensionsKt.changeVisibilityIfNeed(carNumberLayout, !isSearching);
        if (isSearching) {
            stubFader.start();
        } else {
            stubFader.stop();
        }
    }

    @Override
    public void showProgress() {
        ViewExtensionsKt.changeVisibilityIfNeed(progressBar, true);
    }

    @Override
    public void setTitleVisible(boolean stateVisible) {
        ViewExtensionsKt.changeVisibilityIfNeed(titleView, stateVisible);
    }

    @Override
    public void setGeoStreamingItemVisible(boolean visible) {
        ViewExtensionsKt.changeVisibilityIfNeed(geoStreamingItem, visible);
    }

    @Override
    public void updateProgress(FindingDriverProgressBarDataForView progressData) {
        // The data object decides between an animated move over its own duration and an instant
        // jump.
        if (progressData.getWithAnimation()) {
            progressBar.setProgressAnimated(progressData.getProgress(), progressData.getDuration());
        } else {
            progressBar.setProgress(progressData.getProgress());
        }
    }

    @Override
    public void resetProgress() {
        progressBar.reset();
    }

    @Override
    public void showSnackbar(int textId) {
        // getView is null before onCreateView and after onDestroyView, and a Snackbar needs a view
        // to anchor to, so the message is dropped in those periods.
        if (getView() != null) {
            Snackbar.make(getView(), textId, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void setCallLoading(boolean callLoading) {
        mainButtons.setCallLoading(callLoading);
    }

    @Override
    public void setDriverLayoutVisible(boolean driverLayoutVisible) {
        ViewExtensionsKt.changeVisibilityIfNeed(driverLayout, driverLayoutVisible);
    }

    @Override
    public void stopBlink() {
        // cancel stops the repeating animation at its current alpha. end then applies the final
        // keyframe value of 1, so the title is not left faded.
        blinkAnimator.cancel();
        blinkAnimator.end();
    }

    @Override
    public void startProgressPulse() {
        progressBar.startShimmer();
    }

    @Override
    public void showDriverSearching() {
        setDriverSearchingState(true);
    }

    @Override
    public void scrollToSummary() {
        // Posting defers the scroll until the pending layout pass has run, so fullScroll sees the
        // current content. FOCUS_UP scrolls to the top.
        scrollContainer.post(() -> scrollContainer.fullScroll(View.FOCUS_UP));
    }

    @Override
    public void stopProgressPulse() {
        progressBar.stopShimmer();
    }

    @Override
    public void updateGeoStreaming(boolean streamingEnabled) {
        // The switch only mirrors the requested state. User taps reach the presenter through the
        // switch's parent, not through this method.
        if (geoStreamingSwitch.isChecked() != streamingEnabled) {
            geoStreamingSwitch.setChecked(streamingEnabled);
        }

        // The icon is tinted with the enabled colour when streaming is on, and with the grey
        // colour otherwise.
        int resId;
        if (streamingEnabled) {
            resId = R.color.follow_me_enabled_color;
        } else {
            resId = R.color.color_b2b2b2;
        }
        geoStreamingIcon.setImageDrawable(
                TintDrawableKt.tintDrawable(
                        resourceManager.getDrawable(R.drawable.ic_geo_streaming),
                        resourceManager.getColor(resId),
                        true
                )
        );
    }

    @Override
    public void hideSubTitle() {
        ViewExtensionsKt.changeVisibilityIfNeed(subTitle, false);
    }

    // Estimates how many lines the text takes in the car title's available width.
    @Override
    public int countTitleLines(String status) {
        // A null status counts as a single line.
        if (status == null) {
            return 1;
        }
        Rect textBounds = new Rect();
        carTitle.getPaint().getTextBounds(status, 0, status.length(), textBounds);
        // Measures the text's pixel width with the title's own paint. It divides that width by the
        // screen width minus both title margins and rounds up. Because it uses the screen width
        // rather than the view's measured width, it does not depend on carTitle having been laid
        // out.
        return (int) Math.ceil(
                textBounds.width() / (DimenUtils.getScreenSize(carTitle.getContext()).x
                        - resourceManager.getDimension(R.dimen.main_bs_car_title_left_margin)
                        - resourceManager.getDimension(R.dimen.main_bs_car_title_right_margin)));
    }

    @Override
    protected void savePresenterState(Bundle outState) {
        presenter.saveState(outState);
    }

    @Override
    public void startBlink() {
        blinkAnimator.start();
    }

    @Override
    public void setMainButtonsVisible(boolean visible) {
        ViewExtensionsKt.changeVisibilityIfNeed(mainButtons, visible);
    }

    @Override
    public void setCarInfo(String carTitle, CharSequence carNumber, String carRegion, boolean yellowCarNumber) {
        // The plate background is chosen by yellowCarNumber. Leaving the searching state
        // afterwards hides the stubs and stops their fader, so the real data is what shows.
        this.carTitle.setText(carTitle);

        Drawable carNumberBg = resourceManager.getDrawable(yellowCarNumber
                ? R.drawable.yellow_car_number_bg
                : R.drawable.common_car_number_bg);
        carNumberLayout.setBackground(carNumberBg);

        this.carNumber.setText(carNumber);
        this.carRegion.setText(carRegion);
        setDriverSearchingState(false);
    }

    @Override
    public void setChangePaymentVisible(boolean visible) {
        ViewExtensionsKt.changeVisibilityIfNeed(changePaymentItem, visible);
    }

    @Override
    public void setUnreadMessagesCount(int unreadMessagesCount) {
        // The main buttons receive every count, including zero. The separate badge below is shown
        // only for positive counts.
        mainButtons.setUnreadMessagesCount(unreadMessagesCount);

        if (unreadMessagesCount > 0) {
            ViewExtensionsKt.changeVisibilityIfNeed(chatMessagesCount, true);
            int maxCountToDisplay = 99;
            // The count is formatted by StringUtils.formatWithPlus against a cap of 99.
            chatMessagesCount.setText(StringUtils.formatWithPlus(unreadMessagesCount, maxCountToDisplay));
        } else {
            ViewExtensionsKt.changeVisibilityIfNeed(chatMessagesCount, false);
        }
    }

    @Override
    public void setChatItemVisible(boolean visible) {
        ViewExtensionsKt.changeVisibilityIfNeed(chatWithDriverItem, visible);
    }

    @Override
    public void openReferral(String orderId) {
        FragmentActivity activity = getActivity();
        // getActivity returns null while the fragment is detached. In that case the request is
        // skipped without navigating.
        if (activity != null) {
            startActivity(ReferralActivity.newIntent(activity, orderId, false));
        }
    }

    @Override
    public void openDriverChat(String orderId) {
        Activity activity = getActivity();
        if (activity != null) {
            startActivity(DriverChatActivity.newIntent(activity, orderId));
            // The transition override is applied right after startActivity so the chat screen
            // slides up from the bottom.
            activity.overridePendingTransition(R.anim.slide_enter_from_bottom, R.anim.slide_exit_to_bottom);
        }
    }

    @Override
    public void setChangeEntranceVisible(boolean visible) {
        ViewExtensionsKt.changeVisibilityIfNeed(changeEntranceItem, visible);
    }

    @Override
    public void setCancelOrderVisible(boolean visible) {
        ViewExtensionsKt.changeVisibilityIfNeed(cancelOrderItem, visible);
    }

    @Override
    public void hideProgress() {
        ViewExtensionsKt.changeVisibilityIfNeed(progressBar, false);
    }

    @Override
    public void openEditEntrance(EditEntranceData editEntranceData) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, EntranceActivity.class);
            // This extra key and request code 11 must match the ones read back in
            // onActivityResult.
            intent.putExtra("extra_change_order_data", editEntranceData);
            startActivityForResult(intent, 11);
            activity.overridePendingTransition(R.anim.slide_enter_from_bottom, android.R.anim.fade_out);
        }
    }

    @Override
    public void setFindingDriverTitle(String text) {
        findingDriverTitle.setText(text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 11: {
                // A cancelled result, or one without data, leaves the order unchanged. Any other
                // request code goes to the superclass.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    EditEntranceData editEntranceData = data.getParcelableExtra(
                            "extra_change_order_data");
                    presenter.onEntranceChanged(editEntranceData);
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainActivity) requireActivity()).getActivityComponent().injectTrackingOrder(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_bs_tracking_order, container, false);

        scrollContainer = root.findViewById(R.id.scroll_container);

        changePaymentItem = root.findViewById(R.id.tracking_change_payment_item);
        changePaymentItem.setOnClickListener(v -> presenter.onPaymentClick());

        changeRouteItem = root.findViewById(R.id.tracking_change_route_item);
        changeRouteItem.setOnClickListener(v -> presenter.onRouteClick());

        referralItem = root.findViewById(R.id.tracking_referral_item);
        referralItem.setOnClickListener(v -> presenter.onReferralClick());

        aboutTripInfoItem = root.findViewById(R.id.tracking_about_trip_info_item);
        aboutTripInfoItem.setOnClickListener(v -> presenter.onTrackingDetailsClick());

        geoStreamingItem = root.findViewById(R.id.tracking_geo_streaming_item);
        geoStreamingIcon = root.findViewById(R.id.tracking_geo_streaming_icon);
        geoStreamingSwitch = root.findViewById(R.id.tracking_geo_streaming_switch);
        View geoStreamingSwitchParent = root.findViewById(R.id.tracking_geo_streaming_switch_parent);
        // The parent row takes the click and asks for the opposite of the switch's current state.
        // For example, a checked switch sends false, and the switch changes only when
        // updateGeoStreaming is called.
        geoStreamingSwitchParent
                .setOnClickListener(v -> presenter.onGeoStreamingClick(!geoStreamingSwitch.isChecked()));

        chatWithDriverItem = root.findViewById(R.id.tracking_chat_with_driver_item);
        chatWithDriverItem.setOnClickListener(v -> presenter.onChatClick());
        chatMessagesCount = root.findViewById(R.id.tracking_chat_with_driver_messages_count);

        cancelOrderItem = root.findViewById(R.id.tracking_cancel_order_item);
        cancelOrderItem.setOnClickListener(v -> presenter.onCancelOrderClick());

        changeEntranceItem = root.findViewById(R.id.tracking_change_entrance_item);
        changeEntranceItem.setOnClickListener(v -> presenter.onEditEntranceClick());

        titleView = root.findViewById(R.id.tracking_title);
        findingDriverTitle = root.findViewById(R.id.finding_driver_title);
        subTitle = root.findViewById(R.id.tracking_sub_title);
        driverLayout = root.findViewById(R.id.tracking_driver_layout);
        carTitle = root.findViewById(R.id.tracking_car_title);
        carNumberLayout = root.findViewById(R.id.tracking_car_number_layout);
        carNumber = root.findViewById(R.id.tracking_car_number);
        carRegion = root.findViewById(R.id.tracking_car_region);
        carNumberStub = root.findViewById(R.id.tracking_car_number_stub);
        carStub = root.findViewById(R.id.tracking_car_stub);

        mainButtons = root.findViewById(R.id.tracking_main_bs_buttons);
        // A long press on the call button copies the driver's phone number. The chat button and
        // the chat list item both lead to presenter.onChatClick.
        mainButtons.setButtonsClickListener(new MainBsButtons.ButtonsClickListener() {
            @Override
            public void onCallClick() {
                presenter.onCallDriverClick();
            }

            @Override
            public void onCallLongClick() {
                presenter.onCopyDriverPhoneClick();
            }

            @Override
            public void onCameOutClick() {
                presenter.onCameOutClick();
            }

            @Override
            public void onChatClick() {
                presenter.onChatClick();
            }
        });

        // Pulses the placeholder stubs while the driver is being searched
        stubFader = new FadeAnimator();
        // Both stubs get the same alpha on each frame, so they pulse together.
        stubFader.setUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            carNumberStub.setAlpha(value);
            carStub.setAlpha(value);
        });

        // Each 800 ms cycle moves the alpha 1 → 0.2 → 1 and repeats without end. It is not started
        // here.
        blinkAnimator = (ValueAnimator) ObjectAnimator.ofFloat(titleView, View.ALPHA, 1, 0.2f, 1);
        blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
        blinkAnimator.setDuration(800);
        blinkAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        progressBar = root.findViewById(R.id.finding_driver_progress_bar);
        // Each progress value the bar reports is handed to the presenter.
        progressBar.setListener(($, progress) -> presenter.setLastFindingDriverProgressBarValue(progress));

        return root;
    }

    @Override
    public void onDestroyView() {
        // The progress listener is cleared and the fader stopped before the presenter is detached,
        // so no bar callback or animation frame touches views that are being destroyed.
        progressBar.clearListener();
        stubFader.stop();
        presenter.detach(this);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.performSecondAction();
    }

    @Override
    public void onStop() {
        // Stops the endless blink while the fragment is not visible and restores full title
        // opacity before the presenter's first action runs.
        stopBlink();
        presenter.performFirstAction();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // savedPresenterState comes from BaseFragment. It holds what savePresenterState wrote
        // through presenter.saveState.
        presenter.attach(this, savedPresenterState);
    }

    @Override
    public void setChangeRouteVisible(boolean visible) {
        ViewExtensionsKt.changeVisibilityIfNeed(changeRouteItem, visible);
    }

    @Override
    public void resetMainButtons() {
        mainButtons.resetToDefault();
    }

    @Override
    public void openTrackingDetails(String parkId) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            startActivity(TrackingOrderDetailsActivity.createIntent(activity, parkId));
        }
    }

    @Override
    public void setButtonStates(PanelState callButtonState, PanelState orderButtonState, PanelState chatButtonState) {
        // The panel stays visible while at least one button is not HIDDEN. For example, HIDDEN,
        // HIDDEN and any other state for chat keeps it shown.
        ViewExtensionsKt.changeVisibilityIfNeed(mainButtons, callButtonState != PanelState.HIDDEN ||
                orderButtonState != PanelState.HIDDEN || chatButtonState != PanelState.HIDDEN);
        mainButtons.setDriverStates(callButtonState, orderButtonState, chatButtonState);
    }

    @Override
    public void setTitle(String text) {
        titleView.setText(text);
    }

    @Override
    public void setFindingDriverTitleVisible(boolean visible) {
        ViewExtensionsKt.changeVisibilityIfNeed(findingDriverTitle, visible);
    }

    @Override
    public void setSubTitle(String text) {
        ViewExtensionsKt.showIfNotBlank(subTitle, text);
    }
}
