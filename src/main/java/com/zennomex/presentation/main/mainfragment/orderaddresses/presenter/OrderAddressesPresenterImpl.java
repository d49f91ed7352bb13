/*
 * Drives the pick-up, drop-off and main-button area of the ordering screen from three reactive
 * streams that attach subscribes to: order sync state, changes to the active order, and driver
 * updates that yield a service status. Each stream is observed on the main thread and updates
 * shared fields such as ordersSynchronized, currentServiceStatus, pickUpAddress, dropOffAddresses
 * and orderDate, and updateButton then redraws the main button from them. User actions start
 * single OrderService requests, and their results come back through onDropOffChanged or inline
 * handlers. A one-shot flag makes loadOrderAddresses check the order options once drop-offs
 * arrive, which may move the main screen to tariffs.
 */
package com.zennomex.presentation.main.mainfragment.orderaddresses.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.zennomex.api.entities.DateData;
import com.zennomex.di.driver.DriverTracker;
import com.zennomex.driverroute.driver.DriversEntity;
import com.zennomex.driverroute.driver.ServiceStatus;
import com.zennomex.di.payment.OrderOptionsInteractor;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.domain.entity.OrderChanges;
import com.zennomex.domain.entity.OrderPart;
import com.zennomex.domain.entity.OrdersSyncState;
import com.zennomex.domain.entity.PlaceObject;
import com.zennomex.domain.entity.PreparingOrder;
import com.zennomex.domain.order.OrderService;
import com.zennomex.entity.AddressCategory;
import com.zennomex.entity.AddressRole;
import com.zennomex.entity.CmOrder;
import com.zennomex.entity.OrderPaymentState;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.logger.AppLogger;
import com.zennomex.mvp.BasePresenter;
import com.zennomex.orderoptions.CommentUpdateSource;
import com.zennomex.presentation.common.bs.BottomSheetManager;
import com.zennomex.presentation.entity.ChangeOrderResultData;
import com.zennomex.presentation.entity.EditEntranceData;
import com.zennomex.presentation.entity.SearchAddressArgs;
import com.zennomex.presentation.entity.SearchAddressResult;
import com.zennomex.presentation.main.GlobalMainPresenter;
import com.zennomex.presentation.main.MainScreenState;
import com.zennomex.presentation.main.mainfragment.orderaddresses.view.OrderAddressesView;
import com.zennomex.util.ResourceProvider;
import com.zennomex.rx.SafeConsumer;
import com.zennomex.util2.DateFormatter;
import com.zennomex.util2.DriverDataConverter;
import com.zennomex.util2.PlaceUtils;
import com.evernote.android.state.State;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import pro.taxi777.Taxi777.R;

/**
 * There is no locking here. Every subscription that writes fields observes on
 * AndroidSchedulers.mainThread(), and the one that does not, the pick-up route call, only logs.
 */
