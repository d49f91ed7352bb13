/*
 * Shows one order from the history: a map with its route, the route addresses, date, price,
 * details, driver, rating and fiscal receipt, plus actions on the order. In onCreate the component
 * injects the dependencies, the presenter receives the order from the intent and is attached, the
 * views are bound and updateView fills them through the OrderInfoView methods. Taps reach the
 * presenter through onClick. The map loads asynchronously, and once it has loaded, reloadOrder
 * asks the presenter again. Results from OrderFinishedActivity (request code 1) and from a
 * resolution carrying a Credential (request code 101) come back in onActivityResult. The result
 * for the caller is set with setResult and delivered when the activity finishes.
 */
package com.zennomex.presentation.orderinfo.view;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennomex.api.entities.fiscalreceipt.FiscalReceiptUrl;
import com.zennomex.di.ComponentProvider;
import com.zennomex.domain.entity.OrderEntity;
import com.zennomex.domain.entity.PlaceObject;
import com.zennomex.domain.entity.orderpricedetail.OrderPriceDetailEntity;
import com.zennomex.entity.CmOrder;
import com.zennomex.entity.OrderStatus;
import com.zennomex.di.controller.inject.OrderPriceDetailDialog;
import com.zennomex.di.rateapp.RateAppDialog;
import com.zennomex.map.MapDelegate;
import com.zennomex.map.MapFactory;
import com.zennomex.map.MapType;
import com.zennomex.map.MapView;
import com.zennomex.presentation.entity.OrderFinishedData;
import com.zennomex.presentation.fiscalreceipt.FiscalReceiptActivity;
import com.zennomex.presentation.orderfinished.OrderFinishedActivity;
import com.zennomex.presentation.orderinfo.presenter.OrderInfoPresenter;
import com.zennomex.ui.BaseActivity;
import com.zennomex.ui.adapter.RouteAddressAdapter;
import com.zennomex.ui.dialog.InfoDialogFragment;
import com.zennomex.ui.dialog.InfoDialogListenerAdapter;
import com.zennomex.ui.dialog.ProgressDialogFragment;
import com.zennomex.ui.view.CmBsActionButton;
import com.zennomex.util.DialogUtils;
import com.zennomex.util.MapHelper;
import com.zennomex.util.ResourceProvider;
import com.zennomex.util.ToolbarKt;
import com.zennomex.util.ViewExtensionsKt;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import kotlin.Unit;

import pro.taxi777.Taxi777.R;

public class OrderInfoActivity extends BaseActivity implements OrderInfoView, EmailDialogFragment.EmailDialogListener, View.OnClickListener {
    /**
     * These four fields are package-private so that OrderInfoActivityInjector can assign them.
     * They are null until injectOrderInfo runs at the start of onCreate.
     */
    OrderInfoPresenter presenter;
    ResourceProvider resources;
    Picasso picasso;
    MapFactory mapProvider;
    private MapView mapView;
    private RecyclerView routeAddressesList;
    private TextView orderDateText;
    private TextView orderPriceText;
    private TextView orderDetailsText;
    private TextView orderCanceledText;
    private TextView driverNameText;
    private CmBsActionButton callDriverButton;
    private RoundedImageView driverAvatar;
    private RatingBar orderRatingBar;
    private View fiscalReceiptLayout;
    private View fiscalReceiptDivider;
    private View driverLayout;
    private View priceInfoIcon;
    private View setRateButton;
    private View rateCaption;
    /**
     * Null until getMapAsync calls onMapReady, so showRoute does nothing before then.
     */
    private MapDelegate map;
    /**
     * The most recent dialog from showEmailDialog. onActivityResult puts the chosen credential's
     * email into it.
     */
    private EmailDialogFragment emailDialog;
    private OrderPriceDetailDialog orderPriceDetailDialog;
    /**
     * Read from the launching intent (default 0) and sent back unchanged in the result extras of
     * finishWithResult.
     */
    private int orderPosition;
    private InfoDialogFragment removeOrderDialog;
    /**
     * Built in onCreate and given to every InfoDialogFragment, whether it is restored or newly
     * attached, so their positive clicks reach this activity.
     */
    private InfoDialogFragment.InfoDialogListener removeOrderDialogListener;

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onEmailSubmitted(@NonNull String email) {
        presenter.sendInvoiceEmail(email);
    }

