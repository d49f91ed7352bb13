package com.zennomex.presentation.main.mainfragment.trackingorder.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zennomex.abtesting.ABTest;
import com.zennomex.api.entities.ApiErrorResponse;
import com.zennomex.api.entities.ApiException;
import com.zennomex.api.entities.PaymentInfo;
import com.zennomex.api.entities.PrepareCancelOrderResultData;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.di.abtest.PlaceIdentifier;
import com.zennomex.di.cache.DriverChatRepository;
import com.zennomex.di.driver.DriverTracker;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.domain.entity.CallDriverAction;
import com.zennomex.domain.entity.DriverInfoEntity;
import com.zennomex.domain.entity.OrderChanges;
import com.zennomex.domain.entity.OrderPart;
import com.zennomex.domain.entity.OrdersSyncState;
import com.zennomex.domain.entity.PlaceObject;
import com.zennomex.domain.entity.PreparingOrder;
import com.zennomex.domain.order.OrderService;
import com.zennomex.entity.ActionType;
import com.zennomex.entity.CarNumberData;
import com.zennomex.entity.CmFullClientInfo;
import com.zennomex.entity.CmOrder;
import com.zennomex.entity.OrderPaymentState;
import com.zennomex.entity.OrderStatus;
import com.zennomex.entity.PanelState;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.errorreporting.TimeUtils;
import com.zennomex.exception.InconsistentServerDataException;
import com.zennomex.featureflags.FeatureFlagsKt;
import com.zennomex.logger.AppLogger;
import com.zennomex.mvp.BasePresenter;
import com.zennomex.network.ContextStore;
import com.zennomex.network.ConnectionState;
import com.zennomex.presentation.common.bs.BottomSheetManager;
import com.zennomex.presentation.entity.EditEntranceData;
import com.zennomex.presentation.entity.OrderFinishedData;
import com.zennomex.presentation.main.GlobalMainPresenter;
import com.zennomex.presentation.main.LoadingDriverIdentifier;
import com.zennomex.presentation.main.MainScreenState;
import com.zennomex.presentation.main.controller.MainScreenCommandQueue;
import com.zennomex.presentation.main.mainfragment.holdonboarding.HoldOnboardingArgs;
import com.zennomex.presentation.main.mainfragment.paidcancellation.PaidCancellationArgs;
import com.zennomex.presentation.main.mainfragment.presenter.finddriver.progress.FindingDriverProgressPresenter;
import com.zennomex.presentation.main.mainfragment.presenter.finddriver.progress.FindingDriverProgressBarDataForView;
import com.zennomex.presentation.main.mainfragment.trackingorder.view.TrackingOrderView;
import com.zennomex.presentation.onboarding.OnboardingManager;
import com.zennomex.presentation.onboarding.OnboardingType;
import com.zennomex.presentation.ordercanceled.OrderCanceledArgs;
import com.zennomex.rx.BehaviorRelay;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.DialogUtils;
import com.zennomex.util.DisposableUtilsKt;
import com.zennomex.util.ResourceProvider;
import com.zennomex.rx.IgnoringSafeObserver;
import com.zennomex.rx.SafeConsumer;
import com.zennomex.util2.OrderUtils;
import com.zennomex.util2.PriceSpanUtils;
import com.zennomex.util2.StringUtils;
import com.evernote.android.state.State;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import pro.taxi777.Taxi777.R;
import timber.log.Timber;

public class TrackingOrderPresenterImpl extends BasePresenter<TrackingOrderView> implements TrackingOrderPresenter {

  private final GlobalMainPresenter mainPresenter;
  private final MainScreenCommandQueue commandQueue;
  private final OrderService orderService;

  private final DriverTracker driverTracker;
  private final ClientInteractor clientInteractor;
  private final PlaceIdentifier placeIdentifier;
  private final DriverChatRepository driverChatRepository;
  private final OnboardingManager onboardingManager;
  private final ContextStore contextStore;
  private final BottomSheetManager bottomSheetManager;
  private final FindingDriverProgressPresenter findingDriverProgressPresenter;
  private final ResourceProvider resourceProvider;
  private final DeviceHelper deviceHelper;
  private final TimeUtils timeUtils;
  private final AppPrefs appPrefs;
  private final AppLogger logger;
  private final ErrorLogger errorLogger;
  private final ABTest abTest;

  /**
   * Holds the latest geo-streaming request; read only by subscribeGeoStreaming.
   */
  private final BehaviorRelay<Boolean> geoStreamSubject = BehaviorRelay.create();
  /**
   * Set when driver info fails to load, and replayed on reconnect.
   */
  private LoadingDriverIdentifier pendingDriverRequest;
  private DriverInfoEntity driverInfo;
  private CmOrder currentOrder;
  @State
  PaymentInfo currentOrderPayment;
  private String cancellingOrderId;
  @State
  CmFullClientInfo clientInfo;
  private Disposable driverInfoSubscription;
  private Disposable locationSettingsSubscription;
  private PlaceObject pickUpPlace;
  /**
   * While false, applyOrder treats every order part as changed.
   */
  private boolean orderInitialized;
  /**
   * The route dialog opens only after orders are synchronized.
   */
  private boolean ordersSynchronized;
  /**
   * Set only in the ASAP_R branch; read by AP_CC to keep the taller peek height.
   */
  private boolean findingProgressVisible = false;
  private Disposable orderRefreshSubscription;
  @State
  String trackingTitle;
  @State
  String trackingSubTitle;
  @State
  boolean locationPermissionDialogShown;
  private Disposable prolongationSubscription;

  @State
  float lastFindingDriverProgressBarValue = 0f;

  public TrackingOrderPresenterImpl(
      GlobalMainPresenter mainPresenter,
      MainScreenCommandQueue commandQueue,
      OrderService orderService,
      DriverTracker driverTracker,
      ClientInteractor clientInteractor,
      PlaceIdentifier placeIdentifier,
      DriverChatRepository driverChatRepository,
      OnboardingManager onboardingManager,
      ContextStore contextStore,
      BottomSheetManager bottomSheetManager,
      FindingDriverProgressPresenter findingDriverProgressPresenter,
      ResourceProvider resourceProvider,
      DeviceHelper deviceHelper,
      TimeUtils timeUtils,
      AppPrefs appPrefs,
      AppLogger logger,
      ErrorLogger errorLogger,
      ABTest abTest) {
    this.mainPresenter = mainPresenter;
    this.commandQueue = commandQueue;
    this.orderService = orderService;
    this.driverTracker = driverTracker;
    this.clientInteractor = clientInteractor;
    this.placeIdentifier = placeIdentifier;
    this.driverChatRepository = driverChatRepository;
    this.onboardingManager = onboardingManager;
    this.contextStore = contextStore;
    this.bottomSheetManager = bottomSheetManager;
    this.findingDriverProgressPresenter = findingDriverProgressPresenter;
    this.resourceProvider = resourceProvider;
    this.deviceHelper = deviceHelper;
    this.timeUtils = timeUtils;
    this.appPrefs = appPrefs;
    this.logger = logger;
    this.errorLogger = errorLogger;
    this.abTest = abTest;

    // Subscribed in the constructor, so it lives for the whole presenter, not per attached view.
    this.subscribeGeoStreaming();
  }

