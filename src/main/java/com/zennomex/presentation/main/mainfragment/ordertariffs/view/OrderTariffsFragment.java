/*
 * Fragment that shows the tariff-ordering bottom sheet and implements OrderTariffsView, so the
 * presenter pushes state into its widgets and gets taps back as presenter calls. The presenter and
 * helpers are injected in onCreate. The presenter is attached with its saved state in
 * onViewCreated, gets lifecycle calls in onStart and onStop, and is detached in onDestroyView. The
 * tariff list adapter exists only after setPrices, so every tariff method before that call does
 * nothing. The promo popup reuses one animator, and while it runs it also resizes the bottom
 * sheet's peek height.
 */
package com.zennomex.presentation.main.mainfragment.ordertariffs.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zennomex.domain.entity.PriceEntity;
import com.zennomex.domain.entity.TariffGroup;
import com.zennomex.mvp.BaseFragment;
import com.zennomex.presentation.common.bs.BottomSheetManager;
import com.zennomex.presentation.entity.SearchAddressResult;
import com.zennomex.presentation.main.MainActivity;
import com.zennomex.presentation.main.MainStateSource;
import com.zennomex.presentation.main.commands.GooglePayPaymentDataResponse;
import com.zennomex.presentation.main.mainfragment.ordertariffs.presenter.OrderTariffsPresenter;
import com.zennomex.presentation.main.mainfragment.view.TariffAdapter;
import com.zennomex.ui.view.CustomShimmerLayout;
import com.zennomex.ui.view.LinearLayoutWithClickPaddings;
import com.zennomex.ui.view.TariffsRecyclerView;
import com.zennomex.ui.widget.OrderDateWidget;
import com.zennomex.ui.widget.OrderOptionsWidget;
import com.zennomex.util.DialogUtils;
import com.zennomex.util.ResourceProvider;
import com.zennomex.util.ViewExtensionsKt;

import io.reactivex.Maybe;

import timber.log.Timber;

import java.util.List;
import java.util.Map;

import pro.taxi777.Taxi777.R;

public class OrderTariffsFragment extends BaseFragment implements OrderTariffsView {

    /**
     * These three fields are package-private so OrderTariffsFragmentInjector in the same package
     * can assign them. They stay null until injection in onCreate.
     */
    OrderTariffsPresenter presenter;
    ResourceProvider resourceProvider;
    BottomSheetManager bottomSheetController;

    private TextView mainActionButtonTitle;
    private TextView mainActionButtonSubtitle;
    private TextView mainActionButtonStub;
    private CustomShimmerLayout mainActionButtonShimmer;
    private OrderOptionsWidget orderOptions;
    private OrderDateWidget orderDate;
    private TextView paymentCaption;
    private TariffsRecyclerView tariffsList;
    private ImageView paymentIcon;
    private LinearLayout promoPopup;
    private ImageView promoPopupIcon;
    private TextView promoPopupText;
    private View paymentItem;
    private View mainActionButton;

    /**
     * This stays null until setPrices runs, and each tariff method checks for null before using
     * it.
     */
    private TariffAdapter tariffsAdapter;
    /**
     * Full popup height in pixels, read in onCreateView. The animation scales it by a 0..1
     * fraction.
     */
    private int promoPopupHeight;
    /**
     * One animator is shared by every promo popup transition. Each animated call adds fresh
     * listeners, and onFinished or onAnimationCancel removes them again.
     */
    private ValueAnimator expandAnimator = ValueAnimator.ofFloat(0, 1);