    @Override
    public void setInvoiceEmailProgress(boolean show) {
        if (show) {
            // Showing and dismissing use the same tag, which is how the later dismiss finds this
            // progress dialog.
            ProgressDialogFragment.show(getSupportFragmentManager(), resources.getString(R.string.sending_email_invoice_progress),
                    "tag_sending_email_invoice_progress_dialog");
        } else {
            ProgressDialogFragment.dismiss(getSupportFragmentManager(),
                    "tag_sending_email_invoice_progress_dialog");
        }
    }

    @Override
    public void setCallButtonLoading(boolean loading) {
        if (loading) callDriverButton.startShimmer();
        else callDriverButton.stopShimmer();
    }

    @Override
    public void setRouteAddresses(PlaceObject myAddress, List<PlaceObject> addresses) {
        routeAddressesList.setAdapter(new RouteAddressAdapter(myAddress, addresses, resources));
    }

    @Override
    public void showDriverInfo(String driverName, String avatarUrl) {
        // A null or empty driver name hides the whole driver section. A name without an avatar URL
        // shows the default photo.
        if (TextUtils.isEmpty(driverName)) {
            driverLayout.setVisibility(View.GONE);
        } else {
            driverNameText.setText(driverName);
            if (!TextUtils.isEmpty(avatarUrl)) {
                // The default photo shows while the image loads and again if loading fails. fit
                // and centerCrop scale the image to the avatar view's size.
                RequestCreator requestCreator = picasso.load(avatarUrl);
                requestCreator.placeholder(R.drawable.ic_no_photo);
                requestCreator.error(R.drawable.ic_no_photo);
                requestCreator.fit();
                requestCreator.centerCrop();
                requestCreator.into(driverAvatar);
            } else {
                driverAvatar.setImageResource(R.drawable.ic_no_photo);
            }
        }
    }

    @Override
    public void onEmailDialogShown(boolean showFirst) {
        presenter.onEmailHintAllowed(showFirst);
    }

    @Override
    public void showOrderPriceDetail(@NonNull OrderPriceDetailEntity orderPriceDetail) {
        // Any open instance is dismissed first. The dialog is built on the first call, and later
        // calls show that same instance again.
        DialogUtils.dismissDialogFragment(orderPriceDetailDialog);
        if (orderPriceDetailDialog == null)
            orderPriceDetailDialog = OrderPriceDetailDialog.newInstance(orderPriceDetail);
        orderPriceDetailDialog.show(getSupportFragmentManager(), "tag_order_price_detail_dialog");
    }

