/*
 * Drives the main map screen as a passive view for MainPresenter: it forwards taps, lifecycle
 * events and dialog answers to the presenter, and the presenter calls back through
 * MainFragmentView to change widgets, show dialogs or open other screens. The fragment is injected
 * in onCreate and its views are bound in onCreateView. The presenter is attached in onViewCreated
 * and detached in onDestroyView, so presenter calls are expected between those two points. A
 * window-insets listener and a one-shot global layout listener work together to park the network
 * info panel just above the top edge. Each info dialog goes through the single currentDialog
 * field, and its button callbacks return here keyed by tag.
 */
package com.zennomex.presentation.main.mainfragment.view;

import androidx.core.view.ViewCompat;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import timber.log.Timber;
import viewanimator.ViewAnimatorBuilder;

import com.zennomex.entity.OrderButtonSettings;
import com.zennomex.mvp.BaseFragment;
import com.zennomex.presentation.addresspicker.AddressPickerActivity;
import com.zennomex.presentation.common.bs.BottomSheetManager;
import com.zennomex.presentation.entity.OrderFinishedData;
import com.zennomex.presentation.entity.SearchAddressArgs;
import com.zennomex.presentation.entity.SearchAddressResult;
import com.zennomex.presentation.main.MainActivity;
import com.zennomex.presentation.main.mainfragment.paidcancellation.PaidCancellationArgs;
import com.zennomex.presentation.main.mainfragment.presenter.MainPresenter;
import com.zennomex.presentation.ordercanceled.OrderCanceledActivity;
import com.zennomex.presentation.ordercanceled.OrderCanceledArgs;
import com.zennomex.presentation.orderfinished.OrderFinishedActivity;
import com.zennomex.presentation.orders.OrdersScreenActivity;
import com.zennomex.presentation.referral.ReferralActivity;
import com.zennomex.presentation.trips.TripsActivity;
import com.zennomex.ui.dialog.BaseDialogFragment;
import com.zennomex.ui.dialog.InfoDialogFragment;
import com.zennomex.ui.view.TopContainerBehavior;
import com.zennomex.util.ChromeTabLauncherKt;
import com.zennomex.util.DialogUtils;
import com.zennomex.util.ResourceProvider;
import com.zennomex.util.ViewExtensionsKt;
import com.zennomex.navigation.AnimatorListenerAdapter2;
import com.zennomex.navigation.DebouncedClickListener;
import com.zennomex.util2.ClientInfoUtils;
import com.google.android.material.snackbar.Snackbar;

import pro.taxi777.Taxi777.R;