    @Override
    protected void savePresenterState(Bundle savedPresenterState) {
        presenter.saveState(savedPresenterState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection has to happen here, before onCreateView, because that method already uses
        // resourceProvider.
        super.onCreate(savedInstanceState);
        ((MainActivity) requireActivity()).getActivityComponent().injectOrderTariffs(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Looks up every widget and routes each click to a presenter call. Nothing here reads
        // presenter state; the presenter fills the widgets after attach.
        View view = inflater.inflate(R.layout.fragment_bs_order_tariffs, container, false);
        promoPopup = view.findViewById(R.id.promo_popup);
        promoPopup.setOnClickListener(v -> presenter.onTariffsRefresh());
        promoPopupIcon = view.findViewById(R.id.promo_popup_icon);
        // mutate() gives this icon its own drawable state, so later changes to it do not reach
        // other views that share the same resource drawable.
        promoPopupIcon.setImageDrawable(resourceProvider.getDrawable(R.drawable.ic_combo).mutate());
        promoPopupText = view.findViewById(R.id.promo_popup_text);
        promoPopupHeight = resourceProvider.getDimensionPixelSize(R.dimen.promo_popup_height);
        expandAnimator.setInterpolator(DialogUtils.getDefaultInterpolator());

        orderOptions = view.findViewById(R.id.order_options_item);
        // The options, date and payment rows call showTariffsList, showTariffsLoading and
        // hideTariffsLoading respectively.
        orderOptions.setOnClickListener(v -> presenter.showTariffsList());
        orderDate = view.findViewById(R.id.order_date_item);
        orderDate.setOnClickListener(v -> presenter.showTariffsLoading());

        tariffsList = view.findViewById(R.id.tariffs_list);
        // The list is given its empty stub and frame view here.
        tariffsList.setEmptyView(view.findViewById(R.id.empty_tariffs_stub));
        tariffsList.setFrameView(view.findViewById(R.id.tariff_frame));

        paymentItem = view.findViewById(R.id.payment_item);
        paymentItem.setOnClickListener(v -> presenter.hideTariffsLoading());
        paymentIcon = paymentItem.findViewById(R.id.payment_icon);
        paymentCaption = view.findViewById(R.id.payment_caption);

        mainActionButton = view.findViewById(R.id.main_action_button);
        mainActionButton.setOnClickListener(v -> presenter.onMainActionClicked());

        mainActionButtonTitle = view.findViewById(R.id.main_action_button_title);
        mainActionButtonSubtitle = view.findViewById(R.id.main_action_button_sub_title);
        mainActionButtonShimmer = view.findViewById(R.id.main_action_button_shimmer);
        mainActionButtonStub = view.findViewById(R.id.main_action_button_stub);

        // The stub has its own click target, onOrderClicked, separate from the main button's
        // onMainActionClicked. setStubVisible decides which one the user can reach.
        mainActionButtonStub.setOnClickListener(v -> presenter.onOrderClicked());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // the presenter gets the state kept by the base fragment
        presenter.attach(this, savedPresenterState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only request code 3 is handled here, and only with RESULT_OK and non-null data; a
            // cancelled search is silently ignored. Every other code goes to super.
            case 3:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // If the extra is absent, this is null and is passed on to the presenter
                    // unchanged.
                    SearchAddressResult result = data.getParcelableExtra("extra_search_address_result");
                    presenter.onAddressSelected(result);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void setOrderDate(String date) {
        orderDate.setDateState(date);
    }

    @Override
    public void setDateEnabled(boolean dateClickable) {
        orderDate.setEnabled(dateClickable);
    }

    @Override
    public void setOptionsEnabled(boolean optionsClickable) {
        orderOptions.setEnabled(optionsClickable);
    }

    @Override
    public void showOptionsProgress() {
        orderOptions.startShakeAnimation();
    }

    @Override
    public void resetDate() {
        orderDate.startShakeAnimation();
    }

    @Override
    public void setOptionsDescription(String options) {
        orderOptions.setDescriptionState(options);
    }

    @Override
    public void showSeveralOptions(List<String> options) {
        orderOptions.setSeveralOptionsState(options);
    }

    @Override
    public void clearOptions() {
        orderOptions.showDeleteOptionsState();
    }

    @Override
    public void resetOptions() {
        orderOptions.showAddOptionsState();
    }

    @Override
    public void setMainActionButtonEnabled(boolean enabled) {
        mainActionButton.setEnabled(enabled);
    }

    @Override
    public void showErrorDialog(String title, String message) {
    }

    @Override
    public void hideDate() {
        orderDate.showScheduledState();
    }

    @Override
    public void clearDate() {
        orderDate.showDeleteState();
    }

    @Override
    public void setTariffGroups(List<TariffGroup> tariffGroups, boolean selectable) {
        // Group updates are dropped until setPrices has built the adapter. If the list is on
        // screen and the update leaves zero items, for example an empty tariffGroups list, the
        // presenter is told through onTariffSelected.
        if (tariffsAdapter != null) {
            tariffsAdapter.updateData(tariffGroups, selectable);
            if (tariffsList != null && tariffsList.getVisibility() == View.VISIBLE && tariffsAdapter.getItemCount() == 0) {
                presenter.onTariffSelected();
            }
        }
    }

    @Override
    public void setPrices(Map<Integer, PriceEntity> prices, boolean selectable, boolean priceVisible) {
        // Each call builds a new adapter and replaces the old one, so any earlier selection or
        // highlight in the list is lost. The presenter is given to the adapter as its
        // collaborator.
        tariffsAdapter = new TariffAdapter(prices, presenter, selectable, priceVisible);
        tariffsList.setAdapter(tariffsAdapter);
    }

    @Override
    public void setTariffPosition(int position, boolean selected) {
        Timber.d("Set tariff position: %d. Animate: %b", position, selected);
        if (tariffsAdapter != null) {
            tariffsAdapter.setSelectedPosition(position);
            // When true, the list scrolls smoothly to the item; when false, it jumps there at
            // once. The adapter's selected position is set first in both cases.
            if (selected) {
                tariffsList.smoothScrollToPosition(position);
            } else {
                tariffsList.scrollToPosition(position);
            }
        }
    }

    @Override
    public void setTariffSelected(int position) {
        if (tariffsAdapter != null) {
            tariffsAdapter.setHighlightedPosition(position);
        }
    }

    @Override
    public void clearTariffSelection() {
        if (tariffsAdapter != null) {
            tariffsAdapter.clearHighlight();
        }
    }

    @Override
    public void setTariffsSelectable(boolean selectable) {
        if (tariffsAdapter != null) {
            // selectable is passed to the adapter as price visibility.
            tariffsAdapter.setPricesVisible(selectable);
        }
    }

    @Override
    public void setPromoText(String promoText) {
        promoPopupText.setText(promoText);
    }

    @Override
    public void animatePromoPopup(boolean show, boolean animate) {
        // Ending a running animation fires its onAnimationEnd, which applies that run's final
        // visibility and removes its listeners. This keeps listeners from piling up before new
        // ones are added.
        if(expandAnimator.isStarted()) {
            expandAnimator.end();
        }
        // This is a no-op when the popup already matches the request, for example show=true while
        // it is VISIBLE.
        if ((promoPopup.getVisibility() == View.VISIBLE) == show) {
            return;
        }
        if (!animate) {
            // The non-animated path only flips visibility. It leaves the layout height and the
            // sheet's peek height alone.
            ViewExtensionsKt.changeVisibilityIfNeed(promoPopup, show);
        } else {
            // The peek height at the start is captured once, and each frame sets the peek to this
            // base plus the popup's current height.
            int baseHeight = bottomSheetController.getOrderTariffsState();
            expandAnimator.addUpdateListener(animation -> {
                // Hiding runs the fraction backwards. With an animated value of 0.25 and
                // promoPopupHeight 120, value is 0.75, so the height is 90, alpha is 0.75 and the
                // peek is baseHeight+90.
                float value = show ? (float) animation.getAnimatedValue() : 1 - (float) animation.getAnimatedValue();
                int currentHeight = (int) (value * promoPopupHeight);
                ViewGroup.LayoutParams layoutParams = promoPopup.getLayoutParams();
                layoutParams.height = currentHeight;
                promoPopup.setLayoutParams(layoutParams);
                promoPopupText.setAlpha(value);
                promoPopupIcon.setAlpha(value);
                bottomSheetController.animateOrderTariffsPeekHeight(baseHeight + currentHeight);
            });
            expandAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The popup is made visible before the first frame so the growth can be seen.
                    // When hiding, it is made invisible only at the end so the shrink stays
                    // visible.
                    if (show) {
                        ViewExtensionsKt.changeVisibilityIfNeed(promoPopup, true);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!show) {
                        ViewExtensionsKt.changeVisibilityIfNeed(promoPopup, false);
                    }
                    onFinished();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancel snaps the popup to its target state: visibility matching show, full
                    // alpha, and a height of promoPopupHeight or 0. The peek is set to match, and
                    // the listeners are removed.
                    ViewExtensionsKt.changeVisibilityIfNeed(promoPopup, show);
                    promoPopupText.setAlpha(1);
                    promoPopupIcon.setAlpha(1);
                    int value = show ? promoPopupHeight : 0;
                    ViewGroup.LayoutParams layoutParams = promoPopup.getLayoutParams();
                    layoutParams.height = value;
                    promoPopup.setLayoutParams(layoutParams);
                    expandAnimator.removeAllUpdateListeners();
                    expandAnimator.removeAllListeners();
                    bottomSheetController.animateOrderTariffsPeekHeight(baseHeight + value);
                }

                // Resets alpha to 1 and removes the listeners, so the next animated call starts
                // with only its own listeners.
                private void onFinished() {
                    promoPopupText.setAlpha(1);
                    promoPopupIcon.setAlpha(1);
                    expandAnimator.removeAllUpdateListeners();
                    expandAnimator.removeAllListeners();
                }
            });
            expandAnimator.start();
        }
    }

    @Override
    public void setClickPaddings(float top, float bottom, float start, float end) {
        // Paddings apply only when the inflated button is a LinearLayoutWithClickPaddings;
        // otherwise the call is ignored.
        if (mainActionButton instanceof LinearLayoutWithClickPaddings) {
            LinearLayoutWithClickPaddings view = ((LinearLayoutWithClickPaddings) mainActionButton);
            view.setClickPaddingTop(top);
            view.setClickPaddingBottom(bottom);
            view.setClickPaddingStart(start);
            view.setClickPaddingEnd(end);
        }
    }

    @Override
    public void setPaymentMethod(int iconResId, String paymentName) {
        paymentIcon.setImageResource(iconResId);
        paymentCaption.setText(paymentName);
    }

    @Override
    public Maybe<GooglePayPaymentDataResponse> observeMainEvents() {
        // The host activity is read when a subscriber arrives, not when this is called. If the
        // activity is not a MainStateSource, or is null, the Maybe completes empty. Otherwise the
        // result is whatever observeState().toMaybe() yields. The isDisposed checks skip emitting
        // to a subscriber that has already gone.
        return Maybe.<MainStateSource>create(e -> {
            FragmentActivity activity = getActivity();
            if (activity instanceof MainStateSource) {
                if (!e.isDisposed()) {
                    e.onSuccess((MainStateSource) activity);
                }
            } else {
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        })
                .flatMap(source -> source.observeState().toMaybe());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart; its counterpart in onStop runs before super.onStop.
        presenter.performSecondAction();
    }

    @Override
    public void onStop() {
        presenter.performFirstAction();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Detaches while the views still exist, pairing with attach in onViewCreated.
        presenter.detach(this);
        super.onDestroyView();
    }

    @Override
    public void setStubVisible(boolean visible) {
        ViewExtensionsKt.changeVisibilityIfNeed(mainActionButtonStub, visible);
    }

    @Override
    public void setMainButton(int mainButtonTitle, int mainButtonBg, int mainButtonCaptionColor,
                              int captionSize, boolean searchMode) {
        // Title, background and colour arrive as resource ids. setTextSize(float) reads
        // captionSize as scaled pixels. searchMode starts or stops the shimmer on each call.
        mainActionButtonTitle.setText(mainButtonTitle);
        mainActionButtonTitle.setTextSize(captionSize);
        mainActionButtonTitle.setTextColor(resourceProvider.getColor(mainButtonCaptionColor));
        mainActionButton.setBackground(resourceProvider.getDrawable(mainButtonBg));
        if (searchMode) {
            mainActionButtonShimmer.startShimmerAnimation();
        } else {
            mainActionButtonShimmer.stopShimmerAnimation();
        }
    }

    @Override
    public void setMainButtonSubtitle(boolean visible, String mainButtonSubtitle) {
        // The text is set even when the subtitle is hidden, so showing it later shows the last
        // value given.
        mainActionButtonSubtitle.setText(mainButtonSubtitle);
        ViewExtensionsKt.changeVisibilityIfNeed(mainActionButtonSubtitle, visible);
    }

    @Override
    public void showStatus2(String preparingOrder) {
    }
}