  @Override
  public void performSecondAction() {
    bottomSheetManager.setTrackingOrderCallback(
        new BottomSheetBehavior.BottomSheetCallback() {
          @Override
          public void onSlide(View bottomSheet, float slideOffset) {
            onSheetSlide(slideOffset);
          }

          @Override
          public void onStateChanged(View bottomSheet, int newState) {
            onSheetStateChanged(newState);
          }
        });
    this.subscribeDriverLocation();
  }

  /**
   * Retries three times after the first failure, so there are four attempts in all. After the last
   * failure the ids are kept so onConnected can reload the driver.
   */
  private void loadDriverInfo(String orderId, String driverId) {
    driverTracker
        .fetchDriverInfo(orderId, driverId)
        .subscribeOn(Schedulers.io())
        .toObservable()
        .retry(3L)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::addDisposable)
        .subscribe(
            this::onDriverInfoLoaded,
            (Throwable error) -> {
              Timber.e(error);
              pendingDriverRequest = new LoadingDriverIdentifier(driverId, orderId);
            });
  }

  /**
   * The driver is stored and the main presenter notified before the view check, so panel state
   * stays current without a view.
   */
  private void onDriverInfoLoaded(DriverInfoEntity driverInfoEntity) {
    driverInfo = driverInfoEntity;
    mainPresenter.onDriverInfoReceived(driverInfo);
    updateBottomSheetStates();

    if (view == null) {
      return;
    }

    String carNumber = StringUtils.formatCardNumber(driverInfoEntity.getCarNumber());
    String carDescription = formatCarDescription(driverInfoEntity);
    CarNumberData carNumberData = PriceSpanUtils.formatPriceWithSmallCurrency(carNumber);
    view
        .setCarInfo(
            carDescription,
            carNumberData.getStyledNumber(),
            carNumberData.getCarRegion(),
            carNumberData.getYellowNumber());

    // A multi-line car description needs a taller sheet; DRIVER_WAIT uses the waiting height as
    // its base.
    updatePeekHeight(
        carDescription, mainPresenter.getScreenState() == MainScreenState.DRIVER_WAIT);
  }

  /**
   * Incomplete info is dropped, so clientInfo always holds the last complete value.
   */
  private void onClientInfoUpdated(CmFullClientInfo info) {
    if (!info.hasAuthCredentials()) {
      return;
    }
    clientInfo = info;
    if (mainPresenter.getScreenState().isOrderActive()) {
      if (view != null) {
        view.updateGeoStreaming(mainPresenter.isLocationPermissionNeeded(clientInfo));
        view.setGeoStreamingItemVisible(clientInfo.isNeedShowFollowMe());
      }
    }
  }

  /**
   * Returning before orderInitialized is set means the first change seen with a view attached
   * always renders fully. A payment state that is neither PreparingOrder nor CmOrder throws.
   */
  private void onOrderChanged(OrderChanges change) {
    Timber.i(
        "Current order is changed (%b): %s. Order type: %s",
        orderInitialized, change, change.getActiveOrder().getClass().getName());
    if (view == null) {
      return;
    }
    OrderPaymentState orderPaymentState = change.getActiveOrder();
    if (orderPaymentState instanceof PreparingOrder) {
      Timber.i("Preparing order is changed");
    } else if (orderPaymentState instanceof CmOrder) {
      Timber.i("Tracking order is changed");
      applyOrder((CmOrder) orderPaymentState, change.getChangedPart());
    } else {
      throw new IllegalArgumentException("Received order object is instance unsupported class");
    }
    orderInitialized = true;
    updateBottomSheetStates();
  }

  private void onSheetSlide(float slideOffset) {
    mainPresenter.setBottomPadding(slideOffset);
  }

  /**
   * Expanding the sheet while finding a driver refreshes orders from the service.
   */
  private void onSheetStateChanged(int newState) {
    if (newState == BottomSheetBehavior.STATE_EXPANDED
        && mainPresenter.getScreenState() == MainScreenState.FINDING_DRIVER) {
      orderService.refreshOrders();
    }
    if (newState == BottomSheetBehavior.STATE_EXPANDED && currentOrder != null) {
      logger.logPriceChanged(currentOrder, lastFindingDriverProgressBarValue);
    }
  }

  private void applyOrder(CmOrder order, Set<OrderPart> changedParts) {
    if (view == null) {
      return;
    }
    // statusChanged is true only when the change set does not flag STATUS but the status differs
    // from the cached order. It must be computed before currentOrder is overwritten below. With no
    // cached order the comparison is null against the new status, so the first order seen counts
    // as a status change.
    boolean statusChanged =
        !changedParts.contains(OrderPart.STATUS)
            && (currentOrder == null ? null : currentOrder.getStatus()) != order.getStatus();
    currentOrder = order;
    // The payment is re-read when it is flagged, on the first render, on an unflagged status
    // change, or when it differs from the cached one. A null payment shows an error and is logged,
    // but currentOrderPayment still becomes null.
    if (changedParts.contains(OrderPart.PAYMENT)
        || !orderInitialized
        || statusChanged
        || (order.getPayment() != null && !order.getPayment().equals(currentOrderPayment))) {
      currentOrderPayment = order.getPayment();
      if (currentOrderPayment == null) {
        if (view != null) {
          view.showMessage(resourceProvider.getString(R.string.order_payment_error));
        }
        Timber.e(new InconsistentServerDataException("Order with null payment type!"));
      }
    }

    final boolean isTitleChanged = changedParts.contains(OrderPart.TITLE);

    updateOrderTitle(order, isTitleChanged);

    if (changedParts.contains(OrderPart.PICK_UP_ADDRESS) || !orderInitialized || statusChanged) {
      pickUpPlace = order.getPickUpAddress();
    }

    // A new driver, first render or missed status change drops the cached driver and any pending
    // retry, so a stale driver is neither shown nor reloaded. Loading starts only when the order
    // carries a non-empty driver id.
    if (changedParts.contains(OrderPart.DRIVER) || !orderInitialized || statusChanged) {
      driverInfo = null;
      pendingDriverRequest = null;
      if (!TextUtils.isEmpty(order.getDriverId())) {
        view.showDriverSearching();
        String driverId = order.getDriverId();
        final String orderId = order.getOrderId();
        loadDriverInfo(orderId, driverId);
        final Integer carClassRelation = order.getCarClassRelation();
        // Only a carClassRelation of exactly 1 subscribes here. When the emitted flag is false and
        // a view is attached, the order is removed in the background and the main screen is shown.
        if (carClassRelation != null && carClassRelation == 1) {
          orderService
              .isOrderCancelable(orderId)
              .subscribeOn(Schedulers.io())
              .doOnSubscribe(this::addDisposable)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                  isBetterCarClassDialogShown -> {
                    if (!isBetterCarClassDialogShown && view != null) {
                      orderService
                          .removeOrderAsync(order.getOrderId())
                          .subscribeOn(Schedulers.io())
                          .subscribe(
                              () -> Timber.d("Better car class dialog shown and saved"),
                              Timber::e);
                      commandQueue.showMainScreen();
                    }
                  },
                  Timber::e);
        }
      }
    }

    // statusUpdated gates both switches below. The code after them runs on every change.
    final boolean statusUpdated =
        changedParts.contains(OrderPart.STATUS) || !orderInitialized || statusChanged;

    if (statusUpdated) {
      // Maps the order status to a main screen state. Any status not listed here throws.
      switch (currentOrder.getStatus()) {
        case ASAP_A_BUSY:
        case ASAP_A_THIS:
        case LATER_A:
        case A:
          mainPresenter.setScreenState(MainScreenState.DRIVER_FOUND, false);
          break;

        case ASAP_R:
          mainPresenter.setScreenState(MainScreenState.FINDING_DRIVER, false);
          break;

        case RC:
          mainPresenter.onMainScreenUpdated();
          mainPresenter.setScreenState(MainScreenState.DRIVER_WAIT, false);
          break;

        case OW:
          mainPresenter.setScreenState(MainScreenState.TRIP_ON_WAY, false);
          break;

        case R:
        case LATER_R:
        case H:
          mainPresenter.setScreenState(MainScreenState.PROCESSING_ORDER, false);
          break;

        // The finished screen waits for the post-payment dialog to be dismissed. The lambda reads
        // currentOrder at dismissal time, not when CP arrived.
        case CP:
          bottomSheetManager.dismissOrderRouteDialog();
          addDisposable(
              bottomSheetManager
                  .waitForPostPaymentDialogDismiss()
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(
                      () ->
                          commandQueue.showOrderFinished(new OrderFinishedData(currentOrder))));
          break;

        case CC:
          bottomSheetManager.dismissOrderRouteDialog();
          showOrderCanceled(
              currentOrder.getOrderId(),
              currentOrder.getStatus(),
              currentOrder.getHurry());
          break;

        // NC marks the order inactive and clears the saved order unless shouldUpdateOrder returns
        // true. A blank server title or subtitle falls back to the system-cancel strings.
        case NC:
          orderService.removeOrderFromTracking(order.getOrderId(), false);
          if (!orderService.shouldUpdateOrder(
              order, FeatureFlagsKt.isOrderParametersRecoveryEnabled(abTest))) {
            orderService.saveOrder(null);
          }
          bottomSheetManager.dismissOrderRouteDialog();
          String title =
              !StringUtils.isBlank(currentOrder.getTitle())
                  ? currentOrder.getTitle()
                  : resourceProvider.getString(R.string.order_canceled_by_system_title);
          String subTitle =
              !StringUtils.isBlank(currentOrder.getSubTitle())
                  ? currentOrder.getSubTitle()
                  : resourceProvider.getString(R.string.order_canceled_by_system_description);
          commandQueue.showMessage(title, subTitle);
          break;

        case AP_CC:
          orderService.removeOrderFromTracking(order.getOrderId(), false);
          mainPresenter.setScreenState(MainScreenState.FINDING_DRIVER, false);
          break;

        case NP:
          bottomSheetManager.showPostPaymentDialog();
          break;

        default:
          throw new IllegalArgumentException(
              "Unsupported order status: " + currentOrder.getStatus());
      }
      // At most one onboarding per status update. Hold onboarding needs an active status, the pref
      // flag and a hold above zero; otherwise follow-me onboarding is tried, which itself shows
      // only for ASAP_R.
      Integer hold = currentOrder.getHoldSum();
      boolean shouldShowHold =
          OrderStatus.isActive(currentOrder.getStatus()) && appPrefs.isNeedShowHoldOnboarding();
      if (shouldShowHold && hold != null && hold > 0) {
        bottomSheetManager.showHoldOnboardingDialog(new HoldOnboardingArgs(hold));
      } else {
        showFollowMeOnboarding();
      }

      // The second switch sets the sheet layout for the status after the screen state is set
      // above.
      switch (currentOrder.getStatus()) {
        // AP_CC keeps the taller progress-bar peek height if ASAP_R left the progress bar visible;
        // otherwise it sets the plain finding-driver height.
        case AP_CC:
          findingDriverProgressPresenter.cancelTimers();
          view.startProgressPulse();
          view.stopProgressPulse();
          if (!findingProgressVisible) {
            int peekHeight =
                (int) resourceProvider.getDimension(R.dimen.main_bs_finding_driver_peek_height);
            bottomSheetManager.setTrackingOrderPeekHeight(peekHeight);
          }
          view.setTitleVisible(false);
          view.setFindingDriverTitleVisible(true);
          break;
        case LATER_R:
        case R:
        case H:
          view.hideProgress();
          view.setTitleVisible(false);
          view.setFindingDriverTitleVisible(true);
          break;
        // ASAP_R uses the taller peek height only when progress bar data is present, and it
        // records that in findingProgressVisible for AP_CC.
        case ASAP_R:
          int peekHeight =
              (int)
                  resourceProvider.getDimension(R.dimen.main_bs_finding_driver_peek_height);
          if (currentOrder.getFindingDriverProgressBarData() != null) {
            findingDriverProgressPresenter.startProgress(order);
            view.showProgress();
            findingProgressVisible = true;
            peekHeight =
                (int)
                    resourceProvider.getDimension(
                        R.dimen.main_bs_finding_driver_with_progress_bar_peek_height);
          } else {
            findingDriverProgressPresenter.cancelTimers();
            view.hideProgress();
            findingProgressVisible = false;
          }
          bottomSheetManager.setTrackingOrderPeekHeight(peekHeight);
          view.setTitleVisible(false);
          view.setFindingDriverTitleVisible(true);
          break;
        default:
          findingDriverProgressPresenter.cancelTimers();
          view.startProgressPulse();
          view.hideProgress();
          view.setTitleVisible(true);
          view.setFindingDriverTitleVisible(false);
          break;
      }
    }
    // This runs on every change, not only on status updates. AP_CC goes to the awaiting-payment
    // flow; any other status clears the notified flag and resets the screen.
    if (order.getStatus() == OrderStatus.AP_CC) {
      onOrderAwaitingPayment(order.getOrderId());
    } else {
      orderService.setOrderNotified(order.getOrderId(), false);
      commandQueue.resetScreen();
    }
    if (statusUpdated
        || changedParts.contains(OrderPart.CHANGE_PAYMENT_CAPABILITY)
        || changedParts.contains(OrderPart.UPDATABLE_OPTIONS)
        || !orderInitialized
        || statusChanged) {
      updateMapControls(order);
    }
    // The came-out flag is persisted per order id, so updateBottomSheetStates keeps the car-wait
    // panel hidden for that order after a restart.
    if ((currentOrder != null
                && currentOrder.getStatus() == OrderStatus.RC
                && changedParts.contains(OrderPart.CAME_OUT))
            || !orderInitialized
            || statusChanged) {
      if (order.getCameOut()) {
        appPrefs.addCameOutSent(currentOrder.getOrderId());
        if (view != null) {
          view.resetMainButtons();
        }
      }
    }
    setChatItemVisible(
        currentOrder != null
            && currentOrder.getChatId() != null
            && OrderStatus.isOnTheWay(currentOrder.getStatus()));
    // A price-type change also forces the subtitle redraw, because the subtitle text can depend on
    // it.
    boolean isSubTitleChanged =
        changedParts.contains(OrderPart.SUB_TITLE)
            || changedParts.contains(OrderPart.PRICE_TYPE);
    updateOrderSubTitle(order, isSubTitleChanged);
    // The chat id may have changed with this order, so the unread-count subscription is rebuilt.
    subscribeDriverLocation();
  }

  /**
   * The order is marked active first. The canceled screen opens only if the service then reports
   * it active.
   */
  private void showOrderCanceled(String orderId, OrderStatus status, boolean isHurry) {
    orderService.removeOrderFromTracking(orderId, true);
    if (orderService.isOrderActive(orderId)) {
      commandQueue.showOrderCanceled(new OrderCanceledArgs(orderId, status, isHurry));
    }
  }

  /**
   * Server-side errors are shown joined with "; ". Otherwise the order id is kept for cancelOrder,
   * and paid cancellations open their own screen. Both the error callback and the argument-less
   * callback show the network text when offline and the cancel-failure text when online.
   */
  private void loadCancellationData() {
    orderService
        .observeCancelData()
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(this::addDisposable)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            cancelData -> {
              if (view == null) {
                return;
              }
              PrepareCancelOrderResultData resultData = cancelData.getResultData();
              if (resultData.hasErrors()) {
                view
                    .showMessage(
                        DialogUtils.join(resultData.getErrors(), "; "));
              } else {
                cancellingOrderId = cancelData.getOrderId();
                Timber.i("Set current cancellation order id: %s", cancellingOrderId);
                mainPresenter.onMainScreenUpdated();
                if (resultData.isPaidCancellation()) {
                  commandQueue.showPaidCancellation(
                      new PaidCancellationArgs(
                          cancelData.getOrderId(),
                          resultData.getPrice().getAmount(),
                          resultData.getTitle(),
                          resultData.getSubTitle(),
                          resultData.getCancellationPrice(),
                          resultData.getContinueButtonText(),
                          resultData.getCancelButtonText()));
                } else {
                  commandQueue.showDialog(
                      resultData.getTitle(),
                      resultData.getSubTitle(),
                      resultData.getContinueButtonText(),
                      resultData.getCancelButtonText());
                }
              }
            },
            (Throwable error) -> {
              Timber.e(error);
              if (view != null) {
                if (deviceHelper.isStorageWritable()) {
                  view
                      .showMessage(
                          resourceProvider.getString(R.string.fail_order_cancel));
                } else {
                  view
                      .showMessage(resourceProvider.getString(R.string.fail_network));
                }
              }
            },
            () -> {
              if (view != null) {
                if (deviceHelper.isStorageWritable()) {
                  view
                      .showMessage(
                          resourceProvider.getString(R.string.fail_order_cancel));
                } else {
                  view
                      .showMessage(resourceProvider.getString(R.string.fail_network));
                }
              }
            });
  }

  private void showFindingDriverState() {
    if (view == null) {
      return;
    }
    mainPresenter.setMainScreenInteractive(true);
    mainPresenter.setBottomPadding(0f);
    view.hideSubTitle();
    view.stopBlink();
    view.setChangeEntranceVisible(true);
    view.setDriverLayoutVisible(false);
    view.setMainButtonsVisible(false);
    view.setCancelOrderVisible(true);
    view.setGeoStreamingItemVisible(clientInfo != null && clientInfo.isNeedShowFollowMe());
    view.updateGeoStreaming(mainPresenter.isLocationPermissionNeeded(clientInfo));
  }

  private void showTripOnWayState() {
    if (view == null) {
      return;
    }
    int peekHeight =
        (int) resourceProvider.getDimension(R.dimen.main_bs_on_way_peek_height);
    mainPresenter.setMainScreenInteractive(true);
    mainPresenter.setBottomPadding(0f);
    view.stopBlink();
    bottomSheetManager.setTrackingOrderPeekHeight(peekHeight);
    view.setChangeEntranceVisible(false);
    view.setDriverLayoutVisible(false);
    view.setMainButtonsVisible(false);
    view.setCancelOrderVisible(false);
    view.updateGeoStreaming(mainPresenter.isLocationPermissionNeeded(clientInfo));
    view.setGeoStreamingItemVisible(clientInfo != null && clientInfo.isNeedShowFollowMe());
  }

  private void showProcessingOrderState() {
    if (view == null) {
      return;
    }
    int peekHeight =
        (int) resourceProvider.getDimension(R.dimen.main_bs_processing_order_peek_height);
    mainPresenter.setMainScreenInteractive(true);
    mainPresenter.setBottomPadding(0f);
    view.startBlink();
    view.hideSubTitle();
    bottomSheetManager.setTrackingOrderPeekHeight(peekHeight);
    view.setChangeEntranceVisible(true);
    view.setDriverLayoutVisible(false);
    view.setMainButtonsVisible(false);
    view.setCancelOrderVisible(true);
    view.setGeoStreamingItemVisible(clientInfo != null && clientInfo.isNeedShowFollowMe());
  }

  /**
   * isDriverForced is true for DRIVER_WAIT.
   */
  private void showDriverFoundState(boolean isDriverForced) {
    if (view == null) {
      return;
    }
    mainPresenter.setMainScreenInteractive(true);
    mainPresenter.setBottomPadding(0f);
    view.stopBlink();
    updatePeekHeight(formatCarDescription(driverInfo), isDriverForced);
    view.setChangeEntranceVisible(true);
    view.setDriverLayoutVisible(true);
    view.setMainButtonsVisible(true);
    view.setCancelOrderVisible(true);
    if (!isDriverForced) {
      view.hideSubTitle();
    }
    view.updateGeoStreaming(mainPresenter.isLocationPermissionNeeded(clientInfo));
    view.setGeoStreamingItemVisible(clientInfo != null && clientInfo.isNeedShowFollowMe());
  }

  /**
   * A null driver yields a single space, which measures as one line and adds no extra height.
   * Color "red", mark "M" and model "X" give "red M X".
   */
  private String formatCarDescription(DriverInfoEntity driverInfo) {
    if (driverInfo == null) {
      return " ";
    }
    return driverInfo.getCarColor()
        + ' '
        + driverInfo.getCarMark()
        + ' '
        + driverInfo.getCarModel();
  }

  /**
   * Only DRIVER_FOUND and DRIVER_WAIT size the sheet from the car title. Each title line beyond
   * the first adds one line shift. For example, 3 lines add 2 shifts, and the float product is
   * truncated to int.
   */
  private void updatePeekHeight(String carDescription, boolean isDriverForced) {
    if (view == null) {
      return;
    }

    if (mainPresenter.getScreenState() != MainScreenState.DRIVER_FOUND
        && mainPresenter.getScreenState() != MainScreenState.DRIVER_WAIT) {
      return;
    }

    int peekHeight =
        (int)
            (isDriverForced
                ? resourceProvider.getDimension(R.dimen.main_bs_driver_waiting_peek_height)
                : resourceProvider.getDimension(R.dimen.main_bs_driver_found_peek_height));
    int numberOfLines = view.countTitleLines(carDescription);
    if (numberOfLines > 1) {
      peekHeight +=
          (int)
              (resourceProvider.getDimension(R.dimen.main_bs_car_title_line_shift)
                  * (numberOfLines - 1));
    }
    bottomSheetManager.setTrackingOrderPeekHeight(peekHeight);
  }

  /**
   * Each call opens a new subscription. Any error clears the loading state and shows the phone
   * alert.
   */
  @SuppressLint("CheckResult")
  private void subscribeCallDriverActions(Consumer<? super CallDriverAction> onNext) {
    orderService
        .observeOrderId()
        .flatMapSingle(driverTracker::requestCallDriver)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::addDisposable)
        .subscribe(
            onNext,
            error -> {
              setCallDriverLoading(false);
              showDriverPhoneAlert();
              logger.logOrderCompleted(currentOrder);
            });
  }

  private void updateProgress(FindingDriverProgressBarDataForView progressViewData) {
    if (view != null) {
      view.updateProgress(progressViewData);
    }
  }

  private void showDriverPhoneAlert() {
    if (view != null) {
      view
          .showMessage(resourceProvider.getString(R.string.alert_driver_phone_number));
    }
  }

  private void setProgressVisible(boolean show) {
    if (view != null) {
      if (show) {
        view.resetProgress();
      } else {
        view.startProgressPulse();
      }
    }
  }

  public void setChatItemVisible(boolean visible) {
    if (view != null) {
      view.setChatItemVisible(visible);
    }
  }

  private void setCallDriverLoading(boolean loading) {
    if (view != null) {
      view.setCallLoading(loading);
    }
  }

  private void onOrderAwaitingPayment(String orderId) {
    if (!orderService.hasOrder(orderId)) {
      orderService.setOrderNotified(orderId, true);
      commandQueue.clearScreen();
      logger.logMapOpened();
    }
  }

  private void showFollowMeOnboarding() {
    if (currentOrder != null && currentOrder.getStatus() == OrderStatus.ASAP_R) {
      onboardingManager.show(mainPresenter, OnboardingType.FOLLOW_ME);
    }
  }

  /**
   * Geo streaming requests are debounced by 1000 ms and de-duplicated. For example, pushes of
   * true, false, true within one second send only one request for true. An error ends an Rx chain,
   * so the handler resubscribes a fresh chain, and the distinct-value memory starts empty again.
   */
  private void subscribeGeoStreaming() {
    geoStreamSubject
        .observe()
        .debounce(1000, TimeUnit.MILLISECONDS)
        .distinctUntilChanged()
        .flatMapSingle(clientInteractor::setSendEmailInvoice)
        .ignoreElements()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            () -> Timber.d("Geo streaming state updated"),
            (Throwable error) -> {
              Timber.e(error);
              subscribeGeoStreaming();
              if (view != null) {
                view
                    .showMessage(
                        resourceProvider.getString(
                            R.string.fail_turn_on_geo_streaming_operation));
              }
            });
  }

  /**
   * Keeps one subscription to the unread count of the current order's chat, disposing the previous
   * one first. With no chat id there is no subscription.
   */
  private void subscribeDriverLocation() {
    DisposableUtilsKt.disposeIfActive(driverInfoSubscription);
    if (currentOrder != null && currentOrder.getChatId() != null) {
      driverInfoSubscription =
          driverChatRepository
              .getUnreadCount(currentOrder.getChatId())
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .doOnSubscribe(this::addDisposable)
              .subscribe(this::setPeekHeight, Timber::e);
    }
  }

  /**
   * Any pending one-minute refresh is disposed first, so at most one timer is active. On the way,
   * the title is redrawn on every call because it is time based. An empty title is logged but
   * still set.
   */
  private void updateOrderTitle(CmOrder order, boolean forceUpdate) {
    DisposableUtilsKt.disposeIfActive(orderRefreshSubscription);
    if (view == null) {
      return;
    }
    final boolean isOnWay = order.getStatus() == OrderStatus.OW;
    // No ETA, no drop-off, or a drop-off left to the driver schedules a re-render. Each re-render
    // passes through here again, so it repeats every minute while the condition holds.
    final boolean driverDestinationArrival =
        order.getStatus() == OrderStatus.OW
            && (order.getEtaTime() == null
                || order.getDropOffAddress() == null
                || order.getDropOffAddress().isTellToDriver());
    if (driverDestinationArrival) {
      scheduleOrderRefresh(order);
    }
    String title = OrderUtils.getOrderStatusText(order, timeUtils, resourceProvider);
    if (forceUpdate
        || !orderInitialized
        || !Objects.equals(trackingTitle, title)
        || isOnWay) {
      if (TextUtils.isEmpty(title)) {
        errorLogger.recordThrowable(
            new IllegalArgumentException(
                String.format(
                    "Try to set empty title on MainScreen for order %s on status: %s",
                    order.getOrderId(), order.getStatus())));
      }
      view.setFindingDriverTitle(title);
      view.setTitle(title);
      this.trackingTitle = title;
    }
  }

  private void scheduleOrderRefresh(CmOrder order) {
    // Re-renders the title with the same order after one minute
    orderRefreshSubscription =
        Observable.timer(1, TimeUnit.MINUTES)
            .zipWith(Observable.just(order), (tick, cmOrder) -> cmOrder)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::addDisposable)
            .subscribe(
                updatedOrder -> updateOrderTitle(updatedOrder, true),
                error -> {
                  Timber.e(error);
                  errorLogger.recordThrowable(error);
                });
  }

  private void updateMapControls(CmOrder order) {
    Set<ActionType> options = order.getUpdatableOptions();
    if (view != null) {
      view.setChangeRouteVisible(options.contains(ActionType.ROUTE));
      view
          .setChangePaymentVisible(
              !currentOrder.getChangePaymentMethodForbidden()
                  && options.contains(ActionType.PAYMENT));
    }
  }

  /**
   * Panel states apply only while a driver is involved. Call is hidden only for a deaf-mute driver
   * with a non-empty phone. Car-wait is expanded only in DRIVER_WAIT before came-out is sent. When
   * all three would show, call and chat collapse. Example: DRIVER_WAIT, chat present, hearing
   * driver gives call COLLAPSED, chat COLLAPSED, car-wait EXPANDED.
   */
  private void updateBottomSheetStates() {
    if (currentOrder != null
        && OrderStatus.isDriverInvolved(currentOrder.getStatus())) {
      PanelState callPanelState =
          (driverInfo != null && !driverInfo.getPhone().isEmpty() && driverInfo.isDeafMute())
              ? PanelState.HIDDEN
              : PanelState.EXPANDED;
      PanelState carWaitState =
          (mainPresenter.getScreenState() != MainScreenState.DRIVER_WAIT
                  || appPrefs.isCameOutSent(currentOrder.getOrderId()))
              ? PanelState.HIDDEN
              : PanelState.EXPANDED;
      PanelState chatPanelState =
          (currentOrder.getChatId() == null) ? PanelState.HIDDEN : PanelState.EXPANDED;
      if (callPanelState != PanelState.HIDDEN
          && carWaitState != PanelState.HIDDEN
          && chatPanelState != PanelState.HIDDEN) {
        callPanelState = PanelState.COLLAPSED;
        chatPanelState = callPanelState;
      }
      if (view != null) {
        view.setButtonStates(callPanelState, chatPanelState, carWaitState);
      }
    }
  }

  public void setPeekHeight(int count) {
    if (view != null) {
      view.setUnreadMessagesCount(count);
    }
  }

  private void updateOrderSubTitle(CmOrder order, boolean forceUpdate) {
    if (view == null) {
      return;
    }
    boolean shouldBeVisible =
        order.getStatus() == OrderStatus.RC
            || order.getStatus() == OrderStatus.OW
            || order.getStatus() == OrderStatus.ASAP_A_THIS;

    if (!shouldBeVisible) {
      view.hideSubTitle();
    } else {
      String newSubTitle = OrderUtils.getOrderSubTitle(order, timeUtils, resourceProvider);
      if (forceUpdate || !orderInitialized || !Objects.equals(trackingSubTitle, newSubTitle)) {
        view.setSubTitle(newSubTitle);
        trackingSubTitle = newSubTitle;
      }
    }
  }

  /**
   * The view updates at once, while the server call goes through the debounced relay.
   */
  private void setLocationGranted(boolean locationGranted) {
    if (view != null) {
      view.updateGeoStreaming(locationGranted);
    }
    geoStreamSubject.accept(locationGranted);
  }

  @Override
  public void onCopyDriverPhoneClick() {
    setCallDriverLoading(true);
    logger.logMenuClosed();
    subscribeCallDriverActions(
        action -> {
          setCallDriverLoading(false);
          logger.logCallDriver(currentOrder, action, true, "bottom_sheet");
          if (view != null) {
            if (action instanceof CallDriverAction.ShowMessage) {
              view
                  .showMessage(((CallDriverAction.ShowMessage) action).getMessage());
            }
            if (action instanceof CallDriverAction.OpenDialer) {
              deviceHelper.copyToClipboard(((CallDriverAction.OpenDialer) action).getPhone());
              if (view != null) {
                view.showSnackbar(R.string.copy_phone_to_clipboard);
              }
            } else if (action instanceof CallDriverAction.ProcessError) {
              showDriverPhoneAlert();
            }
          }
        });
  }

  @Override
  public void onRouteClick() {
    if (!ordersSynchronized) {
      return;
    }
    logger.logAppStart();
    bottomSheetManager.showOrderRouteDialog();
  }

  @Override
  public void onPaymentClick() {
    logger.logCardAdded(currentOrderPayment, false);
    bottomSheetManager.showPaymentsDialog();
  }
  @Override
  public void onGeoStreamingClick(boolean hasAccess) {
    setTrackingPanelExpanded(hasAccess);
    logger.logPromoApplied("active_ride", hasAccess);
  }
  /**
   * With no permission, only the dialog flag is set and the relay is not pushed. Streaming is
   * enabled later from onLocationPermissionGranted. Request code 15 must match the check in
   * onLocationSettingsResolved.
   */
  @Override
  public void setTrackingPanelExpanded(boolean hasAccess) {
    if (!hasAccess) {
      setLocationGranted(false);
    } else if (!deviceHelper.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
      if (view != null) {
        locationPermissionDialogShown = true;
        mainPresenter.onBottomSheetHeightChanged(4);
      }
    } else {
      appPrefs.setShowEnableLocationDialog(Boolean.TRUE);
      if (mainPresenter.shouldShowLocationPrompt()) {
        checkLocationSettings(15);
      } else {
        setLocationGranted(true);
      }
    }
  }
  /**
   * The order is captured before the request so later changes do not affect the error path. A
   * previous prolongation is disposed first. A bad request shows the server message and keeps the
   * orders; any other failure clears all orders.
   */
  @Override
  public void showTrackingPanel() {
    logger.logDriverChatMessage("continue_search");
    if (currentOrder == null) {
      errorLogger.recordThrowable(
          new IllegalArgumentException(
              "Unable to prolongate an order from driver not found dialog: currentOrder is null"));
      return;
    }
    DisposableUtilsKt.disposeIfActive(prolongationSubscription);
    final CmOrder order = currentOrder;
    final String orderId = order.getOrderId();
    prolongationSubscription =
        orderService
            .prolongOrder(orderId)
            .doOnSubscribe(this::addDisposable)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                () -> Timber.i("Prolongation was successful"),
                throwable -> {
                  Timber.e(throwable);
                  orderService.setOrderNotified(orderId, false);
                  boolean cleanOrder = true;
                  if (throwable instanceof ApiException) {
                    ApiErrorResponse apiErrorResponse =
                        ((ApiException) throwable).getApiErrorResponse();
                    if (apiErrorResponse.isBadRequest()) {
                      cleanOrder = false;
                      String message = apiErrorResponse.getMessage();
                      if (view != null) {
                        commandQueue.showError(message);
                      }
                      if (FeatureFlagsKt.isOrderParametersRecoveryEnabled(abTest)) {
                        orderService.shouldUpdateOrder(order, true);
                      }
                    }
                  }
                  if (cleanOrder) {
                    orderService.clearOrders();
                  }
                });
  }

  @Override
  public void onEditEntranceClick() {
    final String orderId = currentOrder != null ? currentOrder.getOrderId() : null;
    final String address = pickUpPlace != null ? pickUpPlace.getAddress() : null;
    final String entrance = pickUpPlace != null ? pickUpPlace.getEntrance() : null;
    EditEntranceData entranceData = new EditEntranceData(orderId, address, entrance);
    if (view != null) {
      view.openEditEntrance(entranceData);
    }
  }

  /**
   * The success message is shown only for an existing order id, and the entrance is updated
   * locally. On failure the editor reopens with the entered data. The error callback reacts only
   * when there is an order id.
   */
  @Override
  public void onEntranceChanged(final EditEntranceData editEntranceData) {
    orderService
        .getOrderRoute(editEntranceData.getOrderId(), editEntranceData.getEntrance())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::addDisposable)
        .subscribe(
            result -> {
              if (result.isSuccess()) {
                if (editEntranceData.getOrderId() != null) {
                  if (view != null) {
                    view
                        .showMessage(
                            resourceProvider.getString(R.string.success_change_entrance));
                  }
                }
                if (pickUpPlace != null) {
                  pickUpPlace.setEntrance(editEntranceData.getEntrance());
                }
              } else {
                if (view != null) {
                  view
                      .showMessage(resourceProvider.getString(R.string.fail_request));
                  view.openEditEntrance(editEntranceData);
                }
              }
            },
            error -> {
              if (view != null && editEntranceData.getOrderId() != null) {
                view
                    .showMessage(resourceProvider.getString(R.string.fail_request));
                view.openEditEntrance(editEntranceData);
              }
              Timber.e(error);
            });
  }

  /**
   * Logging runs before the null check, so a null order is still logged.
   */
  @Override
  public void resetTrackingPanel() {
    logger.logDriverChatMessage("cancel");
    logger.logOrderEdited(
        currentOrder,
        "asap",
        mainPresenter.getTrackingZoom(),
        "car_not_found",
        mainPresenter.getBottomSheetHeight());
    if (currentOrder == null) {
      errorLogger.recordThrowable(
          new IllegalArgumentException(
              "Unable to cancel an order from driver not found dialog: currentOrder is null"));
      return;
    }
    final CmOrder order = currentOrder;
    final String orderId = order.getOrderId();
    orderService
        .getOrderInfo(orderId)
        .doOnSubscribe(this::addDisposable)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            result -> {
              findingDriverProgressPresenter.resetProgress();
              if (FeatureFlagsKt.isOrderParametersRecoveryEnabled(abTest)) {
                orderService.shouldUpdateOrder(order, true);
              }
              if (view != null) {
                if (TextUtils.isEmpty(result.getOrderCancelData().getCode())) {
                  orderService.removeOrderFromTracking(orderId, true);
                } else {
                  view.showMessage(result.getOrderCancelData().getMessage());
                }
              }
            },
            error -> {
              Timber.e(error);
              orderService.setOrderNotified(orderId, false);
            });
  }

  @Override
  public void resetTrackingOrderState() {
    Timber.i("Reset id of current cancelling order");
    cancellingOrderId = null;
  }

  @Override
  public void hideTrackingPanel() {
    cancelOrder();
  }

  @Override
  public void dismissTrackingOrder() {
    cancelOrder();
  }

  /**
   * Cancels the order whose id loadCancellationData stored, while logging and the canceled screen
   * use currentOrder captured at confirmation. The stored id is cleared on success and on failure.
   * An empty result code means success.
   */
  private void cancelOrder() {
    logger.logOrderEdited(
        currentOrder,
        "asap",
        lastFindingDriverProgressBarValue,
        "order_info",
        mainPresenter.getBottomSheetHeight());
    final CmOrder order = currentOrder;
    orderService
        .getOrderInfo(cancellingOrderId)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(
            disposable -> {
              addDisposable(disposable);
              Timber.i("Id of order for cancelling: %s", cancellingOrderId);
            })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            result -> {
              findingDriverProgressPresenter.resetProgress();
              if (FeatureFlagsKt.isOrderParametersRecoveryEnabled(abTest)) {
                orderService.shouldUpdateOrder(order, true);
              }
              if (view != null) {
                mainPresenter.onMainScreenUpdated();
                if (TextUtils.isEmpty(result.getOrderCancelData().getCode())) {
                  view
                      .showMessage(resourceProvider.getString(R.string.order_canceled));
                  showOrderCanceled(order.getOrderId(), order.getStatus(), order.getHurry());
                } else {
                  view.showMessage(result.getOrderCancelData().getMessage());
                }
              }
              cancellingOrderId = null;
            },
            error -> {
              Timber.e(error);
              cancellingOrderId = null;
              if (view != null) {
                mainPresenter.onMainScreenUpdated();
                view
                    .showMessage(
                        resourceProvider.getString(R.string.order_cancellation_error));
              }
            });
  }

  @Override
  public void onReferralClick() {
    if (view != null) {
      appPrefs.markReferralButtonClicked();
      view.openReferral("order_info");
    }
  }

  /**
   * DRIVER_WAIT reuses the driver-found layout with the forced flag, which keeps the subtitle.
   * Other states leave the view unchanged.
   */
  @Override
  public void onScreenChanged(MainScreenState screenState) {
    switch (screenState) {
      case DRIVER_FOUND:
        showDriverFoundState(false);
        break;
      case DRIVER_WAIT:
        showDriverFoundState(true);
        break;
      case FINDING_DRIVER:
        showFindingDriverState();
        break;
      case PROCESSING_ORDER:
        showProcessingOrderState();
        break;
      case TRIP_ON_WAY:
        showTripOnWayState();
        break;

      default:
        break;
    }
  }

  @Override
  public void onCallDriverClick() {
    setCallDriverLoading(true);
    logger.logSignUpStarted();
    subscribeCallDriverActions(
        action -> {
          setCallDriverLoading(false);
          logger.logDriverAction(currentOrder, action, "bottom_sheet");
          if (view != null) {
            if (action instanceof CallDriverAction.ShowMessage) {
              view
                  .showMessage(((CallDriverAction.ShowMessage) action).getMessage());
            } else if (action instanceof CallDriverAction.OpenDialer) {
              deviceHelper.dialPhone(((CallDriverAction.OpenDialer) action).getPhone());
            } else if (action instanceof CallDriverAction.ProcessError) {
              showDriverPhoneAlert();
            }
          }
        });
  }

  /**
   * Any earlier settings check is disposed. SUCCESS resolves immediately, RESOLUTION_REQUIRED
   * hands the status and request code to the main presenter, and other values do nothing.
   */
  private void checkLocationSettings(final int requestCode) {
    DisposableUtilsKt.disposeIfActive(locationSettingsSubscription);
    locationSettingsSubscription =
        placeIdentifier
            .checkLocationSettings()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::addDisposable)
            .subscribe(
                result -> {
                  final Status status = result.getStatus();
                  Timber.d("Location settings status: %s", status);

                  switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                      onLocationSettingsResolved(requestCode, result.getLocationSettingsStates());
                      break;

                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                      mainPresenter.onLocationResolutionResult(status, requestCode);
                      break;
                  }
                },
                Timber::e);
  }

  @Override
  public void onLocationRequestFailed() {
    appPrefs.setShowEnableLocationDialog(Boolean.FALSE);
  }

  @Override
  public void onLocationAccessGranted() {
    Timber.d("Location permission grunted");
    appPrefs.setShowEnableLocationDialog(Boolean.TRUE);
    if (mainPresenter.shouldShowLocationPrompt()) {
      checkLocationSettings(15);
    } else {
      setLocationGranted(true);
    }
  }

  @Override
  public void onLocationSettingsResolved(int requestCode, LocationSettingsStates states) {
    Timber.d("Location permission grunted");
    // Only request code 15 enables streaming; any other code is ignored.
    if (requestCode == 15) {
      setLocationGranted(true);
    }
  }

  @Override
  public void showLocationAccessError() {
    Timber.d("Location access denied.");
  }

  /**
   * A failed result shows the server message or a generic one. Success resets the buttons and
   * persists came-out for the current order. Errors and the argument-less callback show the
   * generic failure.
   */
  @Override
  public void onCameOutClick() {
    logger.logRouteBuilt();

    orderService
        .observeOrderId()
        .flatMap(orderId -> orderService.getOrderResult(orderId).toMaybe())
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(this::addDisposable)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            data -> {
              if (view != null) {
                if (!data.isSuccessful()) {
                  if (!TextUtils.isEmpty(data.getMessage())) {
                    view.showMessage(data.getMessage());
                  } else {
                    view
                        .showMessage(resourceProvider.getString(R.string.fail_operation));
                  }
                } else {
                  view.resetMainButtons();
                  if (currentOrder != null) {
                    appPrefs.addCameOutSent(currentOrder.getOrderId());
                  }
                }
              }
            },
            (Throwable error) -> {
              Timber.e(error);
              if (view != null) {
                view
                    .showMessage(resourceProvider.getString(R.string.fail_operation));
              }
            },
            () -> {
              if (view != null) {
                view
                    .showMessage(resourceProvider.getString(R.string.fail_operation));
              }
            });
  }

  @Override
  public float getTrackingZoom() {
    return lastFindingDriverProgressBarValue;
  }

  @Override
  public void setLastFindingDriverProgressBarValue(float lastFindingDriverProgressBarValue) {
    this.lastFindingDriverProgressBarValue = lastFindingDriverProgressBarValue;
  }

  @Override
  public void resetTrackingOrder() {
    showFollowMeOnboarding();
  }

  @Override
  public void onTrackingDetailsClick() {
    if (view != null && currentOrder != null) {
      view.openTrackingDetails(currentOrder.getOrderId());
    }
  }

  @Override
  public void onChatClick() {
    if (view != null && currentOrder != null && currentOrder.getChatId() != null) {
      view.openDriverChat(currentOrder.getChatId());
    }
  }

  @Override
  public void setTrackingVisible(boolean clientWantsToShare) {
    if (view != null) {
      view.updateGeoStreaming(clientWantsToShare);
    }
  }

  @Override
  public void performFirstAction() {
    DisposableUtilsKt.disposeIfActive(driverInfoSubscription);
  }

  @Override
  public void showTrackingOrder() {
    if (view != null) {
      view.scrollToSummary();
    }
  }

  @Override
  @SuppressLint("CheckResult")
  public void onCancelOrderClick() {
    logger.logStateEnter(
        mainPresenter.getScreenState(),
        currentOrder,
        lastFindingDriverProgressBarValue,
        mainPresenter.getBottomSheetHeight());
    if (mainPresenter.getScreenState() == MainScreenState.FINDING_DRIVER) {
      orderService.refreshOrders();
    }
    loadCancellationData();
  }

  /**
   * All streams are observed on the main thread, so fields are only touched there. Each disposable
   * is registered through addDisposable.
   */
  @Override
  @SuppressLint("CheckResult")
  public void attach(TrackingOrderView view, Bundle state) {
    super.attach(view, state);
    contextStore
        .observeState()
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::addDisposable)
        .subscribeWith(
            new IgnoringSafeObserver<ConnectionState>() {
              @Override
              public void handleNext(ConnectionState state) {
                Timber.d("Network state: %s", state);
                onNetworkStateChanged(state);
              }

              @Override
              public void handleError(Throwable error) {
                Timber.e(error);
              }
            });

    orderService
        .observeSyncState()
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::addDisposable)
        .subscribe(
            new SafeConsumer<OrdersSyncState>() {
              @Override
              public void handleValue(OrdersSyncState state) {
                Timber.d("Orders synchronized %s", state);
                ordersSynchronized = state.getOrdersSynchronized();
              }
            },
            Timber::e);

    orderService
        .observeOrderChanges()
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::addDisposable)
        .subscribe(
            new SafeConsumer<OrderChanges>() {
              @Override
              public void handleValue(OrderChanges changes) {
                onOrderChanged(changes);
              }
            },
            Timber::e);

    clientInteractor
        .observeClientInfo()
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::addDisposable)
        .subscribe(
            new SafeConsumer<CmFullClientInfo>() {
              @Override
              public void handleValue(CmFullClientInfo info) {
                onClientInfoUpdated(info);
              }
            },
            Timber::e);

    findingDriverProgressPresenter
        .getShimmerStream()
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::addDisposable)
        .subscribe(
            new SafeConsumer<Boolean>() {
              @Override
              public void handleValue(Boolean show) {
                setProgressVisible(show);
              }
            },
            Timber::e);

    findingDriverProgressPresenter
        .getProgressStream()
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::addDisposable)
        .subscribe(
            new SafeConsumer<FindingDriverProgressBarDataForView>() {
              @Override
              public void handleValue(FindingDriverProgressBarDataForView progressViewData) {
                updateProgress(progressViewData);
              }
            },
            Timber::e);
  }

  /**
   * Clearing orderInitialized makes the first order change after the next attach redraw every
   * part.
   */
  @Override
  public void detach(TrackingOrderView view) {
    findingDriverProgressPresenter.resetProgress();
    super.detach(view);
    orderInitialized = false;
  }

  private void onNetworkStateChanged(ConnectionState state) {
    if (state == ConnectionState.CONNECTED) {
      onConnected();
    }
  }

  /**
   * The pending request is cleared before reloading, so a new failure can store it again.
   */
  private void onConnected() {
    LoadingDriverIdentifier loadingDriverIdentifier = pendingDriverRequest;
    pendingDriverRequest = null;
    subscribeDriverLocation();
    if (loadingDriverIdentifier != null) {
      loadDriverInfo(
          loadingDriverIdentifier.getOrderId(), loadingDriverIdentifier.getDriverId());
    }
  }
}