public class OrderAddressesPresenterImpl extends BasePresenter<OrderAddressesView>
        implements OrderAddressesPresenter {

    private final GlobalMainPresenter mainScreen;
    private final OrderService orderService;
    private final OrderOptionsInteractor addressRepository;
    private final DriverTracker serviceStatusProvider;
    private final ClientInteractor userSettings;
    private final BottomSheetManager navigator;
    private final ResourceProvider resourceProvider;
    private final AppLogger appLogger;
    private final ErrorLogger errorLogger;

    /**
     * Raised when a drop-off is chosen on the address screen and consumed once in
     * onPreparingOrderChanged. It is kept in the saved bundle, so a recreated presenter still runs
     * the follow-up check when the route arrives.
     */
    @State
    boolean needOpenTariffsScreen;
    /**
     * Starts as UNKNOWN, which keeps the button in its waiting look and blocks checkPickUpAddress
     * until the first driver update.
     */
    @State
    ServiceStatus currentServiceStatus = ServiceStatus.UNKNOWN;

    /**
     * Replaced as a whole, not merged, each time the drop-off part of the order is read.
     */
    private List<PlaceObject> dropOffAddresses = new ArrayList<>();
    private PlaceObject pickUpAddress;
    private CmOrder trackingOrder;

    /**
     * Mirrors the latest sync-state emission. While it is false, pick-up and drop-off taps are
     * ignored and the button text uses the waiting colour.
     */
    private boolean ordersSynchronized;
    /**
     * False until the first order change after attach has been handled, and reset on detach. While
     * it is false, onPreparingOrderChanged refreshes every part whatever the changed-part set
     * says.
     */
    private boolean dataLoaded;

    /**
     * Null until the date part is read. A null or hurry date means no date subtitle.
     */
    private DateData orderDate;

    /**
     * Holds the drawable last passed to setMainActionState and is used only to log the moment the
     * button turns inactive. Starting at the active drawable makes the first inactive render count
     * as a change.
     */
    private int buttonBackground = R.drawable.bg_btn_main;

    public OrderAddressesPresenterImpl(GlobalMainPresenter mainScreen,
                                       OrderService orderService,
                                       OrderOptionsInteractor addressRepository,
                                       DriverTracker serviceStatusProvider,
                                       ClientInteractor userSettings,
                                       BottomSheetManager navigator,
                                       ResourceProvider resourceProvider,
                                       AppLogger appLogger,
                                       ErrorLogger errorLogger) {
        this.mainScreen = mainScreen;
        this.orderService = orderService;
        this.addressRepository = addressRepository;
        this.serviceStatusProvider = serviceStatusProvider;
        this.userSettings = userSettings;
        this.navigator = navigator;
        this.resourceProvider = resourceProvider;
        this.appLogger = appLogger;
        this.errorLogger = errorLogger;
    }

    /**
     * A null or empty entrance gives the plain entrance label. Otherwise the value is formatted
     * into entrance_short, for example entrance "3".
     */
    private String formatEntrance(String entrance) {
        return TextUtils.isEmpty(entrance)
                ? resourceProvider.getString(R.string.entrance)
                : resourceProvider.getStringFormatted(R.string.entrance_short, entrance);
    }

    /**
     * Service unavailability takes priority over any date, so under that status the subtitle is
     * always the unsupported-area text. A null or hurry order date returns null, which means no
     * subtitle.
     */
    private String buildDateSubtitle() {
        if (currentServiceStatus == ServiceStatus.SERVICE_UNAVAILABLE) {
            return resourceProvider.getString(R.string.unsupported_area);
        } else if (orderDate == null || orderDate.isHurry()) {
            return null;
        } else {
            return buildDateSubtitle(orderDate);
        }
    }

    /**
     * Joins four parts with single spaces, all in the resource locale: day of month, month name,
     * the date_at word, and the formatted hour and minute. It expects getDate() to be non-null,
     * which onPreparingOrderChanged enforces for non-hurry dates.
     */
    private String buildDateSubtitle(DateData orderDate) {
        Locale locale = resourceProvider.currentLocale();
        return DateFormatter.formatDayOfMonth(orderDate.getDate(), locale, true) + " " +
                DateFormatter.formatMonthName(orderDate.getDate(), locale, false) + " " +
                resourceProvider.getString(R.string.date_at) + " " +
                DateFormatter.formatHourMinute(orderDate.getDate(), locale);
    }

    /**
     * Returns silently unless the address screen is showing, orders are synchronized, and the
     * status is neither UNKNOWN nor SERVICE_UNAVAILABLE. Calls made too early are dropped, not
     * queued.
     */
    private void checkPickUpAddress() {
        if (mainScreen.getScreenState() != MainScreenState.ORDER_ADDRESSES ||
                !ordersSynchronized ||
                currentServiceStatus == ServiceStatus.UNKNOWN ||
                currentServiceStatus == ServiceStatus.SERVICE_UNAVAILABLE) {
            return;
        }
        orderService.getOrderOptions()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe(orderFinality -> {
                    // FINAL_ADDRESS advances to tariffs, UNKNOWN_ADDRESS only warns and stays on
                    // this screen, and any other value is ignored. Errors are only logged, so the
                    // user sees nothing when the request fails.
                    switch (orderFinality) {
                        case FINAL_ADDRESS:
                            mainScreen.setScreenState(MainScreenState.TARIFFS, false);
                            break;
                        case UNKNOWN_ADDRESS:
                            if (view != null) {
                                view.showMessage(resourceProvider.getString(R.string.incorrect_pick_up_address));
                            }
                            break;
                        default:
                            break;
                    }
                }, Timber::e);
    }

    private void openDropOffSearch(PlaceObject startPlace) {
        // The screen state is logged even when no view is attached, but the picker opens only with
        // a view.
        appLogger.logMainScreenState(mainScreen.getScreenState(), "dropoff");
        if (view == null) {
            return;
        }
        // Differs from the pick-up picker in the role and in the fifth argument, which is true
        // here. A null startPlace means no drop-off is preselected.
        view.openAddressPicker(new SearchAddressArgs(
                startPlace,
                AddressCategory.NOT_SPECIFIED,
                AddressRole.DROP_OFF_ADDRESS,
                trackingOrder == null,
                true,
                true,
                mainScreen.getScreenState(), "main_search"));
    }

    private void onOrderChanged(OrderChanges orderChanges) {
        // Logging happens before the view check, so updates that arrive while detached are still
        // traced but otherwise dropped, and dataLoaded stays unchanged for them.
        Timber.i("Current order is changed (%b): %s. Order type: %s",
                dataLoaded, orderChanges, orderChanges.getActiveOrder().getClass().getName());
        if (view == null) {
            return;
        }
        final OrderPaymentState orderState = orderChanges.getActiveOrder();
        if (orderState instanceof PreparingOrder) {
            Timber.i("Preparing order is changed");
            onPreparingOrderChanged((PreparingOrder) orderState, orderChanges.getChangedPart());
        } else if (orderState instanceof CmOrder) {
            // Tracking orders are only logged here; no field or view is updated for them.
            Timber.i("Tracking order is changed");
        } else {
            // Any other OrderPaymentState type is rejected with an exception rather than ignored.
            throw new IllegalArgumentException("Received order object is instance unsupported class");
        }
        // Set only after the change has been handled, so the first change after attach repaints
        // everything.
        dataLoaded = true;

    }

    private void onServiceStatusChanged(DriversEntity drivers) {
        final ServiceStatus newServiceStatus = DriverDataConverter.getStatusOrUnavailable(drivers);
        // Updates when the status differs, and also while the current one is still UNKNOWN, so
        // early driver updates redraw the button even if the converter returns UNKNOWN again.
        if (currentServiceStatus == ServiceStatus.UNKNOWN || currentServiceStatus != newServiceStatus) {
            currentServiceStatus = newServiceStatus;
            updateButton(mainScreen.getScreenState());
        }
    }

    private void onPreparingOrderChanged(PreparingOrder orderState, Set<OrderPart> changedPart) {
        // Cleared before the view check, so a preparing order replaces any tracking order even
        // while detached.
        trackingOrder = null;
        if (view == null) {
            return;
        }

        // Stays true only when the drop-off part was read and has no destinations. For example,
        // changed parts {DATE_TIME} with dataLoaded true take the else branch below, which sets it
        // false and skips the redraw.
        boolean updateMainButtonRequred = true;
        // The first pass after attach, with dataLoaded false, reads every part even if changedPart
        // does not list it.
        if (changedPart.contains(OrderPart.PICK_UP_ADDRESS) || changedPart.contains(OrderPart.ENTRANCE) || !dataLoaded) {
            pickUpAddress = orderState.getPickUpAddress();
            // With no pick-up yet, the entrance button is shown and the texts are left as they
            // were.
            if (pickUpAddress == null) {
                view.setEntranceButtonVisible(true);
            } else {
                // Hidden when the pick-up is flagged as either isPplGroupFromMap or
                // isPplGroupFromPicker.
                view.setEntranceButtonVisible(!pickUpAddress.isPplGroupFromMap() && !pickUpAddress.isPplGroupFromPicker());
                final String pickUpText = PlaceUtils.getPlaceDisplayText(pickUpAddress, resourceProvider);
                final String entranceText = formatEntrance(pickUpAddress.getEntrance());
                view.setPickUpAndEntranceTexts(pickUpText, entranceText);
            }
        }

        if (changedPart.contains(OrderPart.DROP_OFF_ADDRESSES) || !dataLoaded) {
            dropOffAddresses = orderState.getDropOffAddresses();
            if (PlaceUtils.hasDestinations(dropOffAddresses)) {
                String dropOffText;
                // Several stops show a plural count, so three stops pick the plural form for 3. A
                // single stop shows its own display text.
                if (PlaceUtils.hasMultipleAddresses(dropOffAddresses)) {
                    dropOffText = resourceProvider.getQuantityString(R.plurals.destination_plurals, dropOffAddresses.size());
                } else {
                    dropOffText = PlaceUtils.getPlaceDisplayText(dropOffAddresses.get(0), resourceProvider);
                }
                view.setDropOffAddressText(dropOffText);
                view.setResetDropOffVisible(true);
                // Always false at this point, since this branch runs only when destinations are
                // present.
                updateMainButtonRequred = !PlaceUtils.hasDestinations(dropOffAddresses);
                // One-shot follow-up that runs only on the address screen, for an authorized user,
                // while the flag from onSearchAddressResult is raised. Otherwise the flag survives
                // until a later drop-off read meets these conditions.
                if (PlaceUtils.hasDestinations(dropOffAddresses) &&
                        mainScreen.getScreenState() == MainScreenState.ORDER_ADDRESSES &&
                        (TextUtils.isEmpty(orderState.getPartnerId()) || userSettings.isAuthorized()) &&
                        userSettings.isAuthorized() &&
                        needOpenTariffsScreen) {
                    loadOrderAddresses();
                    needOpenTariffsScreen = false;
                }
            } else {
                // Without destinations, the tell-to-driver text is shown and the reset control is
                // hidden.
                view.setDropOffAddressText(resourceProvider.getString(R.string.tell_to_driver));
                view.setResetDropOffVisible(false);
            }
        } else {
            updateMainButtonRequred = false;
        }

        if (changedPart.contains(OrderPart.DATE_TIME) || !dataLoaded) {
            orderDate = orderState.getOrderDate();
            // Rejects a non-hurry date that has no concrete date, which
            // buildDateSubtitle(DateData) could not format. orderDate has already been assigned
            // when this throws.
            if (!orderState.getOrderDate().isHurry() && orderState.getOrderDate().getDate() == null) {
                throw new IllegalArgumentException("Unsupported date format! It must be hurry or with specified date");
            }
        }

        if (updateMainButtonRequred) {
            updateButton(mainScreen.getScreenState());
        }
    }

    private void showError(String message) {
        if (view != null) {
            view.showMessage(message);
        }
    }

    private void onDropOffChanged(ChangeOrderResultData result) {
        // On success, a confirmation appears only when the result carries updated order data. On
        // failure, the server's message is preferred, with the generic failure text used when that
        // data or its message is null.
        if (result.isSuccess()) {
            Timber.i("Order drop off addresses are changed");
            if (result.getHasUpdateOrderData() && view != null) {
                view.showMessage(resourceProvider.getString(R.string.success_change_drop_off_addresses));
            }
        } else {
            final String message;
            if (result.getUpdateOrderData() != null) {
                message = result.getUpdateOrderData().getMessage() != null
                        ? result.getUpdateOrderData().getMessage()
                        : resourceProvider.getString(R.string.fail_change_drop_off_addresses);
            } else {
                message = resourceProvider.getString(R.string.fail_change_drop_off_addresses);
            }
            showError(message);
        }
    }

    private void updateButton(MainScreenState screenState) {
        if (view == null) {
            return;
        }
        // Only the address screen's main button is managed here; other states leave the view
        // untouched.
        switch (screenState) {
            case ORDER_ADDRESSES:
                // Enabling needs both synchronization and a usable status, and LONG_PICK_UP_TIME
                // counts as usable.
                final boolean mainActionEnabled = ordersSynchronized &&
                        (currentServiceStatus == ServiceStatus.SERVICE_AVAILABLE ||
                                currentServiceStatus == ServiceStatus.LONG_PICK_UP_TIME);

                int resId = R.string.please_wait;
                int btnDrawable = R.drawable.bg_btn_main;
                int textColor;
                boolean waiting = false;
                boolean mainDescriptionVisible;
                String mainDescriptionText = null;

                String reason = null;

                // Worked case: SERVICE_UNAVAILABLE while synchronized gives call_taxi_impossible
                // on the inactive drawable, a logged reason and the unsupported-area subtitle.
                // While unsynchronized, the same status keeps please_wait on the active drawable
                // with no reason.
                switch (currentServiceStatus) {
                    case LONG_PICK_UP_TIME:
                    case SERVICE_AVAILABLE:
                        if (ordersSynchronized) {
                            resId = R.string.next;
                        }
                        btnDrawable = R.drawable.bg_btn_main;
                        mainDescriptionVisible = false;
                        textColor = R.color.white;
                        break;
                    case SERVICE_UNAVAILABLE:
                        if (ordersSynchronized) {
                            resId = R.string.call_taxi_impossible;
                        }
                        btnDrawable = ordersSynchronized ? R.drawable.bg_btn_main_inactive : R.drawable.bg_btn_main;
                        mainDescriptionVisible = true;
                        if (ordersSynchronized) {
                            reason = "main_screen_apply_btn_gray_reason_service_unavailable";
                        }
                        mainDescriptionText = buildDateSubtitle();
                        textColor = R.color.white;
                        break;
                    case UNKNOWN:
                        resId = R.string.please_wait;
                        btnDrawable = R.drawable.bg_btn_main;
                        mainDescriptionVisible = false;
                        waiting = true;
                        textColor = R.color.color_waiting_text;
                        break;
                    // Any status value not listed above shows an inactive waiting button and
                    // supplies its own log reason.
                    default:
                        resId = R.string.please_wait;
                        btnDrawable = R.drawable.bg_btn_main_inactive;
                        mainDescriptionVisible = false;
                        waiting = true;
                        reason = "main_screen_apply_btn_gray_reason_local_service_state_unknown";
                        textColor = R.color.white;
                }
                // Log only when the button turns inactive
                if (btnDrawable != buttonBackground && btnDrawable == R.drawable.bg_btn_main_inactive) {
                    appLogger.logAddressSelected(reason, pickUpAddress, mainScreen.getScreenState());
                }
                // An unsynchronized state always decides the text colour, overriding the colour
                // picked above.
                if (!ordersSynchronized) {
                    textColor = R.color.color_waiting_text;
                }
                // The last flag is true while unsynchronized or in a waiting status.
                view.setMainActionState(
                        resId,
                        btnDrawable,
                        textColor,
                        16,
                        !ordersSynchronized || waiting);
                // Stored after the log check, so the next call compares against this render.
                buttonBackground = btnDrawable;
                view.setMainActionSubTitle(mainDescriptionVisible, mainDescriptionText);
                view.setMainActionEnabled(mainActionEnabled);
                break;
            default:
                break;
        }
    }

    @Override
    public void showEditEntrance() {
        // Ignored before sync or when there is no pick-up, since there is no address to attach an
        // entrance to.
        if (ordersSynchronized && pickUpAddress != null) {
            // With no tracking order the id is null, and onEntranceChanged bases its messages on
            // that id.
            final String orderId = trackingOrder != null ? trackingOrder.getOrderId() : null;
            final String pickUpAddressDisplayText = pickUpAddress != null
                    ?  PlaceUtils.getPlaceDisplayText(pickUpAddress, resourceProvider)
                    : null;
            final String pickUpAddressEntrance = pickUpAddress != null ? pickUpAddress.getEntrance() : null;
            final EditEntranceData editEntranceData = new EditEntranceData(orderId, pickUpAddressDisplayText, pickUpAddressEntrance);
            if (view != null) {
                view.openEntrance(editEntranceData);
            }
        }
    }

    @Override
    public void refreshOnResume() {
        // Re-runs the follow-up check only when drop-offs already exist.
        if (mainScreen.getScreenState() == MainScreenState.ORDER_ADDRESSES &&
                PlaceUtils.hasDestinations(dropOffAddresses)) {
            loadOrderAddresses();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void attach(OrderAddressesView view, Bundle inState) {
        super.attach(view, inState);
        // The three streams emit independently and in any order, which is why the handlers guard
        // on view, ordersSynchronized and currentServiceStatus. Each subscription is registered
        // through addDisposable in doOnSubscribe.
        orderService.observeSyncState()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe(new SafeConsumer<OrdersSyncState>() {
                    @Override public void handleValue(OrdersSyncState state) {
                        Timber.d("Orders synchronized %s", state);
                        ordersSynchronized = state.getOrdersSynchronized();
                        // The button is refreshed on every emission, even when the flag did not
                        // change.
                        updateButton(mainScreen.getScreenState());
                    }
                }, Timber::e);
        orderService.observeOrderChanges()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe(new SafeConsumer<OrderChanges>() {
                    @Override public void handleValue(OrderChanges orderChanges) {
                        onOrderChanged(orderChanges);
                    }
                }, Timber::e);

        serviceStatusProvider.observeDriverUpdates()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe(new SafeConsumer<DriversEntity>() {
                    @Override public void handleValue(DriversEntity drivers) {
                        onServiceStatusChanged(drivers);
                    }
                }, Timber::e);
    }

    @Override
    public void detach(OrderAddressesView view) {
        super.detach(view);
        // Makes the next order change after re-attach repaint every part into the new view.
        dataLoaded = false;
    }

    @Override
    public void onDropOffCleared() {
        // Clearing is a route request with an empty place list, and the outcome is reported
        // through onDropOffChanged.
        orderService.getRouteForPlaces(Collections.emptyList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe(
                        this::onDropOffChanged,
                        (Throwable error) -> {
                            Timber.e(error);
                            showError(resourceProvider.getString(R.string.fail_change_drop_off_addresses));
                        });
    }

    @Override
    public void onSearchAddressResult(SearchAddressResult result) {
        // Address kinds not listed here are ignored, because the switch has no default branch.
        switch (result.getAddressKind()) {
            case DROP_OFF_ADDRESS:
            case DESTINATION_ADDRESS:
                // The flag is raised only on the address screen and is consumed when the updated
                // drop-off list arrives in onPreparingOrderChanged.
                if (mainScreen.getScreenState() == MainScreenState.ORDER_ADDRESSES) {
                    needOpenTariffsScreen = true;
                }
                // fromCallable defers reading the place until subscription on the io thread, and a
                // null place fails the Single, which reaches the error handler below. A
                // tell-to-driver place clears the route instead of adding a stop.
                Single.fromCallable(result::getPlaceObject)
                        .flatMap(placeObject ->
                                placeObject.isTellToDriver()
                                        ? orderService.getRouteForPlaces(Collections.emptyList())
                                        : orderService.getPlaceRoute(placeObject)
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::addDisposable)
                        .subscribe(
                                this::onDropOffChanged,
                                (Throwable error) -> {
                                    Timber.e(error);
                                    showError(resourceProvider.getString(R.string.fail_change_drop_off_addresses));
                                });
                break;
            case PICK_UP_ADDRESS:
                // The comment is saved before the route request starts, and it stays saved even if
                // that request later fails.
                addressRepository.saveComment(result.getPlaceObject().getComment(), CommentUpdateSource.SERVER);
                // Runs on the computation scheduler with no switch to the main thread, because
                // both callbacks only log and the view is not touched here.
                orderService.observeRouteFor(result.getPlaceObject())
                        .subscribeOn(Schedulers.computation())
                        .doOnSubscribe(this::addDisposable)
                        .subscribe(() -> Timber.i("Pick up address changed successfully"), Timber::e);
                break;
        }
    }

    @Override
    public void onDropOffClick() {
        if (!ordersSynchronized) {
            return;
        }
        // In pre-order states, no drop-off opens an empty search, exactly one opens the search on
        // that place, and more than one shows the route dialog. Every other state shows the
        // dialog.
        if (mainScreen.getScreenState().isPreOrderState()) {
            if (!PlaceUtils.hasDestinations(dropOffAddresses)) {
                openDropOffSearch(null);
            } else if (dropOffAddresses.size() == 1) {
                openDropOffSearch(dropOffAddresses.get(0));
            } else {
                navigator.showOrderRouteDialog();
            }
        } else {
            navigator.showOrderRouteDialog();
        }
    }

    @Override
    public void onScreenChanged(MainScreenState state) {
        // Reset visibility follows the stored drop-off list, and the button is then recomputed for
        // the state passed in.
        if (view != null) {
            view.setResetDropOffVisible(PlaceUtils.hasDestinations(dropOffAddresses));
        }
        updateButton(state);
    }

    public void loadOrderAddresses() {
        // Outside the address screen the call records an exception instead of throwing it, and
        // nothing else happens.
        switch (mainScreen.getScreenState()) {
            case ORDER_ADDRESSES:
                appLogger.logRouteChanged(pickUpAddress, dropOffAddresses);
                checkPickUpAddress();
                break;
            default:
                errorLogger.recordThrowable(new IllegalArgumentException("Unsupported screen state: " + mainScreen.getScreenState()));
                break;
        }
    }

    @Override
    public void onRetry() {
        loadOrderAddresses();
    }

    @Override
    public void onPickUpClick() {
        // Taps before sync are dropped, and here the state is logged only after that check, unlike
        // on the drop-off path.
        if (!ordersSynchronized) {
            return;
        }
        appLogger.logMainScreenState(mainScreen.getScreenState(), "pickup");
        if (view == null) {
            return;
        }
        // The current pick-up preselects the search, and the fifth argument is false here, unlike
        // in the drop-off picker.
        view.openAddressPicker(new SearchAddressArgs(
                pickUpAddress,
                AddressCategory.NOT_SPECIFIED,
                AddressRole.PICK_UP_ADDRESS,
                trackingOrder == null,
                false,
                true,
                mainScreen.getScreenState(), "main_search"));
    }

    @Override
    public void onEntranceChanged(EditEntranceData data) {
        // The new entrance is sent together with getOrderId(), which may be null.
        orderService.getOrderRoute(
                data.getOrderId(),
                data.getEntrance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe(
                        result -> {
                            if (result.isSuccess()) {
                                // A confirmation appears only for a non-null order id. The local
                                // pick-up is patched in place, so a later showEditEntrance offers
                                // the new entrance without waiting for an order change.
                                if (data.getOrderId() != null && view != null) {
                                    view.showMessage(resourceProvider.getString(R.string.success_change_entrance));
                                }
                                if (pickUpAddress != null) {
                                    pickUpAddress.setEntrance(data.getEntrance());
                                }
                            } else {
                                // A negative result reopens the editor with the same data so the
                                // entrance can be sent again.
                                if (view != null) {
                                    view.showMessage(resourceProvider.getString(R.string.fail_request));
                                    view.openEntrance(data);
                                }
                            }
                        }, error -> {
                            // Unlike a negative result, a failed request is shown to the user only
                            // when an order id exists; otherwise it is only logged.
                            if (view != null && data.getOrderId() != null) {
                                view.showMessage(resourceProvider.getString(R.string.fail_request));
                                view.openEntrance(data);
                            }
                            Timber.e(error);
                        });
    }
}