public class MainFragment extends BaseFragment
        implements MainFragmentView, InfoDialogFragment.InfoDialogListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Becomes true once the insets listener has run; onGlobalLayout then keeps the inset-based
     * offset instead of overwriting it.
     */
    private boolean topOffsetSet;
    /**
     * Left package-visible because MainFragmentInjector, in the same package, assigns it directly;
     * the same holds for presenter and resourceProvider.
     */
    BottomSheetManager bottomSheetPresenter;
    private FrameLayout comboButtonContainer;
    private LinearLayout comboButton;
    private TextView comboText;
    /**
     * The info dialog most recently shown by a show*Dialog method, replaced on each show and
     * cleared by onDismissed.
     */
    private InfoDialogFragment currentDialog;
    private View networkInfoPanel;
    private TextView networkInfoPanelText;
    /**
     * How far the panel is moved upward while hidden: panel height plus status bar inset, e.g. 40
     * px + 24 px = 64, giving translationY -64.
     */
    private int networkInfoPanelOffset;
    private View ordersButtonAddIcon;
    private TextView ordersButtonBadge;
    private TextView ordersButtonLabel;
    private View ordersButton;
    private View referralButton;
    private View referralButtonBadge;
    private PriceDropController priceDropView;
    MainPresenter presenter;
    ResourceProvider resourceProvider;
    private TextView scheduledOrderAddress;
    private View scheduledOrderPanel;
    private TextView scheduledOrderTime;
    private AppCompatImageButton menuButton;
    private AppNotificationContainer appNotificationContainer;
    private View topLayoutsContainer;
    private View screenScrim;

    /**
     * The host activity must implement this; onAttach enforces it and onBackPressed delegates to
     * it.
     */
    public interface BackPressable {
        void navigateBack();
    }

    /**
     * Every dismissal clears currentDialog, whatever its tag, but only the cancel-order dialog's
     * dismissal is reported to the presenter.
     */
    @Override
    public void onDismissed(String tag) {
        Timber.d("Info dialog (tag=%s) callback: DISMISS", tag);
        this.currentDialog = null;
        if ("tag_cancel_order_dialog".equals(tag)) {
            this.presenter.onCancelOrderDismissed();
        }
    }

    /**
     * Maps the tag to an index, then to a presenter call; each hash case is confirmed by equals,
     * so any other tag, or null, does nothing.
     */
    @Override
    public void onPositiveClicked(String tag) {
        Timber.d("Info dialog (tag=%s) callback: POSITIVE", tag);
        if (tag != null) {
            int i = -1;
            switch (tag.hashCode()) {
                case -370225959:
                    if (tag.equals("tag_cancel_order_dialog")) {
                        i = 0;
                        break;
                    }
                    break;
                case 1835708451:
                    if (tag.equals("tag_driver_not_found_dialog")) {
                        i = 1;
                        break;
                    }
                    break;
            }
            switch (i) {
                case 0:
                    this.presenter.onCancelOrderConfirmed();
                    return;
                case 1:
                    this.presenter.onDriverNotFoundConfirmed();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Only the driver-not-found dialog reacts to its negative button; the negative button of the
     * cancel-order dialog is ignored here.
     */
    @Override
    public void onNegativeClicked(String tag) {
        Timber.d("Info dialog (tag=%s) callback: NEGATIVE", tag);
        if (tag != null && tag.hashCode() == 1835708451 && tag.equals("tag_driver_not_found_dialog")) {
            this.presenter.onDriverNotFoundCancelled();
        }
    }

    @Override
    public void onCancelled(String tag) {
        Timber.d("Info dialog (tag=%s) callback: BACK", tag);
    }

    /**
     * Fails fast with IllegalStateException when the host is not BackPressable, so onBackPressed
     * can rely on the cast.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof BackPressable) {
            return;
        }
        throw new IllegalStateException("Activity should implements BackPressable!");
    }

    /**
     * Gives every InfoDialogFragment attached as a child this fragment as its listener, which is
     * how the dialog callbacks above get called.
     */
    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        if (childFragment instanceof InfoDialogFragment) {
            ((InfoDialogFragment) childFragment).setListener(this);
        }
    }

    /**
     * Injection must precede the next line, which dereferences the injected bottom sheet manager;
     * the cast also requires a MainActivity host.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainActivity) requireActivity()).getActivityComponent().injectMainFragmentView(this);
        this.bottomSheetPresenter.setFragmentManager(getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        this.bottomSheetPresenter.bindContainers((CoordinatorLayout) view.findViewById(R.id.coordinator_layout));
        // The price drop controller reports user actions straight to the presenter through its
        // callback.
        this.priceDropView = new PriceDropController((ViewGroup) view.findViewById(R.id.price_drop_root),
                this.resourceProvider);
        this.priceDropView.setCallback(this.presenter);
        this.screenScrim = view.findViewById(R.id.screen_scrim);
        this.topLayoutsContainer = view.findViewById(R.id.top_layouts_container);
        this.networkInfoPanel = view.findViewById(R.id.network_info_panel);
        this.networkInfoPanelText = (TextView) view.findViewById(R.id.network_info_panel_text);
        this.networkInfoPanel.setOnClickListener(v -> this.presenter.onNetworkInfoPanelClicked());
        this.appNotificationContainer = (AppNotificationContainer) view.findViewById(R.id.app_notification_container);
        this.appNotificationContainer.setAppNotificationListener(this.presenter);
        this.referralButton = view.findViewById(R.id.referral_button);
        this.referralButton.setOnClickListener(v -> this.presenter.onReferralClicked());
        this.referralButtonBadge = view.findViewById(R.id.referral_button_badge);
        this.scheduledOrderAddress = (TextView) view.findViewById(R.id.scheduled_order_address);
        this.scheduledOrderTime = (TextView) view.findViewById(R.id.scheduled_order_time);
        this.scheduledOrderPanel = view.findViewById(R.id.scheduled_order_panel_layout);
        this.scheduledOrderPanel.setOnClickListener(v -> this.presenter.onScheduledOrderClicked());
        this.ordersButton = view.findViewById(R.id.orders_button);
        this.ordersButtonBadge = (TextView) view.findViewById(R.id.orders_button_badge);
        this.ordersButtonLabel = (TextView) view.findViewById(R.id.orders_button_label);
        this.ordersButtonAddIcon = view.findViewById(R.id.orders_button_add_icon);
        this.ordersButton.setOnClickListener(v -> this.presenter.onOrdersClicked());
        this.menuButton = (AppCompatImageButton) view.findViewById(R.id.menu_button);
        this.menuButton.setOnClickListener(v -> this.presenter.onMenuClicked());
        this.comboButton = (LinearLayout) view.findViewById(R.id.combo_button);
        ((ImageView) view.findViewById(R.id.combo_image)).setImageDrawable(
                this.resourceProvider.getDrawable(R.drawable.ic_combo).mutate());
        // Debounced, so rapid repeated taps on the combo button reach onComboClicked only as the
        // listener allows.
        this.comboButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                MainFragment.this.presenter.onComboClicked();
            }
        });
        this.comboText = (TextView) view.findViewById(R.id.combo_text);
        this.comboButtonContainer = (FrameLayout) view.findViewById(R.id.combo_button_container);
        // Shift the top views below the status bar once the window insets are known
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            // With a top inset of 24 px, the container behavior offset and top margin become 24,
            // and the panel gets 24 px top padding plus an offset of its height + 24.
            int topInset = insets.getSystemWindowInsetTop();
            TopContainerBehavior behavior = (TopContainerBehavior) ((CoordinatorLayout.LayoutParams) this.topLayoutsContainer
                    .getLayoutParams()).getBehavior();
            if (behavior != null) {
                behavior.setOffset(topInset);
            }
            this.networkInfoPanelOffset =
                    v.getResources().getDimensionPixelSize(R.dimen.network_info_panel_height) + topInset;
            this.networkInfoPanel.setPadding(0, topInset, 0, 0);
            ViewGroup.MarginLayoutParams lp =
                    (ViewGroup.MarginLayoutParams) this.topLayoutsContainer.getLayoutParams();
            lp.topMargin = topInset;
            this.topLayoutsContainer.setLayoutParams(lp);
            this.appNotificationContainer.setTopOffset(topInset);
            this.topOffsetSet = true;
            // Consuming the insets stops child views from applying the same status bar inset a
            // second time.
            return insets.consumeSystemWindowInsets();
        });
        // Registers the one-shot layout pass that first hides the network panel; see
        // onGlobalLayout.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        this.presenter.detach(this);
        super.onDestroyView();
    }

    @Override
    public void onGlobalLayout() {
        View view = getView();
        if (view != null) {
            // Without insets the panel is hidden by its own height only
            if (!this.topOffsetSet) {
                // Example: with no insets yet and a panel height of 40 px, the panel is moved to
                // translationY -40.
                this.networkInfoPanelOffset =
                        view.getResources().getDimensionPixelSize(R.dimen.network_info_panel_height);
            }
            this.networkInfoPanel.setTranslationY((float) (-this.networkInfoPanelOffset));
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs every time state is saved, so a confirm-carpool dialog never stays open across that
        // point.
        this.bottomSheetPresenter.hideConfirmCarpoolDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.presenter.onFragmentStarted();
    }

    @Override
    public void onStop() {
        // The presenter learns of the stop before the framework stops the fragment.
        this.presenter.onViewStopped(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests insets so the listener set in onCreateView fires and sets the top offsets.
        ViewCompat.requestApplyInsets(view);
        // savedPresenterState comes from BaseFragment; it is the counterpart of what
        // savePresenterState writes.
        this.presenter.attach(this, this.savedPresenterState);
    }

    @Override
    protected void savePresenterState(Bundle outState) {
        this.presenter.saveState(outState);
    }

    /**
     * The bottom sheet gets the first chance to consume Back; the presenter's onBack runs only
     * when the sheet reports it did not handle it.
     */
    public void handleBack() {
        if (!this.bottomSheetPresenter.handleBackPress()) {
            this.presenter.onBack();
        }
    }

    /**
     * Called by the presenter to leave the screen; the actual navigation belongs to the
     * BackPressable activity.
     */
    @Override
    public void onBackPressed() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BackPressable) {
            ((BackPressable) activity).navigateBack();
        }
    }

    @Override
    public void showSnackbar(int messageResId) {
        // Does nothing once the view is destroyed, since a Snackbar needs a view to attach to.
        View view = getView();
        if (view != null) {
            Snackbar.make(view, messageResId, 0).show();
        }
    }

    @Override
    public void showNetworkInfoPanel() {
        // Made VISIBLE before sliding from its hidden offset to translationY 0 over 450 ms; a
        // cancelled animation snaps to 0, so the panel still ends fully shown.
        this.networkInfoPanel.setVisibility(0);
        ViewAnimatorBuilder.animate(this.networkInfoPanel).translationY(0.0f).setDuration(450L).addListener(new AnimatorListenerAdapter2() {
            @Override
            public void onAnimationStart(Animator animation) {
                MainFragment.this.networkInfoPanel.setVisibility(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                MainFragment.this.networkInfoPanel.setTranslationY(0.0f);
            }
        }).start();
    }

    @Override
    public void hideNetworkInfoPanel(boolean reconnected) {
        // Only animates a visible panel; after reconnecting, the slide-out waits 1450 ms, so the
        // panel stays up about 1.45 s before moving.
        if (this.networkInfoPanel.getVisibility() == 0) {
            ViewAnimatorBuilder.animate(this.networkInfoPanel)
                    .translationY((float) (-this.networkInfoPanelOffset))
                    .setDuration(450L)
                    .setStartDelay(reconnected ? 1450L : 0L)
                    .addListener(new AnimatorListenerAdapter2() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            // On cancel or end the panel is set INVISIBLE, which keeps its layout
                            // space, and the cancel path also jumps straight to the hidden offset.
                            MainFragment.this.networkInfoPanel.setTranslationY((float) (-MainFragment.this.networkInfoPanelOffset));
                            MainFragment.this.networkInfoPanel.setVisibility(4);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            MainFragment.this.networkInfoPanel.setVisibility(4);
                        }
                    })
                    .start();
        }
    }

    @Override
    public void showDriversBusyDialog(String title, String message) {
        DialogUtils.dismissSafely(this.currentDialog);
        if (getActivity() != null) {
            InfoDialogFragment.Builder builder = new InfoDialogFragment.Builder();
            builder.setTitle(title);
            builder.setDescription(message);
            builder.setPositiveText(this.resourceProvider.getString(R.string.continue_text));
            // Back closes this dialog, but a tap outside does not.
            builder.setCancelable(true);
            builder.setCanceledOnTouchOutside(false);
            builder.setAnimationStyle(R.style.DialogFadeAnimationStyle);
            this.currentDialog = builder.build();
            this.currentDialog.showSafely(getChildFragmentManager(), "tag_drivers_busy_dialog");
        }
    }

    @Override
    public void showBetterCarClassDialog() {
        DialogUtils.dismissSafely(this.currentDialog);
        if (getActivity() != null) {
            InfoDialogFragment.Builder builder = new InfoDialogFragment.Builder();
            builder.setTitle(this.resourceProvider.getString(R.string.better_car_class_dialog_title));
            builder.setDescription(this.resourceProvider.getString(R.string.better_car_class_dialog_description));
            builder.setPositiveText(this.resourceProvider.getString(R.string.continue_text));
            builder.setImageResource(R.drawable.ic_better_car_class);
            builder.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
            builder.setCancelable(true);
            builder.setCanceledOnTouchOutside(false);
            builder.setAnimationStyle(R.style.DialogFadeAnimationStyle);
            this.currentDialog = builder.build();
            this.currentDialog.showSafely(getChildFragmentManager(), "tag_better_car_class_dialog");
        }
    }

    @Override
    public void showScheduledOrder(String address, String formattedDateTime) {
        ViewExtensionsKt.changeVisibilityIfNeed(this.scheduledOrderPanel, true);
        this.scheduledOrderAddress.setText(address);
        this.scheduledOrderTime.setText(formattedDateTime);
    }

    @Override
    public void setMenuButtonIcon(int iconId) {
        this.menuButton.setImageResource(iconId);
    }

    @Override
    public void setOrdersBadgeActive(boolean isActive) {
        this.ordersButtonBadge.setBackground(
                this.resourceProvider
                        .getDrawable(isActive ? R.drawable.bg_orders_badge_active : R.drawable.bg_orders_badge_disabled));
        this.ordersButtonBadge.setTextColor(this.resourceProvider.getColor(isActive ? R.color.white : R.color.dark_grey));
    }

    @Override
    public void showOrderStatus(OrderButtonSettings orderButtonSettings) {
        // The badge and the add icon are mutually exclusive, and the scheduled-order panel is
        // always hidden; e.g. visible, badged, 2 orders shows the label, badge "2" and no add
        // icon.
        ViewExtensionsKt.changeVisibilityIfNeed(this.ordersButton, orderButtonSettings.isButtonVisible());
        ViewExtensionsKt.changeVisibilityIfNeed(this.ordersButtonBadge, orderButtonSettings.isBadgedButton());
        ViewExtensionsKt.changeVisibilityIfNeed(this.ordersButtonAddIcon, !orderButtonSettings.isBadgedButton());
        ViewExtensionsKt.changeVisibilityIfNeed(this.scheduledOrderPanel, false);
        if (orderButtonSettings.isButtonVisible()) {
            this.ordersButtonLabel.setText(orderButtonSettings.getButtonText());
            if (orderButtonSettings.isBadgedButton()) {
                this.ordersButtonBadge.setText(String.valueOf(orderButtonSettings.getActiveOrdersCount()));
            }
        }
    }

    @Override
    public void clearScheduledOrder() {
        ViewExtensionsKt.changeVisibilityIfNeed(this.scheduledOrderPanel, false);
        // Null text clears both fields, so stale data is not shown when the panel appears again.
        this.scheduledOrderAddress.setText(null);
        this.scheduledOrderTime.setText(null);
    }

    @Override
    public AppNotificationContainer getAppNotificationContainer() {
        return this.appNotificationContainer;
    }

    @Override
    public void setReferralVisibility(boolean isReferralVisible, boolean isBadgeVisible) {
        ViewExtensionsKt.changeVisibilityIfNeed(this.referralButton, isReferralVisible);
        ViewExtensionsKt.changeVisibilityIfNeed(this.referralButtonBadge, isBadgeVisible);
    }

    @Override
    public void openAuth() {
        FragmentActivity context = getActivity();
        if (context != null) {
            ClientInfoUtils.startAuthActivity(context);
        }
    }

    @Override
    public void showCancelOrderDialog(String title, String message, String confirmText, String rejectText) {
        DialogUtils.dismissSafely(this.currentDialog);
        if (getActivity() != null) {
            InfoDialogFragment.Builder builder = new InfoDialogFragment.Builder();
            // The confirm button gets the gray style, and both buttons report back through
            // onPositiveClicked and onNegativeClicked with this tag.
            builder.setPositiveGrayStyle(true);
            builder.setTitle(title);
            builder.setDescription(message);
            builder.setPositiveText(confirmText);
            builder.setNegativeText(rejectText);
            builder.setCancelable(true);
            builder.setCanceledOnTouchOutside(false);
            builder.setAnimationStyle(R.style.DialogFadeAnimationStyle);
            this.currentDialog = builder.build();
            this.currentDialog.showSafely(getChildFragmentManager(), "tag_cancel_order_dialog");
        }
    }

    @Override
    public void dismissCancelOrderDialog() {
        BaseDialogFragment dialog = this.currentDialog;
        if (dialog != null && dialog.hasTag("tag_cancel_order_dialog")) {
            DialogUtils.dismissSafely(this.currentDialog);
        }
    }

    @Override
    public void showDriverNotFoundDialog() {
        DialogUtils.dismissSafely(this.currentDialog);
        if (getActivity() != null) {
            InfoDialogFragment.Builder builder = new InfoDialogFragment.Builder();
            builder.setTitle(this.resourceProvider.getString(R.string.driver_not_found_dialog_title));
            builder.setDescription(this.resourceProvider.getString(R.string.driver_not_found_dialog_description));
            builder.setPositiveText(this.resourceProvider.getString(R.string.driver_not_found_dialog_positive_button_text));
            builder.setNegativeText(this.resourceProvider.getString(R.string.driver_not_found_dialog_negative_button_text));
            // Neither Back nor an outside tap closes it, so the dialog ends through one of its two
            // buttons, each routed to the presenter by tag.
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            builder.setAnimationStyle(R.style.DialogFadeAnimationStyle);
            this.currentDialog = builder.build();
            this.currentDialog.showSafely(getChildFragmentManager(), "tag_driver_not_found_dialog");
        }
    }

    @Override
    public void showOrderCreationError(String message) {
        DialogUtils.dismissSafely(this.currentDialog);
        if (getActivity() != null) {
            InfoDialogFragment.Builder builder = new InfoDialogFragment.Builder();
            builder.setDescription(message);
            builder.setPositiveText(this.resourceProvider.getString(R.string.confirm));
            builder.setCancelable(true);
            // Unlike the dialogs above, this error can also be closed by tapping outside it.
            builder.setCanceledOnTouchOutside(true);
            builder.setAnimationStyle(R.style.DialogFadeAnimationStyle);
            this.currentDialog = builder.build();
            this.currentDialog.showSafely(getChildFragmentManager(), "tag_order_creation_error_dialog");
        }
    }

    @Override
    public void dismissDriverNotFoundDialog() {
        Fragment currentDialog = getChildFragmentManager().findFragmentByTag("tag_driver_not_found_dialog");
        if (currentDialog instanceof DialogFragment) {
            DialogUtils.dismissSafely((DialogFragment) currentDialog);
        }
    }

    @Override
    public void showProlongateErrorDialog(String message) {
        DialogUtils.dismissSafely(this.currentDialog);
        if (getActivity() != null) {
            InfoDialogFragment.Builder builder = new InfoDialogFragment.Builder();
            builder.setDescription(message);
            builder.setPositiveText(this.resourceProvider.getString(R.string.confirm));
            builder.setCancelable(true);
            builder.setCanceledOnTouchOutside(true);
            builder.setAnimationStyle(R.style.DialogFadeAnimationStyle);
            this.currentDialog = builder.build();
            this.currentDialog.showSafely(getChildFragmentManager(), "tag_prolongate_error_dialog");
        }
    }

    @Override
    public PriceDropController getPriceDropView() {
        return this.priceDropView;
    }

    @Override
    public void showNotification(String url, String okBtnTitle) {
        // Opens the URL in a custom tab with the given button title.
        ChromeTabLauncherKt.openCustomTab(this, url, okBtnTitle, false);
    }

    @Override
    public void setScrimVisible(boolean visible) {
        ViewExtensionsKt.changeVisibilityIfNeed(this.screenScrim, visible);
    }

    @Override
    public void setScrimAlpha(float alpha) {
        this.screenScrim.setAlpha(alpha);
    }

    @Override
    public void showPaidCancellation(PaidCancellationArgs args) {
        this.bottomSheetPresenter.showPaidCancellationDialog(args);
    }

    @Override
    public void showOrderFinished(OrderFinishedData orderFinishedData) {
        // Hands the intent to MainActivity.startOrDeferIntent instead of starting it directly; the
        // cast assumes a MainActivity host.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, OrderFinishedActivity.class);
            intent.putExtra("extra_order_finished_data", orderFinishedData);
            activity.startOrDeferIntent(intent);
        }
    }

    @Override
    public void showOrderCanceled(OrderCanceledArgs args) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.startOrDeferIntent(OrderCanceledActivity.createIntent(activity, args));
        }
    }

    @Override
    public void hideComboButton() {
        ViewExtensionsKt.changeVisibilityIfNeed(this.comboButtonContainer, false);
    }

    @Override
    public void showComboButton(boolean withText, String comboIntroText, boolean isNewOrder) {
        long delay;
        FrameLayout frameLayout = this.comboButtonContainer;
        if (isNewOrder) {
            delay = 500;
        } else {
            delay = 0;
        }
        frameLayout.postDelayed(() -> {
            ViewExtensionsKt.changeVisibilityIfNeed(this.comboButtonContainer, true);
            ViewExtensionsKt.changeVisibilityIfNeed(this.comboText, withText);
            this.comboText.setText(comboIntroText);
            if (isNewOrder) {
                // Type 1 is RELATIVE_TO_SELF, so X runs from -1.0 to 0.0 of the button's own width
                // while Y stays fixed.
                TranslateAnimation move = new TranslateAnimation(1, -1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
                move.setDuration(600);
                move.setInterpolator(DialogUtils.getInterpolator());
                this.comboButton.startAnimation(move);
            }
        }, delay);
    }

    @Override
    public void openAddressPicker(SearchAddressArgs args) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, AddressPickerActivity.class);
            intent.putExtra("extra_search_address_args", args);
            // Request code 3 is matched in onActivityResult to deliver the picked address.
            startActivityForResult(intent, 3);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results count only with RESULT_OK (-1); the address case also needs non-null data to
        // read the parcelable from, and unknown codes go to super.
        switch (requestCode) {
            case 3:
                if (resultCode == -1 && data != null) {
                    this.presenter.onAddressSelected(
                            (SearchAddressResult) data.getParcelableExtra("extra_search_address_result"));
                    return;
                }
                return;
            case 6:
                if (resultCode == -1) {
                    this.presenter.onOrderFinishedResult();
                    return;
                }
                return;
            case 19:
                if (resultCode == -1) {
                    this.presenter.onOrderCanceledResult();
                    return;
                }
                return;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                return;
        }
    }

    @Override
    public void openReferral(String referralText) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            startActivity(ReferralActivity.newIntent(activity, referralText, false));
        }
    }

    @Override
    public void openTrips() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            startActivity(new Intent(activity, TripsActivity.class));
        }
    }

    @Override
    public void openOrders() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            startActivity(new Intent(activity, OrdersScreenActivity.class));
        }
    }

    @Override
    public void setNetworkInfoPanel(String text, int color, boolean onlyProgress) {
        // Clicks reach onNetworkInfoPanelClicked only while onlyProgress is true, because a
        // non-clickable view does not fire its click listener.
        this.networkInfoPanel.setBackgroundColor(color);
        this.networkInfoPanelText.setText(text);
        this.networkInfoPanel.setClickable(onlyProgress);
    }
}