    @Override
    public void showPriceInfoIcon(boolean showAnimation) {
        // Does nothing while the icon is already visible, so repeated calls neither replay the
        // fade-in nor stack it.
        if (priceInfoIcon.getVisibility() != View.VISIBLE) {
            if (showAnimation) priceInfoIcon.startAnimation(resources.loadAnimation(R.anim.fade_in));
            priceInfoIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setOrderPriceText(@NonNull String price) {
        orderPriceText.setText(price);
    }

    @Override
    public void setOrderDateText(@NonNull String date) {
        orderDateText.setText(date);
    }

    @Override
    public void setOrderDetailsText(@NonNull String orderDetails) {
        orderDetailsText.setText(orderDetails);
    }

    @Override
    public void setFiscalReceiptVisible(boolean visible) {
        fiscalReceiptLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        fiscalReceiptDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRating(int rating, boolean showRateButton) {
        // A rating of 0 means the order has no rating yet: the stars and caption are hidden and
        // showRateButton decides the button. For example, rating 4 shows four stars and the
        // caption and hides the button.
        if (rating == 0) {
            orderRatingBar.setVisibility(View.GONE);
            setRateButton.setVisibility(showRateButton ? View.VISIBLE : View.GONE);
            rateCaption.setVisibility(View.GONE);
        } else {
            orderRatingBar.setRating(rating);
            orderRatingBar.setVisibility(View.VISIBLE);
            setRateButton.setVisibility(View.GONE);
            rateCaption.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void openOrderFinished(@NonNull CmOrder order) {
        OrderFinishedData orderFinishedData = new OrderFinishedData(order);
        // Marks the data as coming from the history. Request code 1 is matched in onActivityResult
        // to read back the rating and the rate-app flag.
        orderFinishedData.setFromHistory(true);
        Intent intent = new Intent(this, OrderFinishedActivity.class);
        intent.putExtra("extra_from_order_info", true);
        intent.putExtra("extra_order_finished_data", orderFinishedData);
        startActivityForResult(intent, 1);
    }

    @Override
    public void setOrderCanceledVisible(boolean visible) {
        orderCanceledText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void startResolution(PendingIntent intent, int requestCode) {
        try {
            // The result arrives in onActivityResult under the given requestCode. A failure to
            // send is only logged, and nothing is reported to the presenter.
            startIntentSenderForResult(intent.getIntentSender(),
                    requestCode, null, 0, 0, 0, null);
        } catch (IntentSender.SendIntentException e) {
            Timber.e(e);
        }
    }

    @Override
    public void showEmailDialog() {
        // A new fragment is created on every call, and it starts with firstShow true, so each call
        // leads to onEmailDialogShown(true) when the dialog appears.
        if (emailDialog != null && emailDialog.isVisible()) DialogUtils.dismissDialogFragment(emailDialog);
        emailDialog = new EmailDialogFragment();
        emailDialog.show(getSupportFragmentManager(), EmailDialogFragment.class.getName());
    }

    @Override
    public void showRemoveOrderDialog() {
        // The same instance is built once, then dismissed and shown again on later calls. Its
        // positive click is handled by removeOrderDialogListener under this tag.
        DialogUtils.dismissDialogFragment(removeOrderDialog);
        if (removeOrderDialog == null) {
            InfoDialogFragment.Builder builder = new InfoDialogFragment.Builder();
            builder.setTitle(resources.getString(R.string.message_remove_from_history));
            builder.setPositiveText(resources.getString(R.string.yes));
            builder.setNegativeText(resources.getString(R.string.no));
            builder.setCancelable(true);
            builder.setCanceledOnTouchOutside(true);
            builder.setAnimationStyle(R.style.DialogFadeAnimationStyle);
            removeOrderDialog = builder.build();
        }
        removeOrderDialog.show(getSupportFragmentManager(), "tag_remove_order_dialog");
    }

    @Override
    public void setCallDriverEnabled(boolean enabled) {
        ViewExtensionsKt.changeVisibilityIfNeed(callDriverButton, enabled);
    }

    @Override
    public void finishWithResult(OrderEntity order, boolean isOrderChanged, boolean needCloseApp) {
        // Only sets RESULT_OK with the order, its position, the changed flag and the close flag.
        // It does not finish the activity, and the caller receives these extras once the activity
        // finishes, for example after onBackPressed.
        Intent result = new Intent();
        result.putExtra("extra_order_entity", order);
        result.putExtra("extra_order_position", orderPosition);
        result.putExtra("extra_order_changed", isOrderChanged);
        result.putExtra("extra_need_close", needCloseApp);
        setResult(RESULT_OK, result);
    }

    @Override
    public void showRoute(@Nullable OrderEntity order) {
        if (map != null && order != null) {
            // Cancelled orders show only the pick-up point instead of the route
            if (order.status == OrderStatus.CC || order.status == OrderStatus.NC) {
                MapHelper.addMarker(map, order.pickUpLocation, R.drawable.pin_pick_up, true, true);
                map.setCameraListener(MapType.NORMAL);
            } else {
                MapHelper.showOrderOnMap(map, order, resources.getColor(R.color.color_map_route));
            }
        }
    }

    /**
     * Called from the getMapAsync callback in onCreate. It turns off zoom controls and the
     * compass, clears the map and sets the camera mode to NONE before the order is drawn.
     */
    public void onMapReady(MapDelegate mapAdapter) {
        map = mapAdapter;
        // Once the map has loaded, the presenter is asked to draw the order on it.
        map.setOnMapLoadedListener(() -> {
            reloadOrder();
            return Unit.INSTANCE;
        });
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setCompassEnabled(false);
        map.clear();
        map.setCameraListener(MapType.NONE);
    }

    public void reloadOrder() {
        presenter.onOrderDetailsClick();
    }

    @Override
    public void openFiscalReceipts(List<FiscalReceiptUrl> fiscalReceipts) {
        Intent activity = new Intent(this, FiscalReceiptActivity.class);
        activity.putExtra("key_open_list", true);
        activity.putParcelableArrayListExtra("key_fiscal_receipts", new ArrayList<>(fiscalReceipts));
        startActivity(activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("requestCode : %d resultCode : %d : data : %s", requestCode, resultCode, data);
        // Attaches the presenter again before any result is handled, so the presenter calls below
        // have a view to update.
        presenter.attach(this, savedPresenterState);
        if (requestCode == 101) {
            if (resultCode == RESULT_OK && data != null) {
                Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                Timber.d("Selected credential for email hint: %s", credential != null ? credential.getId() : null);
                // Fills the field only when the credential has a non-empty id and an email dialog
                // has been created, because setEmail needs the dialog's views.
                if (credential != null && !TextUtils.isEmpty(credential.getId()) && emailDialog != null) {
                    emailDialog.setEmail(credential.getId());
                }
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // The rating is passed on only when the finished screen actually set it. The
            // missing-extra default of 0 is never used here.
            if (data.hasExtra("extra_order_rating")) {
                int rating = data.getIntExtra("extra_order_rating", 0);
                presenter.setRating(rating);
            }
            if (data.getBooleanExtra("extra_open_rate_app_dialog", false))
                new RateAppDialog().show(getSupportFragmentManager(), "rate_app_dialog");
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Fragments that attach later, including a remove dialog shown again, get the current
        // listener. While super.onCreate restores fragments, that listener is still null, which is
        // why onCreate sets it on the restored dialog afterwards.
        if (fragment instanceof InfoDialogFragment) {
            ((InfoDialogFragment) fragment).setListener(removeOrderDialogListener);
        }
    }

    @Override
    public void onBackPressed() {
        // Runs before super.onBackPressed, so any result the presenter sets is in place when the
        // activity finishes.
        presenter.returnOrderResult();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Both the price icon and the price text open the price details. After a tap, the rate
        // button stays disabled until onStart enables it again, which blocks repeated taps while
        // the next screen opens.
        switch (view.getId()) {
            case R.id.set_rate_btn:
                presenter.showOrderHistory();
                setRateButton.setEnabled(false);
                break;
            case R.id.call_driver:
                presenter.callDriver();
                break;
            case R.id.price_info_icon:
                presenter.showOrderPriceDetail();
                break;
            case R.id.order_price:
                presenter.showOrderPriceDetail();
                break;
            case R.id.email_invoice_layout:
                presenter.sendInvoice();
                break;
            case R.id.repeat_trip_layout:
                presenter.repeatTrip();
                break;
            case R.id.remove_layout:
                presenter.onRemoveClick();
                break;
            case R.id.fiscal_receipt_layout:
                presenter.onFiscalReceiptClick();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any use of presenter or resources, since both are filled by this
        // injection.
        ComponentProvider.INSTANCE.getOrderInfoComponent().injectOrderInfo(this);
        setContentView(R.layout.activity_order_info);
        OrderEntity order = getIntent().getParcelableExtra("extra_order_entity");
        orderPosition = getIntent().getIntExtra("extra_order_position", 0);
        // The order is given to the presenter before attach, so the presenter has the order once
        // the view is attached.
        presenter.setOrder(order);
        presenter.attach(this, savedPresenterState);
        mapView = findViewById(R.id.map_view);
        // The map takes no taps; onMapReady draws the order once the map has loaded.
        mapView.setClickable(false);
        // The map view receives its lifecycle events from this activity: onCreate here and in the
        // same way in onResume, onPause and onDestroy.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(mapDelegate -> {
            onMapReady(mapDelegate);
            return Unit.INSTANCE;
        });
        Toolbar toolbar = findViewById(R.id.toolbar);
        ToolbarKt.attachToolbar(this, toolbar, true);
        ToolbarKt.tintToolbarIcons(toolbar, R.color.toolbar_icon_grey);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.toolbar_layout);
        ViewExtensionsKt.setTitleTypeface(collapsingToolbarLayout,
                resources.loadTypeface("fonts/RobotoBold.ttf"));
        collapsingToolbarLayout.setExpandedTitleColor(resources.getColor(R.color.transparent));
        collapsingToolbarLayout.setTitle(resources.getString(R.string.trip));
        routeAddressesList = findViewById(R.id.route_addresses_list);
        routeAddressesList.setLayoutManager(new LinearLayoutManager(this));
        routeAddressesList.setHasFixedSize(true);
        orderDateText = findViewById(R.id.order_date);
        orderPriceText = findViewById(R.id.order_price);
        orderDetailsText = findViewById(R.id.order_details);
        orderCanceledText = findViewById(R.id.order_canceled_text);
        driverNameText = findViewById(R.id.driver_name);
        driverAvatar = findViewById(R.id.driver_avatar);
        orderRatingBar = findViewById(R.id.order_rating_bar);
        driverLayout = findViewById(R.id.driver_layout);
        fiscalReceiptLayout = findViewById(R.id.fiscal_receipt_layout);
        fiscalReceiptLayout.setOnClickListener(this);
        fiscalReceiptDivider = findViewById(R.id.fiscal_receipt_divider);
        priceInfoIcon = findViewById(R.id.price_info_icon);
        setRateButton = findViewById(R.id.set_rate_btn);
        rateCaption = findViewById(R.id.rate_caption);
        callDriverButton = findViewById(R.id.call_driver);
        callDriverButton.setOnClickListener(this);
        setRateButton.setOnClickListener(this);
        findViewById(R.id.price_info_icon).setOnClickListener(this);
        findViewById(R.id.order_price).setOnClickListener(this);
        findViewById(R.id.email_invoice_layout).setOnClickListener(this);
        findViewById(R.id.repeat_trip_layout).setOnClickListener(this);
        findViewById(R.id.remove_layout).setOnClickListener(this);
        removeOrderDialogListener = new InfoDialogListenerAdapter() {
            @Override
            public void onPositiveClicked(@Nullable String tag) {
                // The remove action runs only for a positive click on the dialog tagged
                // "tag_remove_order_dialog", and a null tag is ignored.
                if (tag != null && Integer.compare(tag.hashCode(), 367010575) == 0 && tag.equals("tag_remove_order_dialog")) {
                    presenter.removeOrder();
                }
            }
        };
        // A remove dialog restored after recreation attached during super.onCreate, before the
        // listener existed, so it gets the listener here.
        Fragment restoredRemoveDialog = getSupportFragmentManager().findFragmentByTag("tag_remove_order_dialog");
        if (restoredRemoveDialog instanceof InfoDialogFragment)
            ((InfoDialogFragment) restoredRemoveDialog).setListener(removeOrderDialogListener);
        // Called last, once every view field is bound, because the presenter writes into those
        // views.
        presenter.updateView();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and the order info component is cleared, so the next opening
        // of this screen builds and injects a new component.
        mapView.onDestroy();
        super.onDestroy();
        presenter.detach(this);
        ComponentProvider.INSTANCE.clearOrderInfoComponent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's home button goes through onBackPressed, so the presenter's
            // returnOrderResult runs for it too.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
        // The state bundle is cleared before the presenter saves into it, so no values from an
        // earlier pause remain.
        presenterState.clear();
        presenter.saveState(presenterState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Enables the rate button again after onClick disabled it for the trip to the next screen.
        setRateButton.setEnabled(true);
    }
}
