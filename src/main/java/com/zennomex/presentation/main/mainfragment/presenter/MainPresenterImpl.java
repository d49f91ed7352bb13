/*
 * Drives the main screen fragment: it turns order, sync, driver, client, network and in-app
 * notification streams into view calls, and turns view events into router requests, address
 * pickers and bottom-sheet dialogs. attach must run first, because it picks the initial screen
 * state and opens every stream subscription, each registered through addDisposable and delivered
 * on the Android main thread. Handlers share state through fields: the screen state holder, the
 * tracking order, the pick-up and drop-off addresses, the sync flag and the service status, which
 * together gate address editing, the orders button, the referral banner and the combo button. The
 * four @State fields are written to and restored from the saved Bundle by the companion state
 * saver.
 */
package com.zennomex.presentation.main.mainfragment.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.zennomex.abtesting.ABTest;
import com.zennomex.orderoptions.CommentUpdateSource;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.di.driver.DriverTracker;
import com.zennomex.driverroute.driver.DriversEntity;
import com.zennomex.driverroute.driver.ServiceStatus;
import com.zennomex.notifications2.AppNotificationInteractor;
import com.zennomex.di.payment.OrderOptionsInteractor;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.domain.entity.OrderChanges;
import com.zennomex.domain.entity.OrderPart;
import com.zennomex.domain.entity.OrdersDiff;
import com.zennomex.domain.entity.OrdersSyncState;
import com.zennomex.domain.entity.PlaceObject;
import com.zennomex.domain.entity.PreparingOrder;
import com.zennomex.domain.entity.appnotification.AppNotificationEntity;
import com.zennomex.domain.order.OrderService;
import com.zennomex.entity.AddressCategory;
import com.zennomex.entity.AddressRole;
import com.zennomex.entity.CmFullClientInfo;
import com.zennomex.entity.CmOrder;
import com.zennomex.entity.OrderButtonSettings;
import com.zennomex.entity.OrderPaymentState;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.exception.InformativeException;
import com.zennomex.di.presenter.AppNotificationFactory;
import com.zennomex.featureflags.FeatureFlagsKt;
import com.zennomex.logger.AppLogger;
import com.zennomex.mvp.BasePresenter;
import com.zennomex.network.ContextStore;
import com.zennomex.network.ConnectionState;
import com.zennomex.presentation.common.bs.BottomSheetManager;
import com.zennomex.presentation.entity.ChangeOrderResultData;
import com.zennomex.presentation.entity.SearchAddressArgs;
import com.zennomex.presentation.entity.SearchAddressResult;
import com.zennomex.presentation.main.GlobalMainPresenter;
import com.zennomex.presentation.main.MainScreenState;
import com.zennomex.presentation.main.commands.DeeplinkHandlingResult;
import com.zennomex.presentation.main.controller.MainScreenCommandQueue;
import com.zennomex.presentation.main.controller.MainScreenStateHolder;
import com.zennomex.presentation.main.mainfragment.presenter.appnotification.AppNotificationPresenter;
import com.zennomex.presentation.main.mainfragment.presenter.appnotification.PriceDropPresenter;
import com.zennomex.presentation.main.mainfragment.view.MainFragmentView;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.DisposableUtilsKt;
import com.zennomex.util.ResourceProvider;
import com.zennomex.rx.IgnoringSafeObserver;
import com.zennomex.rx.SafeConsumer;
import com.zennomex.util2.DateFormatter;
import com.zennomex.util2.DriverDataConverter;
import com.zennomex.util2.NumberUtils;
import com.zennomex.util2.OrderUtils;
import com.zennomex.util2.PlaceUtils;
import com.evernote.android.state.State;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import pro.taxi777.Taxi777.R;

public class MainPresenterImpl extends BasePresenter<MainFragmentView> implements MainPresenter {

    /**
     * Screen state changes made by this class are always requested through router.setScreenState;
     * the local setScreenState only applies an already chosen state to the view and the bottom
     * sheet.
     */
    private final GlobalMainPresenter router;
    private final OrderService orderService;
    private final OrderOptionsInteractor orderOptionsInteractor;
    private final DriverTracker driverTracker;
    /**
     * Last client info that carried auth credentials; saved across recreation by the state saver
     * and never cleared here.
     */
    @State CmFullClientInfo clientInfo;
    private final ClientInteractor clientInteractor;
    private final ContextStore contextStore;
    private final BottomSheetManager bottomSheetManager;
    private final AppNotificationPresenter appNotificationPresenter;
    private final PriceDropPresenter priceDropPresenter;

    private final AppNotificationInteractor appNotificationInteractor;
    private final AppNotificationFactory appNotificationFactory;
    private final MainScreenCommandQueue mainScreenCommandQueue;
    private final ResourceProvider resourceUtils;
    private final DeviceHelper deviceHelper;
    private final AppPrefs appPrefs;
    private final AppLogger appLogger;
    private final ABTest abTest;

    /**
     * Текущий заказ с сервера, если null, значит это новый или добавляемый заказ
     */
    private CmOrder currentOrder;

    /**
     * False until the first order change arrives after attach, and reset to false in detach; while
     * it is false, the apply methods copy pick-up and drop-off addresses whatever parts are marked
     * as changed.
     */
    private boolean orderChangesReceived;
    /**
     * Текущий адрес с которого ожиадется заказанное такси
     */
    private PlaceObject pickUpAddress;

    /**
     * Список адресов, куда доставляется либо еще будет доставен пассажир
     */
    private List<PlaceObject> dropOffAddresses = new ArrayList<>();

    /**
     * Set from the sync stream; while false, address clicks, resetMainScreen and
     * checkPickUpAddress do nothing, and the combo button stays hidden.
     */
    private boolean ordersSynchronized;

    /**
     * Created once with INIT and kept for the presenter's whole life, so after detach and a new
     * attach the last state is reused instead of the saved Bundle value.
     */
    private final MainScreenStateHolder screenStateHolder;
    /**
     * Boxed so that the state saver can store and restore a null when no ETA is known.
     */
    @State Integer displayedNearestDriverDuration;
    /**
     * Holds the pending manual network check; a new check is started only while it is null or
     * already disposed.
     */
    private Disposable networkCheckDisposable;

