/*
 * Fragment that renders the payments screen and forwards every user action to PaymentsPresenter.
 * onCreate injects dependencies and hands the screen arguments to the presenter. onCreateView
 * builds the toolbar, the list and the add button, with the presenter acting as the adapter's item
 * listener. onStart attaches the presenter and starts loading, and onStop detaches it. Adding a
 * card opens a lazily built bottom sheet, whose bank-card option starts AddCardActivity for a
 * result.
 */
package com.zennomex.presentation.payment.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennomex.api.entities.PaymentInfo;
import com.zennomex.di.ComponentProvider;
import com.zennomex.mvp.BaseFragment;
import com.zennomex.presentation.addcard.AddCardActivity;
import com.zennomex.presentation.main.mainfragment.view.PaymentTypeAdapter;
import com.zennomex.presentation.payment.PaymentsScreenArgs;
import com.zennomex.presentation.payment.presenter.PaymentsPresenter;
import com.zennomex.ui.view.ExpandableBottomSheetDialog;
import com.zennomex.util.DialogUtils;
import com.zennomex.util.ResourceProvider;

import java.util.List;

import pro.taxi777.Taxi777.R;

/** Payments fragment. */
public class PaymentsFragment extends BaseFragment implements PaymentsView, View.OnClickListener {

  /**
   * Request code for AddCardActivity; onActivityResult reloads payments only for this code with
   * RESULT_OK.
   */
  private static final int REQUEST_ADD_CARD = 7;

  /**
   * Bundle key under which newInstance stores the PaymentsScreenArgs and onCreate reads them back.
   */
  private static final String KEY_PAYMENTS_ARGS = "key_payments_args";

  /* Injected */
  PaymentsPresenter presenter;
  ResourceProvider router;

  private PaymentTypeAdapter adapter;
  private RecyclerView paymentsList;
  private ExpandableBottomSheetDialog addPaymentSheet;
  private MenuItem editMenuItem;
  private Toolbar toolbar;
  private View addPaymentButton;
  private ImageView addPaymentIcon;
  private TextView addPaymentText;

  public static PaymentsFragment newInstance(PaymentsScreenArgs args) {

    PaymentsFragment fragment = new PaymentsFragment();
    Bundle args2 = new Bundle();
    args2.putParcelable(KEY_PAYMENTS_ARGS, args);
    fragment.setArguments(args2);

    return fragment;
  }

  @Override
  public void showLoading(boolean remove) {
    // While loading, the list is disabled and the add button is turned off and dimmed to half
    // opacity. Both are restored when loading ends.
    adapter.setDisabled(remove);
    addPaymentButton.setEnabled(!remove);
    addPaymentIcon.setAlpha(remove ? 0.5f : 1f);
    addPaymentText.setAlpha(remove ? 0.5f : 1f);
  }

  @Override
  public void setEditMode(boolean enabled) {
    // Edit mode switches the adapter into delete mode and changes the toolbar to an editing title
    // with a close icon. Leaving edit mode restores the payment title and back icon.
    adapter.setDeleteMode(enabled);
    if (enabled) {
      toolbar.setTitle(R.string.payments_editing);
      toolbar.setNavigationIcon(R.drawable.ic_close_white);
    } else {
      toolbar.setTitle(R.string.payment);
      toolbar.setNavigationIcon(R.drawable.ic_back_light);
    }
  }

  @Override
  protected void savePresenterState(Bundle outState) {
    presenter.saveState(outState);
  }

  @Override
  public void showPayments(List<PaymentInfo> payments, int selectedId) {
    adapter.updatePayments(payments, selectedId);
  }

  @Override
  public void close() {
    Activity activity = getActivity();
    if (activity != null) {
      activity.finish();
    }
  }

