/*
 * Shows the order's pick-up and drop-off addresses, an entrance label and a main action button in
 * a bottom sheet. Every tap goes to an injected OrderAddressesPresenter, and that presenter drives
 * the widgets back through the OrderAddressesView setters. The presenter and resource provider are
 * injected in onCreate and the views are bound in onCreateView. The presenter is attached in
 * onViewCreated and detached in onDestroyView, so it is attached only between view creation and
 * destruction. Address picking and entrance editing run as separate activities launched for a
 * result: request codes 3 and 11 tie each launch to its branch in onActivityResult, which hands
 * the returned parcel back to the presenter.
 */
package com.zennomex.presentation.main.mainfragment.orderaddresses.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.zennomex.mvp.BaseFragment;
import com.zennomex.presentation.addresspicker.AddressPickerActivity;
import com.zennomex.presentation.entity.EditEntranceData;
import com.zennomex.presentation.entity.SearchAddressArgs;
import com.zennomex.presentation.entity.SearchAddressResult;
import com.zennomex.presentation.entrance.EntranceActivity;
import com.zennomex.presentation.main.MainActivity;
import com.zennomex.presentation.main.mainfragment.orderaddresses.presenter.OrderAddressesPresenter;
import com.zennomex.ui.view.CustomShimmerLayout;
import com.zennomex.util.ResourceProvider;
import com.zennomex.util.ViewExtensionsKt;

import pro.taxi777.Taxi777.R;

/**
 * Bottom sheet with addresses.
 */
public class OrderAddressesFragment extends BaseFragment implements OrderAddressesView {

    /**
     * Package-private rather than private so OrderAddressesFragmentInjector can assign it
     * directly. It stays null until injection in onCreate, and every click listener and lifecycle
     * hook below dereferences it.
     */
    OrderAddressesPresenter presenter;
    /**
     * Also written by OrderAddressesFragmentInjector; setMainActionState resolves colour and
     * drawable ids through it.
     */
    ResourceProvider resources;

    /**
     * Bound each time onCreateView runs. After onDestroyView these fields still point at the old
     * layout until the next onCreateView rebinds them.
     */
    private View pickUpAddressItem;
    private View dropOffAddressItem;
    private View resetDropOffAddressesButton;
    private View mainActionButton;
    private TextView pickUpAddressText;
    private TextView dropOffAddressText;
    private TextView mainActionButtonTitle;
    private TextView mainActionButtonSubTitle;
    private CustomShimmerLayout mainActionButtonShimmer;
    private View entranceButton;
    private TextView entranceLabel;