    /**
     * Last visibility passed to showComboButton, or false once the button is hidden; read by
     * onComboClicked for logging.
     */
    private boolean comboButtonVisible = false;
    /**
     * Starts at UNKNOWN, which hides the combo button and blocks the pick-up check until the first
     * driver update supplies a real status.
     */
    @State ServiceStatus currentServiceStatus = ServiceStatus.UNKNOWN;
    /**
     * True until the combo button has been shown once; saved in the Bundle so that recreation does
     * not replay the first appearance.
     */
    @State boolean isComboFirstAppear = true;

    public MainPresenterImpl(GlobalMainPresenter router,
                             OrderService orderService,
                             OrderOptionsInteractor orderOptionsInteractor,
                             DriverTracker driverTracker,
                             ClientInteractor clientInteractor,
                             AppNotificationInteractor appNotificationInteractor,
                             AppNotificationFactory appNotificationFactory,
                             ContextStore contextStore,
                             BottomSheetManager bottomSheetManager,
                             AppNotificationPresenter appNotificationPresenter,
                             PriceDropPresenter priceDropPresenter,
                             MainScreenCommandQueue mainScreenCommandQueue,
                             ResourceProvider resourceUtils,
                             DeviceHelper deviceHelper,
                             AppPrefs appPrefs,
                             AppLogger appLogger,
                             ErrorLogger errorLogger,
                             ABTest abTest) {
        this.router = router;
        this.orderService = orderService;
        this.orderOptionsInteractor = orderOptionsInteractor;
        this.driverTracker = driverTracker;
        this.clientInteractor = clientInteractor;
        this.contextStore = contextStore;
        this.bottomSheetManager = bottomSheetManager;
        this.appNotificationPresenter = appNotificationPresenter;
        this.priceDropPresenter = priceDropPresenter;
        this.appNotificationInteractor = appNotificationInteractor;
        this.appNotificationFactory = appNotificationFactory;
        this.mainScreenCommandQueue = mainScreenCommandQueue;
        this.resourceUtils = resourceUtils;
        this.deviceHelper = deviceHelper;
        this.appPrefs = appPrefs;
        this.appLogger = appLogger;
        this.abTest = abTest;
        // INIT acts as the marker for "no state chosen yet"; attach relies on it to decide between
        // the held state and the saved one.
        this.screenStateHolder = new MainScreenStateHolder(MainScreenState.INIT);
    }

    @Override
    public void onFragmentStarted() {
        // Order matters: the view is attached to the command queue before flushCommands, so
        // commands queued while the view was stopped are delivered to it now.
        contextStore.startObserving();
        mainScreenCommandQueue.attachView(view);
        mainScreenCommandQueue.flushCommands();
        appNotificationPresenter.resumeTimer();
        updateBottomSheet();
    }

    @Override
    public void onViewStopped(MainFragmentView view) {
        // Only the view that is current may detach from the command queue; a stop reported late by
        // a replaced view must not take the queue away from the newer view.
        if (this.view == view) {
            mainScreenCommandQueue.detachView(view);
        }
        contextStore.stopObserving();
        appNotificationPresenter.pauseTimer();
        view.hideNetworkInfoPanel(false);
    }

    @Override
    @SuppressLint("CheckResult")
    public void attach(MainFragmentView view, Bundle savedState) {
        // The super call has to come first, because later steps read this.view and the
        // subscriptions register themselves through addDisposable.
        super.attach(view, savedState);

        appNotificationPresenter.attachContainer(view.getAppNotificationContainer());
        priceDropPresenter.attachPanel(view.getPriceDropView());

        MainScreenState mainScreenLastState = null;
        if (savedState != null) {
            mainScreenLastState = (MainScreenState) savedState.getSerializable("key_main_screen_state");
        }

        // The state is chosen in priority order: the in-memory state if it moved past INIT, then
        // the one saved under "key_main_screen_state", then ORDER_ADDRESSES. For example, a fresh
        // process with a saved TARIFFS restores TARIFFS, while a presenter that is already in
        // DRIVER_FOUND keeps DRIVER_FOUND and ignores the Bundle.
        if (screenStateHolder.getState() != MainScreenState.INIT) {
            router.setScreenState(screenStateHolder.getState(), true);
        } else if (mainScreenLastState != null) {
            router.setScreenState(mainScreenLastState, true);
        } else {
            router.setScreenState(MainScreenState.ORDER_ADDRESSES, true);
        }

        // Every stream below runs on the computation scheduler and reaches its handler on the main
        // thread, so the handlers may touch the view and the presenter fields without extra
        // synchronization.
        contextStore.observeState()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(MainPresenterImpl.this::addDisposable)
                .subscribeWith(new IgnoringSafeObserver<ConnectionState>() {
                    @Override
                    public void handleError(Throwable e) {
                        Timber.e(e);
                        // An error in the connection stream hides the panel rather than leaving a
                        // stale network message on screen.
                        hideConnectionStatus();
                    }

                    @Override
                    public void handleNext(ConnectionState value) {
                        Timber.d("Network state: %s", value);
                        handleNetworkState(value);
                    }
                });

        orderService.observeSyncState()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(MainPresenterImpl.this::addDisposable)
                .subscribe(
                        new SafeConsumer<OrdersSyncState>() {
                            @Override
                            public void handleValue(OrdersSyncState state) {
                                Timber.d("Orders synchronized %s", state);
                                // The sync flag is refreshed before updateComboButton runs,
                                // because that method checks it.
                                ordersSynchronized = state.getOrdersSynchronized();
                                updateComboButton();
                            }
                        },
                        Timber::e
                );

        orderService.observeOrders()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(MainPresenterImpl.this::addDisposable)
                .subscribe(
                        new SafeConsumer<List<CmOrder>>() {
                            @Override
                            public void handleValue(List<CmOrder> orders) {
                                onOrdersLoaded(orders);
                            }
                        },
                        Timber::e
                );

        orderService.observeOrdersDiff()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(MainPresenterImpl.this::addDisposable)
                .subscribe(
                        new SafeConsumer<OrdersDiff>() {
                            @Override
                            public void handleValue(OrdersDiff ordersDiff) {
                                handleOrdersDiff(ordersDiff);
                            }
                        },
                        Timber::e
                );

        orderService.observeOrderChanges()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(MainPresenterImpl.this::addDisposable)
                .subscribe(new SafeConsumer<OrderChanges>() {
                    @Override
                    public void handleValue(OrderChanges orderChanges) {
                        handleOrderChanges(orderChanges);
                    }
                }, error -> {
                    Timber.e(error);
                    MainFragmentView mainFragmentView = this.view;
                    if (mainFragmentView != null) {
                        mainFragmentView.showSnackbar(R.string.fail_order_statuses);
                    }
                });

        driverTracker.observeDriverUpdates()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(MainPresenterImpl.this::addDisposable)
                .subscribe(
                        new SafeConsumer<DriversEntity>() {
                            @Override
                            public void handleValue(DriversEntity driversEntity) {
                                handleNearestDriver(driversEntity);
                            }
                        },
                        Timber::e
                );

        clientInteractor.observeClientInfo()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(MainPresenterImpl.this::addDisposable)
                .subscribe(
                        new SafeConsumer<CmFullClientInfo>() {
                            @Override
                            public void handleValue(CmFullClientInfo clientInfo) {
                                handleClientInfo(clientInfo);
                            }
                        },
                        Timber::e
                );

        appNotificationInteractor.observeMainScreen()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(MainPresenterImpl.this::addDisposable)
                .subscribe(
                        MainPresenterImpl.this::handleAppNotification,
                        Timber::e
                );

        // Cancels the device notification with id 1 every time a view is attached.
        deviceHelper.cancelNotification(1);
    }