  @Override
  public void openAddCard() {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      startActivityForResult(new Intent(activity, AddCardActivity.class), REQUEST_ADD_CARD);
    }
  }

  @Override
  public void setEditMenuVisible(boolean visible) {
    // The menu item exists only after onCreateOptionsMenu, so earlier calls are ignored.
    // refreshMenu applies the state again from onPrepareOptionsMenu.
    if (editMenuItem != null) {
      editMenuItem.setVisible(visible);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The presenter is attached here before the result is checked. A successful card addition then
    // triggers a fresh load.
    presenter.attach(this, this.savedPresenterState);
    if (requestCode == REQUEST_ADD_CARD && resultCode == Activity.RESULT_OK) {
      presenter.start();
    }
  }

  @Override
  public void onClick(View v) {
    // Handles the add button and the sheet's bank-card and close buttons. The option picked
    // dismisses the sheet if it is showing, and any other id is ignored.
    switch (v.getId()) {
      case R.id.add_payment_button:
        showAddPaymentSheet();
        break;
      case R.id.add_bank_card:
        presenter.onAddCardClicked();
        if (addPaymentSheet != null && addPaymentSheet.isShowing()) {
          addPaymentSheet.dismiss();
        }
        break;
      case R.id.bs_close_btn:
        if (addPaymentSheet != null && addPaymentSheet.isShowing()) {
          addPaymentSheet.dismiss();
        }
        break;
      default: /*no-op*/
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must come before setScreenArgs below, since it fills the presenter field.
    ComponentProvider.INSTANCE.getPaymentComponent().injectPayment(this);

    setHasOptionsMenu(true);

    Bundle args = getArguments();
    // Missing arguments or a missing PaymentsScreenArgs fail fast with IllegalArgumentException,
    // so newInstance is the expected way to create this fragment.
    if (args == null) {
      throw new IllegalArgumentException(
          String.format("%s requires %s arguments", PaymentsFragment.class.getName(),
              PaymentsScreenArgs.class.getName()));
    }
    PaymentsScreenArgs parcelable = args.getParcelable(KEY_PAYMENTS_ARGS);
    if (parcelable == null) {
      throw new IllegalArgumentException(
          String.format("%s requires %s arguments", PaymentsFragment.class.getName(),
              PaymentsScreenArgs.class.getName()));
    }
    presenter.setScreenArgs(parcelable);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.payments_menu, menu);
    editMenuItem = menu.findItem(R.id.edit_payments);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_payments, container, false);

    toolbar = view.findViewById(R.id.toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_back_light);

    FragmentActivity activity = getActivity();
    if (activity != null) {
      // The host activity must be an AppCompatActivity, or this cast throws ClassCastException.
      AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
      appCompatActivity.setSupportActionBar(toolbar);
      ActionBar actionBar = appCompatActivity.getSupportActionBar();
      if (actionBar != null) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(R.string.payment);
      }
    }

    paymentsList = view.findViewById(R.id.payments_list);
    paymentsList.setLayoutManager(new LinearLayoutManager(view.getContext()));
    // The presenter serves as the adapter's PaymentTypeListener, so item taps and removals reach
    // onItemSelect and onItemRemove.
    adapter = new PaymentTypeAdapter(presenter, R.color.main_primary_color);
    paymentsList.setAdapter(adapter);

    addPaymentButton = view.findViewById(R.id.add_payment_button);
    addPaymentButton.setOnClickListener(this);
    addPaymentIcon = view.findViewById(R.id.add_payment_icon);
    addPaymentText = view.findViewById(R.id.add_payment_text);

    return view;
  }

  @Override
  public void onDestroyView() {
    // Dismisses the sheet before the view is torn down. The call is given the field even when it
    // is still null because no sheet was ever created.
    DialogUtils.dismissSafely(addPaymentSheet);
    super.onDestroyView();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
      case android.R.id.home: {
        presenter.onBackClicked();
        return true;
      }
      case R.id.edit_payments: {
        presenter.onEditClicked();
        return true;
      }
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Every menu rebuild asks the presenter to reapply the edit mode and edit-item visibility.
    presenter.refreshMenu();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Attach comes before start, so the payments stream is observed before the load request runs.
    presenter.attach(this, this.savedPresenterState);
    presenter.start();
  }

  @Override
  public void onStop() {
    super.onStop();

    // Detaching clears the loading state and stops further view calls until the next onStart.
    presenter.detach(this);
  }

  private void showAddPaymentSheet() {
    // The sheet is built on first use. It stays null if no activity is attached, and in that case
    // nothing is shown.
    if (addPaymentSheet == null) {
      createAddPaymentSheet();
    }
    Dialog sheet = addPaymentSheet;
    if (sheet != null) {
      sheet.show();
    }
  }

  private void createAddPaymentSheet() {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }

    View addPaymentSheetContentView = getLayoutInflater()
        .inflate(R.layout.bs_add_payment, null);
    addPaymentSheet = new ExpandableBottomSheetDialog(activity);
    addPaymentSheet.setContentView(addPaymentSheetContentView);

    addPaymentSheetContentView.findViewById(R.id.add_bank_card).setOnClickListener(this);
    addPaymentSheetContentView.findViewById(R.id.add_mts_money).setOnClickListener(this);
    addPaymentSheetContentView.findViewById(R.id.bs_close_btn).setOnClickListener(this);
  }
}