    /**
     * The cast assumes the host is MainActivity and throws ClassCastException otherwise. Injection
     * runs after super.onCreate and must finish before onCreateView wires listeners that call the
     * presenter.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainActivity) requireActivity()).getActivityComponent().injectOrderAddresses(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_bs_order_addresses, container, false);

        pickUpAddressItem = view.findViewById(R.id.pick_up_address_item);
        pickUpAddressText = view.findViewById(R.id.pick_up_address_text);
        // Each tap is forwarded to the presenter with no local logic, so the presenter decides
        // what to open or change.
        pickUpAddressItem.setOnClickListener(l -> presenter.onPickUpClick());

        dropOffAddressItem = view.findViewById(R.id.drop_off_address_item);
        dropOffAddressText = view.findViewById(R.id.drop_off_address_text);
        dropOffAddressItem.setOnClickListener(l -> presenter.onDropOffClick());

        resetDropOffAddressesButton = view.findViewById(R.id.reset_drop_off_addresses_button);
        resetDropOffAddressesButton.setOnClickListener(l -> presenter.onDropOffCleared());

        mainActionButton = view.findViewById(R.id.main_action_button);
        // A tap on the main action button reaches the presenter as a retry. The button's look and
        // enabled state come from the presenter through setMainActionState and
        // setMainActionEnabled.
        mainActionButton.setOnClickListener(l -> presenter.onRetry());
        mainActionButtonTitle = view.findViewById(R.id.main_action_button_title);
        mainActionButtonSubTitle = view.findViewById(R.id.main_action_button_sub_title);
        mainActionButtonShimmer = view.findViewById(R.id.main_action_button_shimmer);

        entranceButton = view.findViewById(R.id.entrance_button);
        entranceLabel = view.findViewById(R.id.entrance_label);
        entranceButton.setOnClickListener(l -> presenter.showEditEntrance());
        return view;
    }

    @Override
    protected void savePresenterState(Bundle outState) {
        // The presenter writes its own state into the outgoing bundle; the fragment adds nothing
        // of its own.
        presenter.saveState(outState);
    }

    @Override
    public void openEntrance(EditEntranceData editEntranceData) {
        Activity activity = getActivity();
        // getActivity() returns null once the fragment is detached, and in that case the request
        // is dropped without notice.
        if (activity != null) {
            Intent intent = new Intent(activity, EntranceActivity.class);
            // The extra key must match the one read in onActivityResult case 11, and request code
            // 11 routes the result to that branch.
            intent.putExtra("extra_change_order_data", editEntranceData);
            startActivityForResult(intent, 11);
            // Slides the entrance screen up from the bottom while the current screen fades out.
            activity.overridePendingTransition(R.anim.slide_enter_from_bottom, android.R.anim.fade_out);
        }
    }

    @Override
    public void setDropOffAddressText(String dropOffAddressText) {
        this.dropOffAddressText.setText(dropOffAddressText);
    }

    @Override
    public void setPickUpAndEntranceTexts(String pickUpAddressText, String entranceText) {
        this.pickUpAddressText.setText(pickUpAddressText);
        entranceLabel.setText(entranceText);
    }

    /**
     * textSizeDimen goes to TextView.setTextSize(float), which reads it as scaled pixels: passing
     * 16 yields 16sp, with no dimension resource lookup. The shimmer is started or stopped on
     * every call, so the latest call decides.
     */
    @Override
    public void setMainActionState(@StringRes int title, @DrawableRes int backgroundRes, @ColorRes int textColorRes, int textSizeDimen, boolean showShimmer) {
        mainActionButtonTitle.setText(title);
        mainActionButtonTitle.setTextSize(textSizeDimen);
        mainActionButtonTitle.setTextColor(resources.getColor(textColorRes));

        mainActionButton.setBackground(resources.getDrawable(backgroundRes));

        if (showShimmer) {
            mainActionButtonShimmer.startShimmer();
        } else {
            mainActionButtonShimmer.stopShimmer();
        }
    }

    @Override
    public void setMainActionSubTitle(boolean visible, String subTitle) {
        // The text is set even when visible is false, so a hidden subtitle keeps its last value.
        mainActionButtonSubTitle.setText(subTitle);
        ViewExtensionsKt.changeVisibilityIfNeed(mainActionButtonSubTitle, visible);
    }

    @Override
    public void setMainActionEnabled(boolean enabled) {
        mainActionButton.setEnabled(enabled);
    }

    @Override
    public void setResetDropOffVisible(boolean visible) {
        ViewExtensionsKt.changeVisibilityIfNeed(resetDropOffAddressesButton, visible);
    }

    @Override
    public void setEntranceButtonVisible(boolean visible) {
        ViewExtensionsKt.changeVisibilityIfNeed(entranceButton, visible);
    }

    @Override
    public void openAddressPicker(SearchAddressArgs searchAddressArgs) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, AddressPickerActivity.class);
            intent.putExtra("extra_search_address_args", searchAddressArgs);
            // Request code 3 ties the picker's result to the second branch of onActivityResult.
            // Unlike openEntrance, no custom transition is applied.
            startActivityForResult(intent, 3);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaching after the views are bound lets the presenter push state straight into them.
        // savedPresenterState is not declared in this class and is inherited from BaseFragment.
        presenter.attach(this, savedPresenterState);
    }

    @Override
    public void onDestroyView() {
        // Detaching before super.onDestroyView cuts off the presenter while the views still exist.
        presenter.detach(this);
        super.onDestroyView();
    }

    /**
     * A result with any code other than RESULT_OK, such as RESULT_CANCELED after the user backs
     * out, or one with no Intent, is ignored and the presenter is not told.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11: entrance editing, 3: address picker
        switch (requestCode) {
            case 11:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // getParcelableExtra returns null if the key is missing, and that null is
                    // passed on unchanged.
                    EditEntranceData editEntranceData = data.getParcelableExtra("extra_change_order_data");
                    presenter.onEntranceChanged(editEntranceData);
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    SearchAddressResult addressResult = data.getParcelableExtra("extra_search_address_result");
                    presenter.onSearchAddressResult(addressResult);
                }
                break;
            default:
                // Unknown request codes fall through to the base class.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