    @Override
    public void detach(MainFragmentView view) {
        super.detach(view);
        // Resetting this flag means the first order change after the next attach copies the full
        // address set again instead of only the changed parts.
        orderChangesReceived = false;
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        // Stored under the same key that attach reads, which lets a recreated presenter, whose
        // holder is back at INIT, return to the last screen.
        outState.putSerializable("key_main_screen_state", screenStateHolder.getState());
    }

    @Override
    public void showMainScreen() {
        // Delegates to the drop-off click handler, so it is subject to the same sync guard and
        // state-dependent dialog choice.
        onDropOffAddressClick();
    }

    @Override
    public MainScreenState getScreenState() {
        return screenStateHolder.getState();
    }

    @Override
    public void onCancelOrderDismissed() {
        router.resetTrackingOrderState();
    }

    @Override
    public void onComboClicked() {
        // The view reference is copied into a local so that the null check and the calls use the
        // same object.
        MainFragmentView viewRef = view;
        if (viewRef != null) {
            viewRef.showNotification("https://combo.pelraro.ru/?utm_source=city&utm_medium=product&utm_campaign=3",
                    resourceUtils.getString(R.string.combo_web_view_title));
            appLogger.logGpsToggle(comboButtonVisible);
        }
    }

    @Override
    public void onOrderCanceledResult() {
        // The router resets the addresses first, and only then is the pick-up check made, which
        // may move the screen to TARIFFS.
        router.resetOrderAddresses();
        checkPickUpAddress();
    }

    @Override
    public void onNetworkInfoPanelClicked() {
        if (DisposableUtilsKt.isNullOrDisposed(networkCheckDisposable)) {
            // Waits 1000 ms, then asks once for the internet state and routes the answer through
            // handleNetworkState, the same handler that the continuous stream uses.
            networkCheckDisposable = Observable.timer(1000L, TimeUnit.MILLISECONDS)
                    .flatMapSingle((tick) -> contextStore.observeInternetState())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe((disposable) -> {
                        // Runs at subscription time, so the "connection attempt" panel appears
                        // immediately while the one-second delay is still pending.
                        addDisposable(disposable);
                        MainFragmentView view = this.view;
                        if (view != null) {
                            view.setNetworkInfoPanel(
                                    resourceUtils.getString(R.string.network_state_connection_attempt),
                                    resourceUtils.getColor(R.color.network_info_panel_error_color),
                                    false
                            );
                            view.showNetworkInfoPanel();
                        }
                    })
                    .doOnDispose(() -> networkCheckDisposable = null)
                    .subscribe((state) -> {
                        Timber.d("Network state checked: %s", state);
                        handleNetworkState(state);
                    }, (error) -> {
                        Timber.e(error);
                        // On failure the panel is hidden instead of showing an error state.
                        hideConnectionStatus();
                    });
        }
    }

    @Override
    public void onBack() {
        // Back is handled in layers: an open tariff details sheet closes first, then TARIFFS
        // returns to ORDER_ADDRESSES and drops the tap-action notifications, and only otherwise
        // does the view handle back itself.
        if (bottomSheetManager.hasTariffDetailsOpen()) {
            bottomSheetManager.closeTariffDetails();
        } else if (screenStateHolder.getState() == MainScreenState.TARIFFS) {
            router.setScreenState(MainScreenState.ORDER_ADDRESSES, false);
            appNotificationPresenter.removeTapActionNotifications();
        } else {
            MainFragmentView view = this.view;
            if (view != null) {
                view.onBackPressed();
            }
        }
    }

    @Override
    public boolean isNestedScrollEnabled() {
        // Both flags come straight from the current screen state, so they change as soon as
        // setScreenState stores a new state.
        return screenStateHolder.getState().isOrderActive();
    }

    @Override
    public boolean isTouchInterceptEnabled() {
        return screenStateHolder.getState().isPreOrderState();
    }

    @Override
    public void onOrdersClicked() {
        final MainFragmentView view = this.view;
        if (view != null) {
            // Recomputes the button state on each click: a badged button opens the orders list,
            // otherwise saveOrder is called with null.
            if (buildOrdersButtonState().isBadgedButton()) {
                view.openOrders();
            } else {
                orderService.saveOrder(null);
            }
        }
    }

    @Override
    public void onScheduledOrderClicked() {
        final MainFragmentView view = this.view;
        if (view != null) {
            view.openTrips();
        }
    }

    @Override
    public void setShimmerState(boolean isFullScreen, boolean needsTransitionAnimation) {
        // Plain pass-through to the router; nothing here is stored.
        router.updateOrderTariffs(isFullScreen, needsTransitionAnimation);
    }

    @Override
    public void setProgressBarVisible(boolean expanded) {
        router.setOrderTariffsExpanded(expanded);
    }

    @Override
    public void setInteractive(boolean visible) {
        final MainFragmentView view = this.view;
        if (view != null) {
            view.setScrimVisible(visible);
        }
    }

    @Override
    public void setBottomPadding(float alpha) {
        final MainFragmentView view = this.view;
        if (view != null) {
            view.setScrimAlpha(alpha);
        }
    }

    @Override
    public void onNotificationDismissed(AppNotificationEntity appNotification) {
        // Notifications that are not dismissible by tap ignore the tap entirely; for the rest, the
        // notification is removed before its tap action runs.
        if (appNotification.isDismissibleByTap()) {
            appNotificationPresenter.removeNotification(appNotification);
            final String subtype = appNotification.getSubtype();
            final AppNotificationEntity.TapAction tapAction = appNotification.getTapAction();
            if (tapAction != null) {
                switch (tapAction) {
                    // Opening order options also clears the other tap-action notifications first;
                    // the subtype is logged only when present.
                    case OPEN_OPTIONS:
                        appNotificationPresenter.removeTapActionNotifications();
                        bottomSheetManager.showOrderOptionsDialog();

                        if (subtype != null) {
                            appLogger.logCouponEntered(subtype);
                        }

                        appLogger.logError("toast");
                        break;
                    case SELECT_ADVANTAGEOUS_TARIFF:
                        // The tariffs panel is hidden through the router; tap-action notifications
                        // are left in place in this case.
                        router.hideOrderTariffs();

                        if (subtype != null) {
                            appLogger.logCouponEntered(subtype);
                        }

                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onNotificationSwipedUp(AppNotificationEntity appNotification) {
        appNotificationPresenter.removeNotification(appNotification);
    }

    private void updateBottomSheet() {
        // Each call opens a new subscription to the order id stream and registers it for disposal.
        // Every emission refreshes the orders button and the referral banner, and on completion
        // the scheduled-order label is also restored, all only while a view is attached.
        orderService.observeOrderId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(MainPresenterImpl.this::addDisposable)
                .subscribe(
                        o -> {
                            MainFragmentView view = this.view;
                            if (view != null) {
                                view.showOrderStatus(buildOrdersButtonState());
                                updateMenuState();
                            }
                        },
                        Timber::e,
                        () -> {
                            MainFragmentView view = this.view;
                            if (view != null) {
                                view.showOrderStatus(buildOrdersButtonState());
                                restoreOrderAddresses();
                                updateMenuState();
                            }
                        }
                );
    }

    private void updateMenuState() {
        // The count passed false is used by both state rules below; every state other than
        // ORDER_ADDRESSES and TARIFFS always hides the banner.
        int ordersCount = orderService.getOrdersCount(false);
        boolean referralBannerVisible;
        if (screenStateHolder.getState() == MainScreenState.ORDER_ADDRESSES) {
            // Если состояние основного экрана ORDER_ADDRESSES, то
            // referral баннер показывать только в том случае, когда клиент авторизован и:
            // 1) либо у клиента нет заказов
            // 2) либо заказ уже оформлен
            referralBannerVisible = clientInteractor.isAuthorized() && (ordersCount == 0 || orderService.getCurrentOrder() != null);
        } else if (screenStateHolder.getState() == MainScreenState.TARIFFS) {
            // Если состояние основного экрана TARIFFS, то
            // referral баннер показывать только в том случае, когда клиент авторизован
            // и у клиента нет заказов
            referralBannerVisible = clientInteractor.isAuthorized() && ordersCount == 0;
        } else {
            referralBannerVisible = false;
        }
        MainFragmentView view = this.view;
        if (view != null) {
            // The second argument is true until the referral button has been clicked once, which
            // onReferralClicked records in prefs.
            view.setReferralVisibility(referralBannerVisible, !appPrefs.isReferralButtonClicked());
        }
    }

    private void onOrdersLoaded(List<CmOrder> orders) {
        // The loaded list itself is not used; the button and menu state read the orders again from
        // orderService.
        updateBottomSheet();
    }

    private void handleOrderChanges(OrderChanges orderChanges) {
        Timber.i(
                "Current order is changed (%b): %s. Order type: %s",
                orderChangesReceived,
                orderChanges,
                orderChanges.getActiveOrder().getClass().getName()
        );

        // Changes that arrive without a view are dropped without setting orderChangesReceived, so
        // the first change after attaching still copies every address.
        if (view == null) {
            return;
        }
        OrderPaymentState orderPaymentState = orderChanges.getActiveOrder();
        if (orderPaymentState instanceof PreparingOrder) {
            Timber.i("Preparing order is changed");
            applyPreparingOrder(
                    (PreparingOrder) orderPaymentState,
                    orderChanges.getChangedPart()
            );
        } else if (orderPaymentState instanceof CmOrder) {
            Timber.i("Tracking order is changed");
            applyTrackingOrder(
                    (CmOrder) orderPaymentState,
                    orderChanges.getChangedPart()
            );
        } else {
            // Only PreparingOrder and CmOrder are handled; any other kind of active order throws
            // here, before the flag and the bottom sheet are updated.
            throw new IllegalArgumentException("Received order object is instance unsupported class");
        }

        orderChangesReceived = true;

        updateBottomSheet();
    }

    /**
     * Handles an order still being composed: the tracked order is cleared first, even when no view
     * is attached, so that later pickers treat the order as new.
     */
    private void applyPreparingOrder(PreparingOrder preparingOrder, Set<OrderPart> changedPart) {
        // Сбрасываем currentOrder в случае введения заказа
        currentOrder = null;

        if (view == null) {
            return;
        }

        appNotificationPresenter.removeInfinityNotifications();
        appNotificationPresenter.removeAdvantageousTariffs();

        // On a status change, a repeated order jumps straight to TARIFFS, while any other
        // preparing order starts at ORDER_ADDRESSES.
        if (changedPart.contains(OrderPart.STATUS)) {
            if (preparingOrder.isRepeatOrder()) {
                router.setScreenState(MainScreenState.TARIFFS, false);
            } else {
                router.setScreenState(MainScreenState.ORDER_ADDRESSES, false);
            }
        }

        // A changed entrance also recopies the pick-up address, since the entrance is part of that
        // place.
        if (changedPart.contains(OrderPart.PICK_UP_ADDRESS)
                || changedPart.contains(OrderPart.ENTRANCE)
                || !orderChangesReceived) {
            pickUpAddress = preparingOrder.getPickUpAddress();
        }

        if (changedPart.contains(OrderPart.DROP_OFF_ADDRESSES)
                || !orderChangesReceived) {
            dropOffAddresses = preparingOrder.getDropOffAddresses();
        }

        // Called last, after the addresses are updated, so that the reset sees the new values.
        mainScreenCommandQueue.resetScreen();
    }

    private void applyTrackingOrder(CmOrder cmOrder, Set<OrderPart> changedPart) {
        if (view == null) {
            return;
        }

        // True only when the change set does not flag STATUS but the stored status differs from
        // the incoming one; for example, a stored null order against an incoming status A counts
        // as changed. Such an unflagged status change forces a full refresh of addresses and
        // driver below.
        boolean isStatusChanged =
                !changedPart.contains(OrderPart.STATUS)
                        && ((currentOrder != null ? currentOrder.getStatus() : null) != cmOrder.getStatus());

        // Обновляем заказ
        this.currentOrder = cmOrder;

        // Обновляем данные по адресам
        if (changedPart.contains(OrderPart.PICK_UP_ADDRESS)
                || !orderChangesReceived
                || isStatusChanged) {
            pickUpAddress = cmOrder.getPickUpAddress();
        }

        if (changedPart.contains(OrderPart.DROP_OFF_ADDRESSES)
                || !orderChangesReceived
                || isStatusChanged) {
            dropOffAddresses = cmOrder.getRoutePlaces();
        }

        // The cancelability check runs only when the driver part needs a refresh, the order has a
        // non-empty driver id and its car class relation equals 1.
        if ((changedPart.contains(OrderPart.DRIVER)
                || !orderChangesReceived
                || isStatusChanged)
                && (!TextUtils.isEmpty(cmOrder.getDriverId()))
                && (cmOrder.getCarClassRelation() != null && cmOrder.getCarClassRelation() == 1)) {
            orderService.isOrderCancelable(cmOrder.getOrderId())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(MainPresenterImpl.this::addDisposable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(dismissed -> {
                                // When the check returns false and a view is still attached, the
                                // order is removed in the background and a main-screen command is
                                // queued; the removal is not tied to this presenter's disposables.
                                if (!dismissed && view != null) {
                                    orderService.removeOrderAsync(cmOrder.getOrderId())
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(
                                                    () -> Timber.d("Better car class dialog shown and saved"),
                                                    Timber::e
                                            );
                                    mainScreenCommandQueue.showMainScreen();
                                }
                            },
                            Timber::e
                    );
        }

        // Reads the field that was just assigned, so it always refers to cmOrder. The four
        // A-family statuses and RC save a notification only when NumberUtils.isTwenty accepts the
        // tariff group id, and every other status clears all notifications.
        switch (currentOrder.getStatus()) {
            case A:
            case LATER_A:
            case ASAP_A_BUSY:
            case ASAP_A_THIS:
                if (NumberUtils.isTwenty(currentOrder.getTariffGroupId())) {
                    appNotificationInteractor.save(appNotificationFactory.createCarpoolDriverFoundNotification());
                }
                break;
            case RC:
                if (NumberUtils.isTwenty(currentOrder.getTariffGroupId())) {
                    appNotificationInteractor.save(appNotificationFactory.createCarpoolCarReadyNotification());
                }
                break;
            default:
                appNotificationPresenter.clearAll();
                break;
        }
    }

    private void showMessage(String message) {
        MainFragmentView view = this.view;
        if (view != null) {
            view.showMessage(message);
        }
    }

    private void handleNearestDriver(DriversEntity driversEntity) {
        // Stored on each update so that the state saver can persist it; it is not pushed to the
        // view here.
        displayedNearestDriverDuration = DriverDataConverter.getEtaMinutes(driversEntity);

        ServiceStatus statusOrUnavailable = DriverDataConverter.getStatusOrUnavailable(driversEntity);
        // The combo button is refreshed only when the status really changes, or while it is still
        // UNKNOWN; for example UNKNOWN then AVAILABLE refreshes, and AVAILABLE then AVAILABLE does
        // not.
        if ((currentServiceStatus == ServiceStatus.UNKNOWN)
                || (currentServiceStatus != statusOrUnavailable)) {
            currentServiceStatus = statusOrUnavailable;
            updateComboButton();
        }
    }

    private void handleClientInfo(CmFullClientInfo clientInfo) {
        // Client info without auth credentials opens the auth screen and leaves the previously
        // stored clientInfo untouched.
        if (!clientInfo.hasAuthCredentials()) {
            MainFragmentView view = this.view;
            if (view != null) {
                view.openAuth();
            }
            return;
        }
        this.clientInfo = clientInfo;
    }

    private void handleAppNotification(AppNotificationEntity appNotification) {
        appNotificationPresenter.showNotification(appNotification);
    }

    @Override
    public Single<DeeplinkHandlingResult> handleDeeplink(String deeplink, Boolean forceCreate) {
        // Returns a cold Single, so nothing happens until the caller subscribes; the error and
        // success side effects run on the main thread for that caller.
        return orderService.handleDeeplink(deeplink, forceCreate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(error -> {
                    Timber.e(error);
                    MainFragmentView view = this.view;
                    // Only messages from InformativeException reach the user; other errors are
                    // only logged.
                    if (view != null && error instanceof InformativeException) {
                        view.showMessage(error.getMessage());
                    }
                })
                .doOnSuccess(result -> {
                    Timber.i("Deeplink order created");
                    // The screen moves to TARIFFS only when the client is authorized and the
                    // result reports a correct drop-off.
                    if (clientInteractor.isAuthorized() && result.isDropOffCorrect()) {
                        router.setScreenState(MainScreenState.TARIFFS, false);
                    }
                });
    }

    @Override
    public void onAddressSelected(SearchAddressResult searchResult) {
        switch (searchResult.getAddressKind()) {
            case PICK_UP_ADDRESS:
                //сохраняем коммент
                orderOptionsInteractor.saveComment(searchResult.getPlaceObject().getComment(), CommentUpdateSource.SERVER);
                // No observeOn here because the callbacks only log; the route update itself
                // happens inside orderService.
                orderService.observeRouteFor(searchResult.getPlaceObject())
                        .subscribeOn(Schedulers.computation())
                        .doOnSubscribe(MainPresenterImpl.this::addDisposable)
                        .subscribe(
                                () -> Timber.i("Pick up address changed successfully"),
                                Timber::e
                        );
                break;
            case DROP_OFF_ADDRESS:
            case DESTINATION_ADDRESS:
                Single.fromCallable(searchResult::getPlaceObject)
                        .flatMap(object -> {
                            // A tell-to-driver place is sent as an empty route list rather than as
                            // a place.
                            if (object.isTellToDriver()) {
                                return orderService.getRouteForPlaces(Collections.emptyList());
                            } else {
                                return orderService.getPlaceRoute(object);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::handleDropOffResult,
                                error -> {
                                    Timber.e(error);
                                    showMessage(resourceUtils.getString(R.string.fail_change_drop_off_addresses));
                                }
                        );
                break;
            default:
                break;
        }
    }

    @Override
    public void onReferralClicked() {
        MainFragmentView view = this.view;
        if (view != null) {
            appPrefs.markReferralButtonClicked();
            view.openReferral("pickup");
        }
    }

    /**
     * A success message appears only when the result carries update data; a failure shows the
     * server message when one exists and the generic drop-off failure text otherwise.
     */
    private void handleDropOffResult(ChangeOrderResultData result) {
        if (result.isSuccess()) {
            Timber.i("Order drop off addresses are changed");
            if (result.getHasUpdateOrderData()) {
                MainFragmentView view = this.view;
                if (view != null) {
                    view.showMessage(resourceUtils.getString(R.string.success_change_drop_off_addresses));
                }
            }
        } else {
            String errorMessage;
            if (result.getUpdateOrderData() != null) {
                errorMessage = result.getUpdateOrderData().getMessage() != null ? result.getUpdateOrderData().getMessage() : resourceUtils.getString(R.string.fail_change_drop_off_addresses);
            } else {
                errorMessage = resourceUtils.getString(R.string.fail_change_drop_off_addresses);
            }
            showMessage(errorMessage);
        }
    }

    private void handleNetworkState(ConnectionState state) {
        final MainFragmentView view = this.view;
        if (view == null) {
            return;
        }
        // Each state sets the text and color before showing or hiding; the two "no connection"
        // states pass true as the last argument and the other two pass false. CONNECTED shows the
        // restored text and then hides the panel, calling hide with true.
        switch (state) {
            case CONNECTED:
                view.setNetworkInfoPanel(
                        resourceUtils.getString(R.string.network_state_connection_restored),
                        resourceUtils.getColor(R.color.network_info_panel_success_color),
                        false
                );
                view.hideNetworkInfoPanel(true);
                break;
            case CONNECTING:
                view.setNetworkInfoPanel(
                        resourceUtils.getString(R.string.network_state_connection_attempt),
                        resourceUtils.getColor(R.color.network_info_panel_error_color),
                        false
                );
                view.showNetworkInfoPanel();
                break;
            case NO_CONNECTION:
                view.setNetworkInfoPanel(
                        resourceUtils.getString(R.string.network_state_check_internet_connection),
                        resourceUtils.getColor(R.color.network_info_panel_error_color),
                        true
                );
                view.showNetworkInfoPanel();
                break;
            case NO_INTERNET_CONNECTION:
                view.setNetworkInfoPanel(
                        resourceUtils.getString(R.string.network_state_no_internet_connection),
                        resourceUtils.getColor(R.color.network_info_panel_error_color),
                        true
                );
                view.showNetworkInfoPanel();
                break;
        }
    }

    private void hideConnectionStatus() {
        MainFragmentView view = this.view;
        if (view != null) {
            view.hideNetworkInfoPanel(false);
        }
    }

    /**
     * The show*State helpers only adjust presentation: peek height, scrim and menu icon; which one
     * runs is decided in setScreenState.
     */
    private void showOrderAddressesState() {
        final MainFragmentView view = this.view;
        if (view == null) {
            return;
        }

        final int bsPeekHeight = (int) resourceUtils.getDimension(R.dimen.addresses_peek_height);
        bottomSheetManager.setOrderAddressesPeekHeight(bsPeekHeight);
        view.setScrimVisible(false);
        view.setMenuButtonIcon(R.drawable.ic_menu);
    }

    private void showDriverFoundState(boolean isDriverWait) {
        final MainFragmentView view = this.view;
        if (view == null) {
            return;
        }

        view.setScrimVisible(true);
        // Scrim alpha is reset to 0 so that an earlier setBottomPadding value does not carry over
        // into the new state.
        view.setScrimAlpha(0.0F);
        view.setMenuButtonIcon(R.drawable.ic_menu);
    }

    private void showFindingDriverState() {
        final MainFragmentView view = this.view;
        if (view == null) {
            return;
        }

        view.setScrimVisible(true);
        view.setScrimAlpha(0.0F);
        view.setMenuButtonIcon(R.drawable.ic_menu);
    }

    private void showProcessingOrderState() {
        final MainFragmentView view = this.view;
        if (view == null) {
            return;
        }

        int bsPeekHeight = (int) resourceUtils.getDimension(R.dimen.main_bs_processing_order_peek_height);
        bottomSheetManager.setTrackingOrderPeekHeight(bsPeekHeight);
        view.setScrimVisible(true);
        view.setScrimAlpha(0.0F);
        view.setMenuButtonIcon(R.drawable.ic_menu);
    }

    private void showTariffsState() {
        final MainFragmentView view = this.view;
        if (view == null) {
            return;
        }

        appLogger.logSignUpFinished();

        final int bsPeekHeight = (int) resourceUtils.getDimension(R.dimen.tariffs_peek_height);
        bottomSheetManager.setOrderTariffsPeekHeight(bsPeekHeight);
        view.setScrimVisible(false);
        // TARIFFS is the only state that swaps the menu icon for a back arrow, matching
        // onMenuClicked, which treats the menu button as back in that state.
        view.setMenuButtonIcon(R.drawable.ic_back_dark);
    }

    private void showTripOnWayState() {
        final MainFragmentView view = this.view;
        if (view == null) {
            return;
        }

        final int bsPeekHeight = (int) resourceUtils.getDimension(R.dimen.main_bs_on_way_peek_height);
        bottomSheetManager.setTrackingOrderPeekHeight(bsPeekHeight);
        view.setScrimVisible(true);
        view.setScrimAlpha(0.0F);
        view.setMenuButtonIcon(R.drawable.ic_menu);
    }

    @Override
    public void setScreenState(MainScreenState state) {
        // The state is stored before the helpers run so that the helpers, updateBottomSheet and
        // updateComboButton all read the new state. States without a case, such as INIT, still
        // refresh the bottom sheet and the button.
        screenStateHolder.setState(state);

        switch (state) {
            case ORDER_ADDRESSES:
                showOrderAddressesState();
                break;
            case TARIFFS:
                showTariffsState();
                break;
            case PROCESSING_ORDER:
                showProcessingOrderState();
                break;
            case FINDING_DRIVER:
                showFindingDriverState();
                break;
            case DRIVER_FOUND:
                showDriverFoundState(/* isDriverWait = */ false);
                break;
            case DRIVER_WAIT:
                showDriverFoundState(/* isDriverWait = */ true);
                break;
            case TRIP_ON_WAY:
                showTripOnWayState();
                break;
            default:
                // do nothing
                break;
        }

        updateBottomSheet();
        updateComboButton();
    }

    public void onDropOffAddressClick() {
        if (!ordersSynchronized) {
            // пока не загрузили список заказов, добавлять остановки нельзя
            return;
        }

        if (screenStateHolder.getState().isPreOrderState()) {
            // In a pre-order state: no destinations opens an empty drop-off search, exactly one
            // opens the search on that address, and two or more open the route dialog. Outside
            // pre-order states the route dialog always opens.
            if (!PlaceUtils.hasDestinations(dropOffAddresses)) {
                this.openDropOffSearch(null);
            } else {
                if (dropOffAddresses.size() == 1) {
                    this.openDropOffSearch(dropOffAddresses.get(0));
                } else {
                    bottomSheetManager.showOrderRouteDialog();
                }
            }
        } else {
            bottomSheetManager.showOrderRouteDialog();
        }
    }

    @Override
    public void resetMainScreen() {
        if (!ordersSynchronized) {
            // пока не загрузили список заказов, менять адреса нельзя
            return;
        }

        if (!screenStateHolder.getState().isPreOrderState()) {
            return;
        }

        // The pick-up picker opens when there are no destinations or exactly one; for example two
        // stops open the route dialog instead.
        if (!PlaceUtils.hasDestinations(dropOffAddresses) || dropOffAddresses.size() == 1) {
            onPickUpAddressClick();
        } else {
            bottomSheetManager.showOrderRouteDialog();
        }
    }

    public void onPickUpAddressClick() {
        if (!ordersSynchronized) {
            // пока не загрузили список заказов, менять адреса нельзя
            return;
        }

        appLogger.logMainScreenState(screenStateHolder.getState(), "pickup");
        final MainFragmentView view = this.view;
        if (view != null) {
            // The new-order flag is true while no tracking order is held; the two picker methods
            // differ only in the place passed, the role and the fifth argument.
            SearchAddressArgs args = new SearchAddressArgs(pickUpAddress, AddressCategory.NOT_SPECIFIED,
                    AddressRole.PICK_UP_ADDRESS,
                    currentOrder == null, false, true, screenStateHolder.getState(), "main_search");
            view.openAddressPicker(args);
        }
    }

    private void openDropOffSearch(PlaceObject place) {
        appLogger.logMainScreenState(screenStateHolder.getState(), "dropoff");
        final MainFragmentView view = this.view;
        if (view != null) {
            SearchAddressArgs args = new SearchAddressArgs(place, AddressCategory.NOT_SPECIFIED,
                    AddressRole.DROP_OFF_ADDRESS,
                    currentOrder == null, true, true, screenStateHolder.getState(), "main_search");
            view.openAddressPicker(args);
        }
    }

    @Override
    public void onMainScreenUpdated() {
        final MainFragmentView view = this.view;
        if (view != null) {
            view.dismissCancelOrderDialog();
        }
    }

    private void checkPickUpAddress() {
        // Runs only on the address screen, and only after sync with a service status that is known
        // and not SERVICE_UNAVAILABLE; otherwise nothing is requested.
        if (screenStateHolder.getState() != MainScreenState.ORDER_ADDRESSES) {
            return;
        }

        if (ordersSynchronized && (currentServiceStatus != ServiceStatus.UNKNOWN && currentServiceStatus != ServiceStatus.SERVICE_UNAVAILABLE)) {
            orderService
                    .getOrderOptions()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(MainPresenterImpl.this::addDisposable)
                    .subscribe(
                            addressState -> {
                                // A final address advances to TARIFFS, an unknown one shows the
                                // incorrect pick-up message, and any other state keeps the screen
                                // as it is.
                                switch (addressState) {
                                    case FINAL_ADDRESS:
                                        router.setScreenState(MainScreenState.TARIFFS, false);
                                        break;
                                    case UNKNOWN_ADDRESS: {
                                        final MainFragmentView view = this.view;
                                        if (view != null) {
                                            view.showMessage(resourceUtils.getString(R.string.incorrect_pick_up_address));
                                        }
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            },
                            Timber::e
                    );
        }
    }

    @Override
    public void onOrderFinishedResult() {
        if (screenStateHolder.getState() == MainScreenState.TARIFFS) {
            router.setScreenState(MainScreenState.ORDER_ADDRESSES, false);
        }
    }

    @Override
    public void onMenuClicked() {
        if (view != null) {
            // Here the menu button acts as back in TARIFFS; in every other state the router's
            // onViewShown runs.
            if (screenStateHolder.getState() == MainScreenState.TARIFFS) {
                router.setScreenState(MainScreenState.ORDER_ADDRESSES, false);
            } else {
                router.onViewShown();
            }
        }
    }

    @Override
    public void onCancelOrderConfirmed() {
        router.hideTrackingPanel();
    }

    @Override
    public void onDriverNotFoundConfirmed() {
        router.showTrackingPanel();
    }

    @Override
    public void onDriverNotFoundCancelled() {
        router.resetTrackingPanel();
    }

    @Override
    public void hideMainScreen() {
        router.resetOrderAddresses();
    }

    private void restoreOrderAddresses() {
        CmOrder currentOrder = orderService.getCurrentOrder();
        // Reads the current order from orderService, not the local field, so the label follows the
        // service's state. The label is shown only on the address screen, and every other case
        // clears it.
        if (currentOrder != null && screenStateHolder.getState() == MainScreenState.ORDER_ADDRESSES) {
            showOrderDriverInfo(currentOrder);
        } else {
            MainFragmentView view = this.view;
            if (view != null) {
                view.clearScheduledOrder();
            }
        }
    }

    private void showOrderDriverInfo(CmOrder cmOrder) {
        if (cmOrder == null) {
            return;
        }
        // Without an order date there is nothing to schedule, so the label is left as it was.
        if (cmOrder.getOrderDate() == null) {
            return;
        }
        //"до" - адрес, куда поедет клиент
        PlaceObject toAddress = cmOrder.getDropOffAddress();
        String address;
        // A missing drop-off and a tell-to-driver drop-off both show the same tell-to-driver text.
        if (toAddress == null || toAddress.isTellToDriver()) {
            address = resourceUtils.getString(R.string.tell_to_driver);
        } else {
            address = PlaceUtils.getPlaceDisplayText(toAddress, resourceUtils);
        }

        MainFragmentView view = this.view;
        if (view != null) {
            String orderTime = DateFormatter.formatScheduledLabel(cmOrder.getOrderDate(), resourceUtils);
            view.showScheduledOrder(address, orderTime);
        }
    }

    private OrderButtonSettings buildOrdersButtonState() {
        MainScreenState screenState = screenStateHolder.getState();
        List<CmOrder> ordersList = orderService.getOrderList();
        OrderButtonSettings.OrderButtonSettingsBuilder builder =
                new OrderButtonSettings.OrderButtonSettingsBuilder();

        // Worked cases: no orders gives a hidden button with add_order text; two or more give a
        // visible badged button. One finished order gives a badged button that is visible only in
        // TARIFFS. One unfinished order gives a visible button that is badged only in a pre-order
        // state.
        boolean activable = false;
        int ordersCount = ordersList.size();
        if (ordersCount == 1) {
            if (!OrderUtils.filterNotFinished(ordersList).isEmpty()) {
                builder.setButtonVisible(true);
                activable = screenState.isPreOrderState();
            } else {
                if (screenState == MainScreenState.TARIFFS) {
                    activable = true;
                }
                builder.setButtonVisible(activable);
                // After the visibility is set, a single finished order is always treated as
                // badged, even when the button is hidden.
                activable = true;
            }
        } else if (!ordersList.isEmpty()) {
            builder.setButtonVisible(true);
            activable = true;
        }

        builder.setBadgedButton(activable);
        builder.setButtonText(resourceUtils.getString(activable ? R.string.orders : R.string.add_order));
        // Counts every order in the list, finished ones included.
        builder.setActiveOrdersCount(ordersList.size());
        return builder.build();
    }

    private void handleOrdersDiff(OrdersDiff ordersDiff) {
        Timber.d("Orders diff: %s", ordersDiff);
        final MainFragmentView view = this.view;
        if (view != null) {
            Set<?> diffOrderIds;
            // The order being tracked is excluded, so changes to it alone never light the badge;
            // for example a diff holding only the current order's id leaves the badge off.
            if (currentOrder != null) {
                // Удаляем из рассчёта только заказ, с которым работаем в данный момент.
                diffOrderIds = ordersDiff.getDiffOrdersIdsWithout(currentOrder.getOrderId());
            } else {
                diffOrderIds = new HashSet<>(ordersDiff.getDiffOrdersIds());
            }

            view.setOrdersBadgeActive(!diffOrderIds.isEmpty());
        }
    }

    private void updateComboButton() {
        MainFragmentView view = this.view;
        if (view == null) {
            return;
        }

        // The button shows only when all four hold: the address screen, a known service status,
        // synced orders and the show-combo flag. Its visibility argument comes from a second flag,
        // and the text is formatted with the discount value.
        if (screenStateHolder.getState() == MainScreenState.ORDER_ADDRESSES &&
                currentServiceStatus != ServiceStatus.UNKNOWN &&
                ordersSynchronized &&
                FeatureFlagsKt.isShowComboEnabled(abTest)) {
            comboButtonVisible = FeatureFlagsKt.isShowComboMenuTitleSubtitleEnabled(abTest);
            final String text = resourceUtils.getStringFormatted(R.string.combo_button_text, FeatureFlagsKt.getComboDiscountValue(abTest));
            view.showComboButton(comboButtonVisible, text, isComboFirstAppear);
            // Cleared after the first show, so every later call passes false for the
            // first-appearance argument, including after restore from the Bundle.
            isComboFirstAppear = false;
            appLogger.logEmailToggle(comboButtonVisible);
        } else {
            // Hiding also resets the stored visibility, so onComboClicked logs false until the
            // button is shown again.
            comboButtonVisible = false;
            view.hideComboButton();
        }
    }
}
