/*
 * Runs the tariff carousel and the main order button of the main screen. attach subscribes to the
 * streams for order sync, order options, order changes, drivers, client info, payments and
 * price-drop state, and each stream updates shared fields and the view. onOrderChanged passes a
 * draft order to applyPreparingOrder, which applies only the changed parts and may reload tariffs,
 * change the payment or start recalculatePrices. recalculatePrices replaces tariffGroups and
 * calculationData and re-picks the selection, and updateMainButton derives the button from
 * ordersSynced, priceCalculating, currentServiceStatus and noCarsAvailable. A tap goes through
 * handleMainAction, then proceedWithOrder, which waits for a pending-order check and a payment
 * response before createOrder.
 */
package com.zennomex.presentation.main.mainfragment.ordertariffs.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.zennomex.abtesting.ABTest;
import com.zennomex.api.entities.ConfirmationFormType;
import com.zennomex.api.entities.DateData;
import com.zennomex.api.entities.PaymentInfo;
import com.zennomex.api.entities.PaymentType;
import com.zennomex.api.entities.TariffData;
import com.zennomex.di.presenter.AppNotificationFactory;
import com.zennomex.orderoptions.CommentUpdateSource;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.domain.entity.CalculationData;
import com.zennomex.domain.entity.OrderChanges;
import com.zennomex.domain.entity.OrderOptions;
import com.zennomex.domain.entity.OrderOptionsChanges;
import com.zennomex.domain.entity.OrderOptionsPart;
import com.zennomex.domain.entity.OrderPart;
import com.zennomex.domain.entity.OrdersSyncState;
import com.zennomex.domain.entity.PlaceObject;
import com.zennomex.domain.entity.PreparingOrder;
import com.zennomex.domain.entity.PriceDropSubscriptionState;
import com.zennomex.domain.entity.PriceEntity;
import com.zennomex.domain.entity.SubscribePriceDropEntity;
import com.zennomex.domain.entity.TariffGroup;
import com.zennomex.domain.entity.TariffOption;
import com.zennomex.domain.entity.coupon.ShortCouponEntity;
import com.zennomex.domain.order.OrderService;
import com.zennomex.entity.CmFullClientInfo;
import com.zennomex.entity.CmOrder;
import com.zennomex.entity.OrderPaymentState;
import com.zennomex.entity.OrderStatus;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.featureflags.FeatureFlagsKt;
import com.zennomex.util2.AddressMapper;
import com.zennomex.util2.ClientInfoUtils;
import com.zennomex.util2.DateFormatter;
import com.zennomex.util2.DriverDataConverter;
import com.zennomex.util2.OrderUtils;
import com.zennomex.util2.PlaceUtils;
import com.zennomex.util2.StringUtils;
import com.zennomex.util2.TariffOptionUtils;
import com.zennomex.logger.AppLogger;
import com.zennomex.mvp.BasePresenter;
import com.zennomex.presentation.common.bs.BottomSheetManager;
import com.zennomex.presentation.entity.ChangeOrderResultData;
import com.zennomex.presentation.entity.SearchAddressResult;
import com.zennomex.presentation.main.GlobalMainPresenter;
import com.zennomex.presentation.main.MainScreenState;
import com.zennomex.presentation.main.commands.GooglePayPaymentDataResponse;
import com.zennomex.presentation.main.mainfragment.ordertariffs.view.OrderTariffsView;
import com.zennomex.presentation.main.mainfragment.presenter.CalculationRateLogger;
import com.zennomex.presentation.main.mainfragment.presenter.EmptyTariffsLogger;
import com.zennomex.presentation.main.mainfragment.presenter.PaymentsStore;
import com.zennomex.presentation.main.mainfragment.presenter.appnotification.AppNotificationPresenter;
import com.zennomex.presentation.main.mainfragment.presenter.appnotification.PriceDropPresenter;
import com.zennomex.presentation.main.mainfragment.scheduledorderinfo.ScheduledOrderInfoArgs;
import com.zennomex.presentation.main.controller.MainScreenCommandQueue;
import com.zennomex.presentation.onboarding.OnboardingManager;
import com.zennomex.presentation.onboarding.OnboardingType;
import com.zennomex.modules.CalculationInteractor;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.di.driver.DriverTracker;
import com.zennomex.driverroute.driver.DriversEntity;
import com.zennomex.driverroute.driver.ServiceStatus;
import com.zennomex.notifications2.AppNotificationInteractor;
import com.zennomex.di.payment.OrderOptionsInteractor;
import com.zennomex.di.paymenttype.PaymentsInteractor;
import com.zennomex.di.wallet.ProfileRepository;
import com.zennomex.di.checkout.MapSettings;
import com.zennomex.util.ApiErrorKt;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.DisposableUtilsKt;
import com.zennomex.util.PaymentHelper;
import com.zennomex.util.ResourceProvider;
import com.zennomex.rx.SafeConsumer;
import com.evernote.android.state.State;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import pro.taxi777.Taxi777.R;

/**
 * The view field comes from BasePresenter and is null while no view is attached, so most methods
 * check it before drawing and some return early.
 */
public class OrderTariffsPresenterImpl extends BasePresenter<OrderTariffsView> implements OrderTariffsPresenter {

    /**
     * Last client info that had auth credentials; it is saved with the state. A new value is
     * compared with it to decide whether the payment must be picked again.
     */
    @State
    CmFullClientInfo clientInfo;

    /**
     * Payment shown on screen and used for the order. Null means none is chosen, and then
     * handleMainAction opens the payments sheet instead of ordering.
     */
    @State
    PaymentInfo currentOrderPayment;

    /**
     * Minutes returned by DriverDataConverter.getEtaMinutes for the latest driver update; may be
     * null. proceedWithOrder passes it to orderService.setPassengersCount.
     */
    @State
    Integer displayedNearestDriverDuration;

    /**
     * Starts as UNKNOWN, so the first driver update always redraws the button. UNKNOWN and
     * SERVICE_UNAVAILABLE both make handleMainAction ignore the tap.
     */
    @State
    ServiceStatus currentServiceStatus = ServiceStatus.UNKNOWN;

    /**
     * How the selected tariff was picked. getChoiceName turns it into the "user", "last" or
     * "default" source string for logOrderPlaced.
     */
    @State
    TariffChoice currentTariffChoice = TariffChoice.CHOICE_DEFAULT;

    /**
     * The same map instance is passed to view.setPrices in attach. Later it is cleared and
     * refilled in place, never replaced by a new map.
     */
    @Deprecated
    private final Map<Integer, PriceEntity> priceByTariffGroupId = new HashMap<>();

    /**
     * True while proceedWithOrder waits for the view's main event after a pending-order check.
     * performSecondAction skips recalculation while it is set.
     */
    @State
    boolean googlePayDataProcessing;
    /**
     * Holds the last payment list received; getPayments filters it by currentOrder.
     */
    private final PaymentsStore paymentsStore = new PaymentsStore();

    private final GlobalMainPresenter mainPresenter;
    private final MainScreenCommandQueue commandQueue;
    private final MapSettings mapSettings;
    private final OrderService orderService;
    private final CalculationInteractor orderRepository;
    private final OrderOptionsInteractor orderOptionsInteractor;
    private final PaymentsInteractor paymentsInteractor;
    private final DriverTracker driverTracker;
    private final ClientInteractor clientInteractor;
    private final ProfileRepository profileRepository;
    private final AppNotificationInteractor appNotificationInteractor;
    private final AppNotificationFactory appNotificationFactory;
    private final OnboardingManager onboardingManager;
    private final BottomSheetManager bottomSheetManager;
    private final AppNotificationPresenter appNotificationPresenter;
    private final PriceDropPresenter priceDropPresenter;
    private final ResourceProvider resourceProvider;
    private final DeviceHelper deviceHelper;
    private final AppPrefs appPrefs;
    private final AppLogger appLogger;
    private final ErrorLogger errorLogger;
    private final CalculationRateLogger calculationRateLogger;
    private final EmptyTariffsLogger emptyTariffsLogger;
    private final ABTest abTest;

    /**
     * Set to null by applyPreparingOrder. While it is null, onPaymentsReceived may pick the
     * default payment.
     */
    private CmOrder currentOrder;

    /**
     * Latest draft order; onOrderChanged sets it to null once a tracked CmOrder arrives. It
     * supplies the price data and passenger count used for logging.
     */
    private PreparingOrder preparingOrder;

    /**
     * Date of the draft order, or null before the first draft arrives. A hurry date means now;
     * otherwise getDate holds the scheduled time used by the button subtitle and the date view.
     */
    private DateData orderDate;

    private List<PlaceObject> dropOffAddresses = new ArrayList<>();

    private PlaceObject pickUpAddress;

    private OrderOptions orderOptions = new OrderOptions();

    private CalculationData calculationData;

    /**
     * Id of a tariff group that calculationData reports as more advantageous than the selected
     * one. recalculatePrices resets it, and onBackPressed and the details sheet use it.
     */
    private Integer advantageousTariffId;

    /**
     * Duration text from the last successful calculation. It is cleared when the draft has no
     * destinations and is shown as the subtitle only on the TARIFFS screen.
     */
    private String estimatedTripTime;

    /**
     * Tracks loadTariffs. Both a new load and recalculatePrices dispose it, so a tariff load still
     * pending is dropped when a price calculation starts.
     */
    private Disposable tariffsDisposable;

    private Disposable priceDropUnsubscribeDisposable;

    private Disposable priceDropDisposable;

    /**
     * Tracks the running price calculation, so a new recalculation cancels the previous one before
     * starting.
     */
    private Disposable priceCalcDisposable;

    /**
     * Price-drop subscription from the last calculation or from the profile state stream. Null
     * means there is nothing to show or unsubscribe.
     */
    private SubscribePriceDropEntity priceDropSubscription;

    /**
     * False until the first order change after attach, and reset in detach. While it is false,
     * applyPreparingOrder treats every order part as changed.
     */
    private boolean initialized;

    /**
     * Latest flag from observeSyncState. While it is false, the button shows progress and
     * handleMainAction ignores taps.
     */
    private boolean ordersSynced;
    /**
     * True from the start of a calculation until its result, error or empty completion. It blocks
     * ordering and the reset of unsupported options and dates.
     */
    private boolean priceCalculating;

    /**
     * Counts recalculations triggered by create-order error code "306", up to 5. Each successful
     * calculation resets it to 0.
     */
    private int retryCount;
    /**
     * Passed to logFilterToggle and then set true in showCarpoolConfirmation. It goes back to
     * false when a recalculation starts.
     */
    private boolean filterToggled = false;
    /**
     * Set from the selected tariff's price: true when the price reports no cars.
     */
    private boolean noCarsAvailable = false;
    /**
     * True only while updateMainButton is showing the no-cars state. logOrderFull reads it to
     * choose its source string.
     */
    private boolean noCarsShowing = false;
    /**
     * Starts true, so no no-cars log is written before the first price or order tap sets it to
     * false.
     */
    private boolean noCarsLogDone = true;
    /**
     * Set false by performFirstAction and true by performSecondAction. It gates
     * logTariffCalculated and the no-cars price log.
     */
    private boolean precalcEnabled = false;
    /**
     * Marks that the payment must be picked again from the next payment list: after a client
     * change, or when a draft had no payment and no list was loaded yet.
     */
    private boolean needPaymentUpdate;

    /**
     * Background drawn last. A switch to the inactive background is logged once for each change.
     */
    private int currentButtonBackground;
    /**
     * Position in tariffGroups, not a group id. It must be recomputed whenever tariffGroups is
     * refilled, which updateSelectedTariffIndex does.
     */
    private int selectedTariffIndex;

    /** Список тарифов для отображения в карусели */
    private final List<TariffGroup> tariffGroups;

    /**
     * Stores the dependencies and starts the carousel with the map settings' tariff groups or
     * their defaults. The initial index already reads orderService and clientInteractor here.
     */
    public OrderTariffsPresenterImpl(GlobalMainPresenter mainPresenter,
                                     MainScreenCommandQueue commandQueue,
                                     MapSettings mapSettings,
                                     OrderService orderService,
                                     CalculationInteractor orderRepository,
                                     OrderOptionsInteractor orderOptionsInteractor,
                                     PaymentsInteractor paymentsInteractor,
                                     DriverTracker driverTracker,
                                     ClientInteractor clientInteractor,
                                     ProfileRepository profileRepository,
                                     AppNotificationInteractor appNotificationInteractor,
                                     AppNotificationFactory appNotificationFactory,
                                     OnboardingManager onboardingManager,
                                     BottomSheetManager bottomSheetManager,
                                     AppNotificationPresenter appNotificationPresenter,
                                     PriceDropPresenter priceDropPresenter,
                                     DeviceHelper deviceHelper,
                                     ResourceProvider resourceProvider,
                                     AppPrefs appPrefs,
                                     AppLogger appLogger,
                                     ErrorLogger errorLogger,
                                     CalculationRateLogger calculationRateLogger,
                                     EmptyTariffsLogger emptyTariffsLogger,
                                     ABTest abTest) {
        this.mainPresenter = mainPresenter;
        this.commandQueue = commandQueue;
        this.mapSettings = mapSettings;
        this.orderService = orderService;
        this.orderRepository = orderRepository;
        this.orderOptionsInteractor = orderOptionsInteractor;
        this.paymentsInteractor = paymentsInteractor;
        this.driverTracker = driverTracker;
        this.clientInteractor = clientInteractor;
        this.profileRepository = profileRepository;
        this.appNotificationInteractor = appNotificationInteractor;
        this.appNotificationFactory = appNotificationFactory;
        this.onboardingManager = onboardingManager;
        this.bottomSheetManager = bottomSheetManager;
        this.appNotificationPresenter = appNotificationPresenter;
        this.priceDropPresenter = priceDropPresenter;
        this.resourceProvider = resourceProvider;
        this.deviceHelper = deviceHelper;
        this.appPrefs = appPrefs;
        this.appLogger = appLogger;
        this.errorLogger = errorLogger;
        this.calculationRateLogger = calculationRateLogger;
        this.emptyTariffsLogger = emptyTariffsLogger;
        this.abTest = abTest;
        this.currentButtonBackground = R.drawable.bg_btn_main;
        // Copied into a new ArrayList because loads and recalculations clear and refill this list
        // in place.
        this.tariffGroups = new ArrayList<>(mapSettings.getTariffGroupsOrDefault());
        updateSelectedTariffIndex();
    }

    /**
     * Refreshes the tariff selection in map settings, then waits for the supported tariffs. On
     * success the carousel is rebuilt from mapSettings.getTariffGroups, not from the emitted list.
     * The index is then picked again and the selected group's id is passed to
     * orderService.setOrderRating. Errors are only logged.
     */
    private void loadTariffs() {
        // Cancels a previous load so that two refreshes cannot both refill tariffGroups.
        DisposableUtilsKt.disposeIfActive(tariffsDisposable);
        tariffsDisposable = mapSettings.updateTariffSelection(false, false)
            .andThen(mapSettings.getSupportedTariffs())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> {
                addDisposable(disposable);
                // Cached prices belong to the old groups, so they are cleared when the load
                // starts.
                priceByTariffGroupId.clear();
            })
            .subscribe(list -> {
                tariffGroups.clear();
                tariffGroups.addAll(mapSettings.getTariffGroups());

                // After the list changes, the old index may point at another group or past the
                // end.
                updateSelectedTariffIndex();

                if (view != null) {
                    view.setTariffGroups(tariffGroups, false);
                    view.setTariffPosition(selectedTariffIndex, true);
                }

                TariffGroup tariffGroup = getTariffGroupAt(selectedTariffIndex);
                if (tariffGroup != null) {
                    orderService.setOrderRating(tariffGroup.getId());
                }
            }, Timber::e);
    }

    /**
     * Logs the full order request. canReuseOrder is true only when there is a last order and an
     * active order, and OrderUtils accepts them for the current tariff, addresses, options, child
     * seats and comment. The source is "details" while the tariff details sheet is open and
     * "carousel" otherwise. cityFrom is "no_cars" while the no-cars button is shown.
     */
    private void logOrderFull(final TariffGroup tariffGroup) {
        final CmOrder lastOrder = this.orderService.getLastOrder();
        final boolean canReuseOrder;
        if (lastOrder != null && this.orderService.hasActiveOrder()) {
            canReuseOrder = OrderUtils.canReuseOrder(lastOrder,
                                                     this.orderOptionsInteractor.getChildSeatsFromValues(lastOrder.getTariffOptions()),
                                                     tariffGroup,
                                                     this.pickUpAddress,
                                                     this.dropOffAddresses,
                                                     this.orderOptionsInteractor.getSelectedTariffOptions(),
                                                     this.orderOptionsInteractor.getSelectedChildSeats(),
                                                     this.orderOptionsInteractor.getComment());
        } else {
            canReuseOrder = false;
        }
        // Null when there is no draft order, for example while a tracked order is active.
        final Integer passengersCnt = this.preparingOrder != null ? this.preparingOrder.getPassengersCount() : null;
        String cityFrom = this.noCarsShowing ? "no_cars" : "order_taxi";
        this.appLogger.logOrderFull(this.orderService.getPriceEntity(),
                                   this.pickUpAddress,
                                   this.dropOffAddresses,
                                   this.currentOrderPayment,
                                   tariffGroup,
                                   this.orderService.getOrderDate().isHurry(),
                                   this.orderOptionsInteractor.getComment(),
                                   this.orderOptionsInteractor.getSelectedChildSeats().size(),
                                   PlaceUtils.getLastStopIndex(this.dropOffAddresses),
                                   passengersCnt,
                                   this.orderOptionsInteractor.getSelectedTariffOptions(),
                                   this.orderService.getActiveOrderId(),
                                   bottomSheetManager.hasTariffDetailsOpen() ? "details" : "carousel",
                                   canReuseOrder,
                                   cityFrom);
    }

    /**
     * Finds the first PriceEntity for groupId in the draft's price data. It logs that price's
     * total only when the draft has at least one drop-off address. Example: with prices for groups
     * 1 and 3, groupId 3 and one drop-off, group 3's total is logged; with no drop-offs, price is
     * null. The calculation id is logged whenever the price data has one.
     */
    private void logOrderPlaced(int groupId, String source) {
        PriceEntity prices = null;
        if (this.preparingOrder != null && this.preparingOrder.getPriceData() != null) {
            for (PriceEntity price : this.preparingOrder.getPriceData().getPrices()) {
                if (groupId == price.getTariffGroupId()) {
                    prices = price;
                    break;
                }
            }
        }
        final String calculationId;
        if (this.preparingOrder != null
            && this.preparingOrder.getPriceData() != null
            && this.preparingOrder.getPriceData().getCalculationId() != null) {
            calculationId = this.preparingOrder.getPriceData().getCalculationId();
        } else {
            calculationId = null;
        }
        final Integer price;
        if (prices != null &&  this.preparingOrder != null && !this.preparingOrder.getDropOffAddresses().isEmpty()) {
            price = prices.getTotalPrice();
        } else {
            price = null;
        }
        String clientId = this.clientInfo != null ? this.clientInfo.getUserId() : null;
        this.appLogger.logOrderPlaced(groupId, clientId, calculationId, price, source);
    }

    /**
     * Ignores client info without auth credentials. A changed client sets needPaymentUpdate, so
     * the next payment list picks the default payment again.
     */
    private void onClientInfoReceived(CmFullClientInfo clientInfo) {

        if (!clientInfo.hasAuthCredentials()) {
            return;
        }

        // On the first call this.clientInfo may still be null; how that compares is up to
        // ClientInfoUtils.
        if (ClientInfoUtils.isClientInfoChanged(this.clientInfo, clientInfo)) {
            needPaymentUpdate = true;
        }

        this.clientInfo = clientInfo;

        if (view != null) {
            view.setTariffsSelectable(clientInteractor.isTariffsSelectable());
        }
    }

    private void onOrderChanged(OrderChanges orderChanges) {
        // Logs before the view check and calls getClass on the active order, so a null active
        // order throws here.
        Timber.i("Current order is changed (%b): %s. Order type: %s", initialized, orderChanges, orderChanges.getActiveOrder().getClass().getName());
        if (view == null) {
            return;
        }

        // Only PreparingOrder and CmOrder are accepted; any other type throws.
        OrderPaymentState order = orderChanges.getActiveOrder();
        if (order instanceof PreparingOrder) {
            this.preparingOrder = (PreparingOrder) order;
            Timber.i("Preparing order is changed");
            applyPreparingOrder(preparingOrder, orderChanges.getChangedPart());
        } else if (order instanceof CmOrder) {
            // A tracked order replaces the draft, so a pending payment update is dropped.
            this.preparingOrder = null;
            needPaymentUpdate = false;
            Timber.i("Tracking order is changed");
        } else {
            throw new IllegalArgumentException("Received order object is instance unsupported class");
        }

        // Set only after a change is handled with a view attached, so later drafts apply only
        // their changed parts.
        initialized = true;
    }

    /**
     * Stores the ETA, then redraws the button only when the status changed or was still UNKNOWN.
     * Example: AVAILABLE followed by AVAILABLE skips the redraw; AVAILABLE followed by
     * SERVICE_UNAVAILABLE redraws.
     */
    private void onNearestDriversReceived(DriversEntity driversEntity) {
        displayedNearestDriverDuration = DriverDataConverter.getEtaMinutes(driversEntity);

        ServiceStatus status = DriverDataConverter.getStatusOrUnavailable(driversEntity);
        if (currentServiceStatus == ServiceStatus.UNKNOWN || currentServiceStatus != status) {
            currentServiceStatus = status;
            updateMainButton(mainPresenter.getScreenState());
        }
    }

    private void onPaymentsReceived(List<PaymentInfo> payments) {
        Timber.i("Payments data received. Size: %d. Need update payment on receive: %b", payments.size(), needPaymentUpdate);

        // Stored before filtering, so getPayments below already sees the new list.
        paymentsStore.setPayments(payments);

        List<PaymentInfo> paymentInfos = getPayments();

        // When an update is pending and no tracked order exists, the first default payment
        // replaces the current one.
        if (needPaymentUpdate && currentOrder == null) {
            for (PaymentInfo payment : paymentInfos) {
                if (payment.isDefaultPayment()) {
                    currentOrderPayment = payment;
                    break;
                }
            }
        }

        // Binds the payment to the matching entry in the fresh list. A payment that is not found
        // is cleared, which also sends null to the order.
        int paymentInOrderIndex = PaymentHelper.indexOfMatchingPayment(currentOrderPayment, paymentInfos);
        if (paymentInOrderIndex != -1) {
            currentOrderPayment = paymentInfos.get(paymentInOrderIndex);
        } else {
            clearPayment();
        }

        // After clearing there is nothing to show, and needPaymentUpdate stays set for the next
        // list.
        if (paymentInOrderIndex == -1) {
            return;
        }

        // A pending update is sent to the order, and the view is redrawn once that succeeds.
        // Otherwise only the view is refreshed.
        if (needPaymentUpdate) {
            Timber.i("Payments data received, updating payment: %s", currentOrderPayment);
            needPaymentUpdate = false;
            changeOrderPayment(currentOrderPayment);
        } else if (view != null) {
            updatePaymentView(currentOrderPayment);
        }
    }

    /**
     * Applies a draft order part by part. Each block runs when its part is in changedParts, or on
     * the first pass while initialized is false. The blocks only set flags, so the button is
     * redrawn and recalculatePrices runs at most once, at the end. Without a view it stops after
     * taking the draft's payment.
     */
    private void applyPreparingOrder(PreparingOrder preparingOrder, Set<OrderPart> changedParts) {
        currentOrder = null;
        currentOrderPayment = preparingOrder.getPayment();

        if (view == null) {
            return;
        }

        boolean updateMainButton = false;
        boolean updateRoute = false;

        // Tariff block. It selects the draft's group when the carousel contains it, then handles
        // promo coupons and the no-cars flag.
        if (changedParts.contains(OrderPart.TARIFF) || !initialized) {

            Integer rateGroupId = preparingOrder.getTariffGroupId();

            if (rateGroupId != null) {
                int selectTariffPosition = TariffOptionUtils.indexOfTariffGroup(tariffGroups, rateGroupId);

                if (selectTariffPosition != -1) {

                    // A tariff the user picked keeps the user mark; otherwise the selection counts
                    // as restored from the last order.
                    if (currentTariffChoice != TariffChoice.CHOICE_USER) {
                        currentTariffChoice = TariffChoice.CHOICE_LAST;
                    }

                    selectedTariffIndex = selectTariffPosition;
                    view.setTariffPosition(selectTariffPosition, true);
                    logOrderPlaced(rateGroupId, getChoiceName(currentTariffChoice));

                    // Advantageous-tariff hints apply only on the TARIFFS screen, and the
                    // notification is saved only while neither the details sheet nor the options
                    // dialog is open.
                    if (mainPresenter.getScreenState() == MainScreenState.TARIFFS) {
                        updateAdvantageousTariff(rateGroupId);

                        if (!bottomSheetManager.hasTariffDetailsOpen()
                            && !bottomSheetManager.isOrderOptionsDialogVisible()) {
                            showCheaperTariffNotification(rateGroupId);
                        }
                    }

                } else {
                    // The group is not in the carousel: fall back to index 0, and reset the choice
                    // to default only if the index actually moves.
                    if (this.selectedTariffIndex != 0) {
                        this.currentTariffChoice = TariffChoice.CHOICE_DEFAULT;
                        this.selectedTariffIndex = 0;
                    }
                }
            } else {
                // The draft has no group: same fallback to index 0 as above.
                if (this.selectedTariffIndex != 0) {
                    this.currentTariffChoice = TariffChoice.CHOICE_DEFAULT;
                    this.selectedTariffIndex = 0;
                }
            }

            PriceEntity price = orderService.getPriceEntity();

            // Coupons whose code equals "combo", ignoring case, show the promo popup. The text
            // names the combo discount when no other coupon exists, and lists the other codes
            // joined by commas when some do. Example: codes COMBO and SPRING give the second text
            // with "SPRING"; no combo code hides the popup.
            if (price != null && mainPresenter.getScreenState() == MainScreenState.TARIFFS) {
                List<String> comboPromos = new ArrayList<>();
                List<String> otherPromos = new ArrayList<>();
                for (ShortCouponEntity couponEntity : price.getCoupons()) {
                    if (couponEntity.getPromoCode().equalsIgnoreCase("combo")) {
                        comboPromos.add(couponEntity.getPromoCode());
                    } else {
                        otherPromos.add(couponEntity.getPromoCode());
                    }
                }
                if (!comboPromos.isEmpty()) {
                    view.animatePromoPopup(true, true);
                    if (otherPromos.isEmpty()) {
                        String text = resourceProvider.getStringFormatted(R.string.combo_promo_popup_text, FeatureFlagsKt.getComboDiscountValue(abTest));
                        view.setPromoText(text);
                    } else {
                        String text = resourceProvider.getStringFormatted(R.string.combo_promo_popup_text_with_another_coupons, TextUtils.join(",", otherPromos));
                        view.setPromoText(text);
                    }
                } else {
                    view.animatePromoPopup(false, true);
                }
                // Refreshes the no-cars flag and allows one more no-cars log. The button reflects
                // the flag only when the feature flag is on.
                noCarsAvailable = !price.getTariffHasCars();
                noCarsLogDone = false;
                if (FeatureFlagsKt.isTariffHasCarsEnabled(abTest)) {
                    updateMainButton = true;
                }
            }
        }

        // Pick-up block: runs on a pick-up or entrance change. It passes the address text and
        // entrance label to the view, and an address with coordinates reloads tariffs.
        if (changedParts.contains(OrderPart.PICK_UP_ADDRESS) || changedParts.contains(OrderPart.ENTRANCE) || !initialized) {
            pickUpAddress = preparingOrder.getPickUpAddress();

            if (pickUpAddress != null) {
                String pickUpAddressText = PlaceUtils.getPlaceDisplayText(pickUpAddress, resourceProvider);
                view.showErrorDialog(pickUpAddressText, getEntranceText(pickUpAddress.getEntrance()));
                if (pickUpAddress.getLatLng() != null) {
                    loadTariffs();
                }
                updateRoute = true;
            }
        }

        // Drop-off block. One destination shows its name and several show a plural count. No
        // destinations show the tell-to-driver text, clear the trip time and redraw the button.
        if (changedParts.contains(OrderPart.DROP_OFF_ADDRESSES) || !initialized) {
            dropOffAddresses = preparingOrder.getDropOffAddresses();

            if (PlaceUtils.hasDestinations(dropOffAddresses)) {
                String stopText = PlaceUtils.hasMultipleAddresses(dropOffAddresses)
                    ? resourceProvider.getQuantityString(R.plurals.destination_plurals, dropOffAddresses.size())
                    : PlaceUtils.getPlaceDisplayText(dropOffAddresses.get(0), resourceProvider);
                view.showMessage(stopText);
                if (!PlaceUtils.hasDestinations(dropOffAddresses)) {
                    estimatedTripTime = null;
                    updateMainButton = true;
                }
                updateRoute = true;
            } else {
                view.showMessage(resourceProvider.getString(R.string.tell_to_driver));

                estimatedTripTime = null;
                updateMainButton = true;
            }
        }

        // The date must be hurry or carry a date; anything else throws. Every date change asks for
        // recalculation, but the button redraw is requested only on the TARIFFS screen.
        if (changedParts.contains(OrderPart.DATE_TIME) || !initialized) {
            orderDate = preparingOrder.getOrderDate();

            if (preparingOrder.getOrderDate().isHurry() || preparingOrder.getOrderDate().getDate() != null) {
                if (mainPresenter.getScreenState() == MainScreenState.TARIFFS) {
                    updateMainButton = true;
                }
            } else {
                throw new IllegalArgumentException("Unsupported date format! It must be hurry or with specified date");
            }
            updateRoute = true;
        }

        if (changedParts.contains(OrderPart.PAYMENT) || !initialized || !Objects.equals(currentOrderPayment, preparingOrder.getPayment())) {
            Timber.i("Payment in order: %s", currentOrderPayment);
            // A payment missing from the filtered list is dropped. The first default payment is
            // then applied. If no payments are loaded yet, the choice waits for onPaymentsReceived
            // through needPaymentUpdate.
            if (PaymentHelper.indexOfMatchingPayment(currentOrderPayment, getPayments()) == -1) {
                currentOrderPayment = null;
            }

            if (currentOrderPayment == null) {

                if (!getPayments().isEmpty()) {
                    for (PaymentInfo payment : getPayments()) {
                        if (payment.isDefaultPayment()) {
                            Timber.i("Update order payment on this: %s", payment);
                            changeOrderPayment(payment);
                            currentOrderPayment = payment;
                            break;
                        }
                    }
                } else {
                    needPaymentUpdate = true;
                    Timber.i("Payment will be updated after will received list of payment");
                }
            }

            if (currentOrderPayment != null) {
                updatePaymentView(currentOrderPayment);
                updateRoute = true;
            }
        }

        // After initialization, a changed passenger count with a value goes straight to
        // proceedWithOrder.
        if (changedParts.contains(OrderPart.PASSENGERS_COUNT) && initialized && preparingOrder.getPassengersCount() != null) {
            proceedWithOrder();
        }

        if (updateMainButton) {
            updateMainButton(mainPresenter.getScreenState());
        }

        // Prices are recalculated only on the TARIFFS screen; onResume also recalculates.
        if (updateRoute && mainPresenter.getScreenState() == MainScreenState.TARIFFS) {
            recalculatePrices();
        }
    }

    /**
     * Stores the options and refreshes the option, date and stub views. A change to tariff options
     * or child seats, or the first pass, triggers recalculation on the TARIFFS screen.
     */
    private void onOrderOptionsChanged(OrderOptionsChanges orderOptionsChanges) {
        this.orderOptions = orderOptionsChanges.getOrderOptions();

        boolean updateRoute = orderOptionsChanges.contains(OrderOptionsPart.TARIFF_OPTIONS) || !initialized;
        updateRoute = orderOptionsChanges.contains(OrderOptionsPart.CHILD_SEATS) || !initialized || updateRoute;

        updateOptionsView(orderOptions);
        updateDateView(orderOptions);
        updateUnsupportedOptionsVisibility(orderOptions);

        if (updateRoute && mainPresenter.getScreenState() == MainScreenState.TARIFFS) {
            recalculatePrices();
        }
    }

    /**
     * On success, a status is shown only when the server returned update data. On failure, the
     * server message is shown, or the generic failure text when there is none.
     */
    private void onDropOffAddressesChanged(ChangeOrderResultData changeOrderResultData) {
        if (changeOrderResultData.isSuccess()) {
            Timber.i("Order drop off addresses are changed");
            if (changeOrderResultData.getHasUpdateOrderData()) {
                if (view != null) {
                    view.showStatus2(resourceProvider.getString(R.string.success_change_drop_off_addresses));
                }
            }
        } else {
            if (changeOrderResultData.getUpdateOrderData() != null) {
                String errorMessage = changeOrderResultData.getUpdateOrderData().getMessage() != null
                    ? changeOrderResultData.getUpdateOrderData().getMessage()
                    : resourceProvider.getString(R.string.fail_change_drop_off_addresses);
                showStatusMessage(errorMessage);
            } else {
                showStatusMessage(resourceProvider.getString(R.string.fail_change_drop_off_addresses));
            }
        }
    }

    private void showStatusMessage(String message) {
        if (view != null) {
            view.showStatus2(message);
        }
    }

    /**
     * Acts only with a view on the TARIFFS screen. HasSubscription stores the entity, Empty clears
     * it, and any other state keeps the previous one. With no active subscription, the timer is
     * set to 0 and shown for 2000 ms.
     */
    private void onPriceDropStateChanged(PriceDropSubscriptionState state) {
        if (view == null || mainPresenter.getScreenState() != MainScreenState.TARIFFS) {
            return;
        }

        if (state instanceof PriceDropSubscriptionState.HasSubscription) {
            priceDropSubscription = ((PriceDropSubscriptionState.HasSubscription) state).getSubscribeEntity();
            showPriceDropSubscription();
        } else if (state instanceof PriceDropSubscriptionState.Empty) {
            priceDropSubscription = null;
        }
        showPriceDropSubscription();
        if (priceDropSubscription == null || !priceDropSubscription.isActive()) {
            priceDropPresenter.updateTimer(0L);
            priceDropPresenter.showTimer(2000L);
        }
    }

    /**
     * Order gate, used only on the TARIFFS screen. A tap is ignored while orders sync, prices
     * calculate, or the status is UNKNOWN or SERVICE_UNAVAILABLE. Otherwise a missing or UNKNOWN
     * payment opens the payments sheet, a carpool form opens its confirmation, and anything else
     * proceeds. Other screen states are recorded as errors.
     */
    private void handleMainAction() {
        switch (mainPresenter.getScreenState()) {
            case TARIFFS:
                if (!ordersSynced || priceCalculating
                    || currentServiceStatus == ServiceStatus.UNKNOWN || currentServiceStatus == ServiceStatus.SERVICE_UNAVAILABLE) {
                    return;
                }
                noCarsLogDone = false;
                appLogger.logCardAdded(currentOrderPayment, true);

                if (currentOrderPayment == null || currentOrderPayment.getPaymentType() == PaymentType.UNKNOWN) {
                    openPaymentsSheet();
                    return;
                }

                if (orderOptions.getOrderOptionsData().getConfirmationFormType() == ConfirmationFormType.CARPOOL) {
                    showCarpoolConfirmation();
                    return;
                }

                proceedWithOrder();
                break;

            default:
                errorLogger.recordThrowable(new IllegalArgumentException("Unsupported screen state: " + mainPresenter.getScreenState()));
                break;
        }
    }

    /**
     * Saves the selected group as last ordered, logs the order, then asks orderService whether an
     * order is pending. If one is, it waits for the view's main event; otherwise it uses a success
     * response with no payment data. Success calls createOrder with the response's payment data,
     * and failure shows its reason if it is not blank. googlePayDataProcessing is cleared on
     * success, error and empty completion.
     */
    private void proceedWithOrder() {
        appNotificationPresenter.removeTapActionNotifications();
        TariffGroup selectedTariffGroup = getTariffGroupAt(selectedTariffIndex);
        if (selectedTariffGroup != null) {
            clientInteractor.saveLastOrderedTariffGroup(selectedTariffGroup.getId());
        }
        logOrderFull(selectedTariffGroup);
        orderService.setPassengersCount(displayedNearestDriverDuration);
        // The view is captured once. Without a view, no pending-order check or order creation
        // happens.
        OrderTariffsView tariffsView = view;
        if (tariffsView != null) {
            orderService.hasPendingOrder()
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMapMaybe(hasPendingOrder -> {
                        if (hasPendingOrder) {
                            googlePayDataProcessing = true;
                            return tariffsView.observeMainEvents();
                        } else {
                            return Single.fromCallable(() -> new GooglePayPaymentDataResponse(true, null, null)).toMaybe();
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(googlePayPaymentDataResponse -> {
                        googlePayDataProcessing = false;
                        if (googlePayPaymentDataResponse.getSuccess()) {
                            createOrder(googlePayPaymentDataResponse.getGooglePayPaymentData());
                        } else {
                            if (view != null && !StringUtils.isBlank(googlePayPaymentDataResponse.getReason())) {
                                view.showStatus2(googlePayPaymentDataResponse.getReason());
                            }
                        }
                    },
                    throwable -> {
                        googlePayDataProcessing = false;
                        Timber.e(throwable);
                        errorLogger.recordThrowable(throwable);
                    },
                    () -> {googlePayDataProcessing = false;}
            );
        }
    }

    /**
     * Replaces the order date with a new default DateData. Used to drop an unsupported date and
     * after a scheduled order is shown.
     */
    private void resetOrderDate() {
        DateData dateData = new DateData();
        orderService.setOrderDate(dateData);
    }

    /**
     * An empty or null entrance gives the generic entrance label; otherwise the short label is
     * formatted with the entrance value.
     */
    private String getEntranceText(String entrance) {
        return TextUtils.isEmpty(entrance)
                ? resourceProvider.getString(R.string.entrance)
                : resourceProvider.getStringFormatted(R.string.entrance_short, entrance);
    }

    /**
     * Clears the local payment, sends null to the order and shows the "not chosen" label.
     */
    private void clearPayment() {
        currentOrderPayment = null;
        changeOrderPayment(null);
        if (view != null) {
            view.setPaymentMethod(R.drawable.ic_payment_not_chosen, resourceProvider.getString(R.string.not_chosen));
        }
    }

    @SuppressLint("CheckResult")
    private void changeOrderPayment(PaymentInfo paymentInfo) {
        orderService.payForOrder(paymentInfo, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(paymentResultData -> {
                    if (view == null) {
                        return;
                    }
                    if (paymentResultData.isSuccess()) {
                        Timber.i("Order payment changed");
                        updatePaymentView(paymentInfo);
                        if (paymentResultData.getHasUpdateOrderData()) {
                            view.showStatus2(resourceProvider.getString(R.string.success_change_payment));
                        }
                    } else {
                        if (paymentResultData.getUpdateOrderData() != null) {
                            view.showStatus2(paymentResultData.getUpdateOrderData().getMessage());
                        } else {
                            view.showStatus2(resourceProvider.getString(R.string.fail_change_payment));
                        }
                    }
                }, throwable -> {
                    Timber.e(throwable);
                    if (view != null) {
                        view.showStatus2(resourceProvider.getString(R.string.fail_change_payment));
                    }
                });
    }

    /**
     * If calculationData names a better group than currentGroupId, that group is stored and
     * highlighted. Otherwise the highlight is cleared, unless the current group is itself the
     * stored advantageous one. Example: advantageous group 5, user is on 5, no better group found,
     * so the highlight stays. Without calculationData nothing changes.
     */
    private void updateAdvantageousTariff(Integer currentGroupId) {
        if (calculationData != null) {
            TariffGroup tariffGroupMoreAdvantageousThan = calculationData.getTariffGroupMoreAdvantageousThan(currentGroupId);

            if (tariffGroupMoreAdvantageousThan != null) {
                Integer cheapestTariffGroupId = tariffGroupMoreAdvantageousThan.getId();
                this.advantageousTariffId = cheapestTariffGroupId;
                if (view != null) {
                    view.setTariffSelected(TariffOptionUtils.indexOfTariffGroup(tariffGroups, cheapestTariffGroupId));
                }
            } else if (!currentGroupId.equals(this.advantageousTariffId)) {
                this.advantageousTariffId = null;
                if (view != null) {
                    view.clearTariffSelection();
                }
            }
        }
    }

    /**
     * Saves a notification titled with the better group's name only when calculationData finds
     * one.
     */
    private void showCheaperTariffNotification(Integer currentGroupId) {
        if (calculationData != null) {
            TariffGroup tariffGroupMoreAdvantageousThan =
                    calculationData.getTariffGroupMoreAdvantageousThan(currentGroupId);

            if (tariffGroupMoreAdvantageousThan != null) {
                appNotificationInteractor.save(appNotificationFactory.createCheaperTariffNotification(
                        resourceProvider.getStringFormatted(
                                R.string.cheaper_tariff_found_title,
                                tariffGroupMoreAdvantageousThan.getTitle())));
            }
        }
    }

    /**
     * Checks in this order: unsupported-area text, then the scheduled date as day, month name,
     * preposition and time, then the estimated trip time on the TARIFFS screen. Returns null when
     * none applies.
     */
    private String getOrderTimeLabel() {
        if (currentServiceStatus == ServiceStatus.SERVICE_UNAVAILABLE) {
            return resourceProvider.getString(R.string.unsupported_area);
        } else if (orderDate != null && !orderDate.isHurry()) {
            final Locale locale = resourceProvider.currentLocale();
            final String strShortDate = DateFormatter.formatDayOfMonth(orderDate.getDate(), locale, true);
            final String month = DateFormatter.formatMonthName(orderDate.getDate(), locale, false);
            final String preposition = resourceProvider.getString(R.string.date_at);
            final String time = DateFormatter.formatHourMinute(orderDate.getDate(), locale);

            return strShortDate + " " + month + " " + preposition + " " + time;
        } else if (TextUtils.isEmpty(estimatedTripTime) || mainPresenter.getScreenState() != MainScreenState.TARIFFS) {
            return null;
        } else {
            return resourceProvider.getStringFormatted(R.string.estimated_trip_time, estimatedTripTime);
        }
    }

    private void showCarpoolOnboarding() {
        onboardingManager.show(mainPresenter, OnboardingType.CARPOOL);
        appLogger.logAuthStarted();
    }

    /**
     * Filters by currentOrder, so payment matching always uses the same filtered list.
     */
    private List<PaymentInfo> getPayments() {
        return paymentsStore.filterPayments(currentOrder);
    }

    /**
     * Logs the previous filterToggled value before setting it, so only the first confirmation
     * since the last recalculation logs false.
     */
    private void showCarpoolConfirmation() {
        if (view != null) {
            bottomSheetManager.showConfirmCarpoolDialog();
            appLogger.logFilterToggle(filterToggled);
            this.filterToggled = true;
        }
    }

    /**
     * The user's last ordered group wins over the map settings' initial tariff. Returns null when
     * neither exists.
     */
    private Integer getPreferredTariffGroupId() {
        Integer lastOrderedTariffGroupIdByUser = clientInteractor.getLastOrderedTariffGroupId();
        if (lastOrderedTariffGroupIdByUser != null) {
            return lastOrderedTariffGroupIdByUser;
        }

        if (mapSettings.getInitialTariff() == null) {
            return null;
        }

        return mapSettings.getInitialTariff().getTariffGroupId();
    }

    private void openPaymentsSheet() {
        bottomSheetManager.showPaymentsDialog();
    }

    /**
     * A card payment shows the masked label built from its PAN; other payments show their name.
     * Null in gives null out.
     */
    private String getPaymentLabel(PaymentInfo paymentInfo) {
        if (paymentInfo == null) {
            return null;
        } else if (paymentInfo.getCardInfo() == null) {
            return paymentInfo.getPaymentName();
        } else {
            return resourceProvider.getStringFormatted(R.string.payment_card_mask, paymentInfo.getCardInfo().getPan());
        }
    }

    /**
     * Loads the created order and shows its info sheet. The title comes from the order date; a
     * missing date is recorded as an error and leaves an empty title. The subtitle is the price
     * label for the order's group in calculationData. Missing addresses get placeholders.
     * Afterwards the order date is reset and orderService.saveOrder(null) is called.
     */
    private void showScheduledOrderInfo(String orderId) {
        orderService.getOrderById(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::addDisposable)
            .subscribe(order -> {
                if (view == null) {
                    return;
                }
                String title = "";
                String subtitle = "";
                Date orderDate = order.getOrderDate();
                if (orderDate != null) {
                    String day = DateFormatter.formatDayMonth(orderDate, resourceProvider.currentLocale());
                    String time = DateFormatter.formatHourMinute(orderDate, resourceProvider.currentLocale());
                    title = resourceProvider.getStringFormatted(R.string.scheduled_order_info_title, day, time);
                } else {
                    errorLogger.recordThrowable(new IllegalArgumentException("Received scheduled order without date: " + orderId));
                }

                PriceEntity priceData = getPriceForTariffGroup(order.getTariffGroupId());
                if (priceData != null && priceData.getLabel() != null) {
                    subtitle = priceData.getLabel();
                }
                PlaceObject pickUpAddress = order.getPickUpAddress();
                List<PlaceObject> dropOffAddresses = order.getRoutePlaces();
                if (pickUpAddress == null) {
                    pickUpAddress = AddressMapper.unknownAddress(resourceProvider);
                }
                if (dropOffAddresses.isEmpty()) {
                    dropOffAddresses.add(AddressMapper.tellToDriver(resourceProvider));
                }

                ScheduledOrderInfoArgs args = new ScheduledOrderInfoArgs(title, subtitle, pickUpAddress, dropOffAddresses);
                bottomSheetManager.showScheduledOrderInfoDialog(args);
                resetOrderDate();
                orderService.saveOrder(null);
            }, Timber::e);
    }

    /**
     * Null until a calculation has succeeded, because calculationData is cleared when each
     * recalculation starts.
     */
    private PriceEntity getPriceForTariffGroup(int tariffGroupId) {
        if (calculationData != null) {
            return calculationData.getPriceForTariffGroup(tariffGroupId);
        } else {
            return null;
        }
    }

    /**
     * Cancels any tariff load and the previous calculation, then requests prices. On success the
     * carousel is replaced with the priced groups and the selection is picked again. The selected
     * group's hint, order rating, log and no-cars flag are then refreshed, and the price-drop data
     * and preliminary route are passed on. Errors clear the route and show the API or generic
     * message. An empty completion only ends the calculation.
     */
    private void recalculatePrices() {
        calculationRateLogger.logCalculationStarted();

        DisposableUtilsKt.disposeIfActive(tariffsDisposable);
        DisposableUtilsKt.disposeIfActive(priceCalcDisposable);
        priceCalcDisposable = orderRepository.calculatePrices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);

                    // Old results are dropped when the request starts, so stale hints and
                    // notifications do not apply to the new prices.
                    filterToggled = false;
                    this.calculationData = null;
                    this.advantageousTariffId = null;
                    this.appNotificationPresenter.clearAll();

                    priceByTariffGroupId.clear();
                    priceCalculating = true;
                    // Redrawn right away so the button shows calculation progress.
                    updateMainButton(mainPresenter.getScreenState());

                    if (view != null) {
                        // true asks the view to draw the groups in their loading state while
                        // prices are pending.
                        view.setTariffGroups(tariffGroups, true);
                    }
                })
                .subscribe(calculationResponse -> {
                    calculationData = calculationResponse;
                    priceCalculating = false;

                    // A successful calculation resets the budget for "306" retries.
                    retryCount = 0;
                    estimatedTripTime = calculationResponse.getOrderPriceData().getDurationText();

                    tariffGroups.clear();
                    tariffGroups.addAll(calculationResponse.getPricesTariffGroups());
                    priceByTariffGroupId.putAll(calculationResponse.getTariffGroupIdPriceMap());
                    updateSelectedTariffIndex();
                    PriceEntity priceData = null;

                    TariffGroup tariffGroup = getTariffGroupAt(selectedTariffIndex);
                    if (tariffGroup != null) {
                        updateAdvantageousTariff(tariffGroup.getId());
                        orderService.setOrderRating(tariffGroup.getId());
                        logOrderPlaced(tariffGroup.getId(), getChoiceName(currentTariffChoice));
                        priceData = getPriceForTariffGroup(tariffGroup.getId());
                        // Without a price for the selected group, noCarsAvailable keeps its
                        // previous value.
                        if (priceData != null) {
                            noCarsAvailable = !priceData.getTariffHasCars();
                        }
                    }

                    if (view != null) {
                        view.setTariffGroups(tariffGroups, false);
                        view.setTariffPosition(selectedTariffIndex, true);
                        updateMainButton(mainPresenter.getScreenState());
                    }

                    if (precalcEnabled) {
                        appLogger.logTariffCalculated(tariffGroup,
                                priceData,
                                tariffGroups,
                                dropOffAddresses,
                                pickUpAddress,
                                currentOrderPayment,
                                bottomSheetManager.hasTariffDetailsOpen() ? "details" : "carousel");
                    }

                    priceDropSubscription = calculationResponse.getPriceDropEntity();
                    if (priceDropSubscription != null) {
                        appLogger.logSettingsChanged(priceDropSubscription.isActive(), true);
                    }

                    showPriceDropSubscription();
                    // The route comes from the same response, so map and prices stay in step.
                    mainPresenter.setRoute(calculationResponse.getPreliminaryRoute());
                }, throwable -> {
                    Timber.e(throwable);
                    priceCalculating = false;
                    mainPresenter.setRoute(null);

                    if (view != null) {
                        String apiErrorMessage = ApiErrorKt.getApiErrorMessage(throwable);
                        if (apiErrorMessage != null) {
                            view.showStatus2(apiErrorMessage);
                        } else {
                            view.showStatus2(resourceProvider.getString(R.string.fail_prices_request));
                        }
                    }
                }, () -> {
                    Timber.d("Pre calculation is skipped!");
                    priceCalculating = false;
                    updateMainButton(mainPresenter.getScreenState());
                });

    }

    /**
     * Returns null for an empty list or an out-of-range index, so callers may pass a stale
     * selectedTariffIndex.
     */
    private TariffGroup getTariffGroupAt(int index) {
        if (this.tariffGroups.isEmpty()) {
            return null;
        } else if (index >= 0 && index < this.tariffGroups.size()) {
            return this.tariffGroups.get(index);
        } else {
            return null;
        }
    }

    /**
     * Draws only on the TARIFFS screen. It starts from the waiting defaults and narrows them by
     * service status. Ordering is enabled only when synced, not calculating, tariffs exist and the
     * status is SERVICE_AVAILABLE or LONG_PICK_UP_TIME. Example: available, synced, not
     * calculating, with a scheduled date: the schedule text on an active button.
     */
    private void updateMainButton(MainScreenState screenState) {
        if (view == null) {
            return;
        }

        int buttonBackground = R.drawable.bg_btn_main;
        int buttonTextColor = R.color.white;
        int mainButtonValue = R.string.please_wait;
        boolean showOrderTime = false;
        String orderTimeLabel = null;
        boolean isActiveMainButton = false;
        boolean isProgressVisible = false;
        String gray_reason = null;
        // Reset on every call and set again only in the no-cars branch, so the flag reflects the
        // last drawn state.
        noCarsShowing = false;

        switch (screenState) {
            case TARIFFS:
                orderTimeLabel = getOrderTimeLabel();

                isActiveMainButton = ordersSynced
                        && !priceCalculating
                        && !tariffGroups.isEmpty()
                        && (currentServiceStatus == ServiceStatus.SERVICE_AVAILABLE
                        || currentServiceStatus == ServiceStatus.LONG_PICK_UP_TIME);

                float topPadding = resourceProvider.getDimension(R.dimen.order_button_click_padding_top);
                float bottomPadding = resourceProvider.getDimension(R.dimen.order_button_click_padding_bottom);
                float startPadding = resourceProvider.getDimension(R.dimen.order_button_click_padding_start);
                float endPadding = resourceProvider.getDimension(R.dimen.order_button_click_padding_end);

                switch (currentServiceStatus) {
                    case SERVICE_AVAILABLE:
                    case LONG_PICK_UP_TIME:
                        // когда заказы синхронизированы
                        if (ordersSynced) {
                            //если идет подсчет стоимости
                            if (priceCalculating) {
                                isProgressVisible = true;
                                buttonTextColor = R.color.color_waiting_text;
                                mainButtonValue = R.string.price_calculation;
                            } else {
                                // The no-cars state needs the feature flag. It also clears the
                                // time label, which hides the subtitle.
                                if (FeatureFlagsKt.isTariffHasCarsEnabled(abTest) && noCarsAvailable) {
                                    gray_reason = "main_screen_apply_btn_gray_reason_get_price_no_cars";
                                    mainButtonValue = R.string.no_free_cars;
                                    buttonBackground = R.drawable.bg_btn_main_inactive;
                                    orderTimeLabel = null;
                                    noCarsShowing = true;
                                } else {
                                    if (!tariffGroups.isEmpty()) {
                                        if (orderDate != null && !orderDate.isHurry()) {
                                            mainButtonValue = R.string.schedule_taxi_trip;
                                        } else {
                                            mainButtonValue = R.string.call_taxi;
                                        }
                                    } else {
                                        gray_reason = "main_screen_apply_btn_gray_reason_empty_supported_tariff_groups";
                                        mainButtonValue = R.string.no_free_cars;
                                        buttonBackground = R.drawable.bg_btn_main_inactive;
                                    }
                                }
                            }
                        }
                        // Subtitle only when not calculating and the label is not empty.
                        showOrderTime = !priceCalculating && !TextUtils.isEmpty(orderTimeLabel);
                        break;

                    case UNKNOWN:
                        isProgressVisible = true;
                        buttonBackground = R.drawable.bg_btn_main;
                        buttonTextColor = R.color.color_waiting_text;
                        mainButtonValue = R.string.please_wait;
                        break;

                    case SERVICE_UNAVAILABLE:
                    default:
                        showOrderTime = true;
                        buttonBackground = R.drawable.bg_btn_main_inactive;
                        buttonTextColor = R.color.white;
                        mainButtonValue = R.string.call_taxi_impossible;
                        gray_reason = "main_screen_apply_btn_gray_reason_service_unavailable";
                        break;
                }

                // Logs only on a switch into the inactive background, not on each redraw while
                // inactive.
                if (buttonBackground != currentButtonBackground) {
                    if (buttonBackground == R.drawable.bg_btn_main_inactive) {
                        appLogger.logAddressSelected(gray_reason, pickUpAddress, mainPresenter.getScreenState());
                    }
                }

                // While orders are unsynced, progress is shown on top of whatever the status
                // chose.
                if (!ordersSynced) {
                    isProgressVisible = true;
                    buttonTextColor = R.color.color_waiting_text;
                }

                view.setMainButton(mainButtonValue, buttonBackground, buttonTextColor, 16, isProgressVisible);
                view.setClickPaddings(topPadding, bottomPadding, startPadding, endPadding);
                // The no-cars price log is written once after each reset of noCarsLogDone, and
                // only with precalc enabled.
                if (noCarsShowing && !noCarsLogDone && precalcEnabled) {
                    appLogger.logPriceCalculated(pickUpAddress, orderService.getOrderTimeout(), calculationData);
                    noCarsLogDone = true;
                }
                currentButtonBackground = buttonBackground;
                view.setMainButtonSubtitle(showOrderTime, orderTimeLabel);
                view.setMainActionButtonEnabled(isActiveMainButton);
                break;

            default:
                break;
        }
    }

    private String getChoiceName(TariffChoice choice) {
        switch (choice) {
            case CHOICE_USER:
                return "user";
            case CHOICE_LAST:
                return "last";
            case CHOICE_DEFAULT:
            default:
                return "default";
        }
    }

    /**
     * The stub shows only on the TARIFFS screen when a selected option or date is unsupported.
     */
    private void updateUnsupportedOptionsVisibility(OrderOptions orderOptions) {
        if (view == null) {
            return;
        }

        if (mainPresenter.getScreenState() == MainScreenState.TARIFFS
            && (orderOptions.hasUnsupportedSelectedOrderOptions() || orderOptions.hasUnsupportedSelectedOrderDate())) {
            view.setStubVisible(true);
        } else {
            view.setStubVisible(false);
        }
    }

    /**
     * Creates the order with the given argument. On subscribe it disables the button and closes
     * tariff details, and the button is redrawn on result, error or disposal. Error code "306"
     * also starts a recalculation, up to 5 times. The error is still shown: as a status when
     * storage is not writable, otherwise as a toast. A successful scheduled order opens its info
     * sheet.
     */
    private void createOrder(String promoCode) {

        orderService.createOrder(promoCode)
            .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (view != null) {
                        view.setMainActionButtonEnabled(false);
                    }
                    bottomSheetManager.closeTariffDetails();
                })
                .doOnDispose(() -> updateMainButton(mainPresenter.getScreenState()))
                .subscribe(orderCreateResult -> {
                    updateMainButton(mainPresenter.getScreenState());
                    if (orderCreateResult.hasErrors()) {
                        if ("306".equals(orderCreateResult.getCode()) && retryCount < 5) {
                            retryCount++;
                            recalculatePrices();
                        }
                        if (view != null) {
                            if (!deviceHelper.isStorageWritable()) {
                                view.showStatus2(resourceProvider.getString(R.string.fail_order_creation));
                            } else {
                                commandQueue.showToast(orderCreateResult.getMessage());
                            }
                        }
                    } else {
                        appLogger.logOnboardingStarted();
                        if (OrderStatus.isScheduled(orderCreateResult.getStatus())) {
                            showScheduledOrderInfo(orderCreateResult.getOrderId());
                        }
                    }
                }, throwable -> {
                    Timber.e(throwable);
                    if (view != null) {
                        updateMainButton(mainPresenter.getScreenState());
                        view.showStatus2(resourceProvider.getString(R.string.fail_order_creation));
                    }
                });
    }

    /**
     * An unsupported date enables the field and clears it. Otherwise the field is enabled only
     * when scheduling is supported, and a non-hurry date is shown as day, month and time. With no
     * date yet, the field is disabled and hidden.
     */
    private void updateDateView(OrderOptions orderOptions) {
        if (view == null) {
            return;
        }

        if (orderDate != null) {
            if (orderOptions.hasUnsupportedSelectedOrderDate()) {
                view.setDateEnabled(true);
                view.clearDate();
            } else {
                view.setDateEnabled(orderOptions.getOrderOptionsData().isScheduledOrderSupported());
                if (orderDate.isHurry()) {
                    view.hideDate();
                } else {
                    final Locale locale = resourceProvider.currentLocale();
                    final String strShortDate = DateFormatter.formatDayOfMonth(orderDate.getDate(), locale, true);
                    final String month = DateFormatter.formatMonthName(orderDate.getDate(), locale, true);
                    final String time = DateFormatter.formatHourMinute(orderDate.getDate(), locale);
                    view.setOrderDate(strShortDate + " " + month + " " + time);
                }
            }
        } else {
            view.setDateEnabled(false);
            view.hideDate();
        }
    }

    /**
     * Builds the items in order: a plural count for several destinations, the comment, then each
     * supported selected option's title. Unsupported options override them with an enabled,
     * cleared field. With no items, the options description is shown, or the field is reset.
     */
    private void updateOptionsView(OrderOptions orderOptions) {
        if (view == null) {
            return;
        }

        final String orderComment = orderOptions.getOrderComment();
        final boolean hasOrderComment = !TextUtils.isEmpty(orderComment);
        final boolean hasMultipleAddresses = PlaceUtils.hasMultipleAddresses(dropOffAddresses);

        List<String> items = new ArrayList<>();

        if (hasMultipleAddresses) {
            items.add(resourceProvider.getQuantityString(R.plurals.destination_plurals, dropOffAddresses.size()));
        }
        if (hasOrderComment) {
            items.add(orderComment);
        }

        for (TariffOption tariffOption : orderOptions.getSupportedSelectedTariffOptions()) {
            items.add(tariffOption.getTitle());
        }

        if (orderOptions.hasUnsupportedSelectedOrderOptions()) {
            view.setOptionsEnabled(true);
            view.clearOptions();
        } else {
            view.setOptionsEnabled(orderOptions.getOrderOptionsData().isTariffOptionsSupported());
            if (items.isEmpty()) {
                final String description = orderOptions.getOrderOptionsData().getTariffOptionsDescription();
                if (!TextUtils.isEmpty(description)) {
                    view.setOptionsDescription(description);
                } else {
                    view.resetOptions();
                }
            } else {
                view.showSeveralOptions(items);
            }
        }
    }

    /**
     * Shows the label and icon of the matching entry in the filtered list. Does nothing when the
     * payment is not in that list.
     */
    private void updatePaymentView(PaymentInfo paymentData) {
        List<PaymentInfo> paymentInfos = getPayments();

        int chosenPaymentPosition = PaymentHelper.indexOfMatchingPayment(paymentData, paymentInfos);
        if (chosenPaymentPosition == -1) {
            return;
        }

        if (view != null) {
            PaymentInfo currentOrderPayment = null;
            if (!paymentInfos.isEmpty()) {
                currentOrderPayment = paymentInfos.get(chosenPaymentPosition);
            }

            if (currentOrderPayment != null) {
                String paymentName = getPaymentLabel(currentOrderPayment);
                int resourceRes = PaymentHelper.getPaymentIconRes(currentOrderPayment);
                view.setPaymentMethod(resourceRes, paymentName);
            }
        }
    }

    /**
     * Shown only on the TARIFFS screen when a subscription is stored.
     */
    private void showPriceDropSubscription() {
        if (priceDropSubscription != null && mainPresenter.getScreenState() == MainScreenState.TARIFFS) {
            priceDropPresenter.showSubscription(priceDropSubscription);
        }
    }

    /**
     * Picks the index in this order: the group from orderService.getOrderTimeout, then the
     * preferred group, then index 0. The choice changes only when the index moves, to DEFAULT,
     * LAST and DEFAULT respectively. Example: current id not found, preferred group at index 2,
     * previous index 0, so the index becomes 2 with LAST.
     */
    private void updateSelectedTariffIndex() {

        final Integer currentTariffGroupId = orderService.getOrderTimeout();
        final Integer lastOrderedTariffGroupId = getPreferredTariffGroupId();

        final int currentTariffIndex = currentTariffGroupId != null
            ? TariffOptionUtils.indexOfTariffGroup(tariffGroups, currentTariffGroupId)
            : -1;

        final int lastOrderedTariffIndex = lastOrderedTariffGroupId != null
            ? TariffOptionUtils.indexOfTariffGroup(tariffGroups, lastOrderedTariffGroupId)
            : -1;

        if (currentTariffIndex != -1) {
            if (selectedTariffIndex != currentTariffIndex) {
                this.currentTariffChoice = TariffChoice.CHOICE_DEFAULT;
            }
            this.selectedTariffIndex = currentTariffIndex;
        } else if (lastOrderedTariffIndex != -1) {
            if (selectedTariffIndex != lastOrderedTariffIndex) {
                this.currentTariffChoice = TariffChoice.CHOICE_LAST;
            }
            this.selectedTariffIndex = lastOrderedTariffIndex;
        } else {
            if (selectedTariffIndex != 0) {
                this.currentTariffChoice = TariffChoice.CHOICE_DEFAULT;
            }
            this.selectedTariffIndex = 0;
        }
    }

    /**
     * Shows the coupons of the current price; without a price nothing opens.
     */
    @Override
    public void onTariffsRefresh() {
        PriceEntity price = orderService.getPriceEntity();
        if (price != null) {
            bottomSheetManager.showCoupons(price.getCoupons());
        }
    }

    /**
     * With unsupported options selected, and no calculation running, it passes those unsupported
     * selections to setSelectedOptions and clears the comment as a user change. Otherwise it opens
     * the options dialog.
     */
    @Override
    public void showTariffsList() {
        if (orderOptions.hasUnsupportedSelectedOrderOptions()) {
            if (!priceCalculating) {
                orderOptionsInteractor.setSelectedOptions(orderOptions.getUnsupportedSelectedTariffOptions(),
                        orderOptions.getUnsupportedSelectedChildSeats());
                orderOptionsInteractor.saveComment(null, CommentUpdateSource.USER);
            }
        } else {
            appNotificationPresenter.removeTapActionNotifications();
            bottomSheetManager.showOrderOptionsDialog();
            appLogger.logError(bottomSheetManager.hasTariffDetailsOpen() ? "details" : "carousel");
        }
    }

    @Override
    public void onMainActionClicked() {
        handleMainAction();
    }

    /**
     * With an unsupported date, and no calculation running, it resets the date. Otherwise it opens
     * the schedule dialog.
     */
    @Override
    public void showTariffsLoading() {
        if (orderOptions.hasUnsupportedSelectedOrderDate()) {
            if (!priceCalculating) {
                resetOrderDate();
            }
        } else {
            bottomSheetManager.showScheduleOrderDateDialog();
            appLogger.logAddressTyped(bottomSheetManager.hasTariffDetailsOpen() ? "details" : "carousel");
        }
    }

    /**
     * Logs with false, the flag that handleMainAction passes as true, then opens the payments
     * sheet.
     */
    @Override
    public void hideTariffsLoading() {
        appLogger.logCardAdded(currentOrderPayment, false);
        openPaymentsSheet();
    }

    @Override
    public void onTariffSelected() {
        // Logs only when the pick-up address has coordinates.
        if (pickUpAddress != null && pickUpAddress.getLatLng() != null) {
            emptyTariffsLogger.logEmptyTariffs(pickUpAddress.getLatLng());
        }
    }

    /**
     * Hands the cached prices and the current position to the view without animation, then
     * subscribes to seven streams. Each subscription is registered through addDisposable and
     * delivers on the main thread. Because initialized is false after detach, the first order
     * change re-applies every part.
     */
    @SuppressLint("CheckResult")
    @Override
    public void attach(OrderTariffsView tariffsView, Bundle savedInstanceState) {
        super.attach(tariffsView, savedInstanceState);

        tariffsView.setPrices(priceByTariffGroupId, clientInteractor.isTariffsSelectable(), clientInteractor.isPricesVisible());
        tariffsView.setTariffPosition(selectedTariffIndex, false);

        orderService.observeSyncState().subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe(new SafeConsumer<OrdersSyncState>() {
                    @Override
                    public void handleValue(OrdersSyncState ordersSyncState) {
                        Timber.d("Orders synchronized %s", ordersSyncState);
                        ordersSynced = ordersSyncState.getOrdersSynchronized();
                        updateMainButton(mainPresenter.getScreenState());
                    }
                }, Timber::e);

        orderOptionsInteractor.observeOrderOptionsChanges().subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe(new SafeConsumer<OrderOptionsChanges>() {
                    @Override
                    public void handleValue(OrderOptionsChanges orderOptionsChanges) {
                        onOrderOptionsChanged(orderOptionsChanges);
                    }
                }, Timber::e);

        orderService.observeOrderChanges().subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe(new SafeConsumer<OrderChanges>() {
                    @Override
                    public void handleValue(OrderChanges preparingOrder) {
                        onOrderChanged(preparingOrder);
                    }
                }, Timber::e);

        driverTracker.observeDriverUpdates().subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe(new SafeConsumer<DriversEntity>() {
                    @Override
                    public void handleValue(DriversEntity driversEntity) {
                        onNearestDriversReceived(driversEntity);
                    }
                }, Timber::e);

        clientInteractor.observeClientInfo().subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe(new SafeConsumer<CmFullClientInfo>() {
                    @Override
                    public void handleValue(CmFullClientInfo cmFullClientInfo) {
                        onClientInfoReceived(cmFullClientInfo);
                    }
                }, Timber::e);

        paymentsInteractor.observePayments().subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe(new SafeConsumer<List<PaymentInfo>>() {
                    @Override
                    public void handleValue(List<PaymentInfo> cards) {
                        onPaymentsReceived(cards);
                    }
                }, Timber::e);

        profileRepository.observeSubscriptionState().subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe(priceDropState -> onPriceDropStateChanged(priceDropState), Timber::e);
    }

    @Override
    public void detach(OrderTariffsView tariffsView) {
        super.detach(tariffsView);
        // Makes the next attach rebuild the view from the first order change.
        initialized = false;
    }

    @Override
    public void performFirstAction() {
        this.precalcEnabled = false;
    }

    @Override
    public void performSecondAction() {

        // Recalculates only on the TARIFFS screen and only when no payment response is pending.
        this.precalcEnabled = true;
        if (mainPresenter.getScreenState() == MainScreenState.TARIFFS
            && !this.googlePayDataProcessing) {
            recalculatePrices();
        }
    }

    @Override
    public void hideTariffsList() {
        priceDropPresenter.hidePanel();
    }

    /**
     * Always recalculates, then redraws the button with the current screen state.
     */
    @Override
    public void onResume() {
        recalculatePrices();
        updateMainButton(mainPresenter.getScreenState());
    }

    @Override
    public void onScreenChanged(MainScreenState currentState) {
        if (view != null) {
            // Hides the promo popup without animation whenever the screen changes.
            view.animatePromoPopup(false, false);
        }
    }

    @Override
    public void onAddressSelected(SearchAddressResult result) {
        // Drop-off or destination: a tell-to-driver place sets an empty route; any other place is
        // routed to, and the result is shown as a status. Pick-up: the place's comment is saved as
        // a server comment, then the route is updated, and only the outcome is logged.
        switch (result.getAddressKind()) {
            case DROP_OFF_ADDRESS:
            case DESTINATION_ADDRESS:
                Single.fromCallable(result::getPlaceObject)
                    .flatMap(placeObject -> {
                    if (placeObject.isTellToDriver()) {
                        return orderService.getRouteForPlaces(Collections.emptyList());
                    } else {
                        return orderService.getPlaceRoute(placeObject);
                    }
                })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(changeOrderResultData -> onDropOffAddressesChanged(changeOrderResultData), throwable -> {
                    Timber.e(throwable);
                    showStatusMessage(resourceProvider.getString(R.string.fail_change_drop_off_addresses));
                });
                break;

            case PICK_UP_ADDRESS:
                PlaceObject placeObject = result.getPlaceObject();
                final String placeComment = placeObject.getComment();
                orderOptionsInteractor.saveComment(placeComment, CommentUpdateSource.SERVER);
                orderService.observeRouteFor(result.getPlaceObject())
                        .subscribeOn(Schedulers.computation())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(() -> Timber.i("Pick up address changed successfully"), Timber::e);
                break;

            default:
                break;
        }
    }

    /**
     * A tap on another tariff sends it to orderService and logs it as a user choice. A tap on the
     * tariff already selected opens details when tariffs are selectable and prices are known.
     * Either way the choice becomes USER. A carpool tariff shows onboarding unless appPrefs says
     * it was shown.
     */
    @Override
    public void onTariffClick(int position) {
        TariffGroup tariffGroup = getTariffGroupAt(position);
        if (tariffGroup == null) {
            return;
        }

        // selectedTariffIndex is not changed here; applyPreparingOrder sets it when the draft
        // reports a TARIFF change.
        if (this.selectedTariffIndex != position) {
            orderService.setOrderRating(tariffGroup.getId());
            appLogger.logRating("carousel", tariffGroup.getId());
            logOrderPlaced(tariffGroup.getId(), "user");
        } else if (clientInteractor.isTariffsSelectable() && calculationData != null) {
            appNotificationPresenter.clearAll();
            bottomSheetManager.selectTariff(this.advantageousTariffId);
            appLogger.logTariffSelected(tariffGroup);
        }
        this.currentTariffChoice = TariffChoice.CHOICE_USER;

        if (calculationData != null) {
            TariffData tariffData = calculationData.getTariffDataForTariffGroup(tariffGroup.getId());

            if (!appPrefs.isCarpoolOnboardingShown()
                    && tariffData != null
                    && tariffData.getConfirmationFormType() == ConfirmationFormType.CARPOOL) {
                showCarpoolOnboarding();
            }
        }
    }

    @Override
    public void showError() {
        // Shows the cheaper-tariff notification for the selected group, if any.
        TariffGroup tariffGroup = getTariffGroupAt(selectedTariffIndex);
        if (tariffGroup != null) {
            showCheaperTariffNotification(tariffGroup.getId());
        }
    }

    @Override
    public void onOrderClicked() {
        if (view == null) {
            return;
        }

        // Checks options and date independently, so both reactions can happen on one tap.
        if (orderOptions.hasUnsupportedSelectedOrderOptions()) {
            view.showOptionsProgress();
        }

        if (orderOptions.hasUnsupportedSelectedOrderDate()) {
            view.resetDate();
        }
    }

    @Override
    public void updateButtonState(boolean isInitialized, boolean active) {
        // Logs only once the toggle is initialized, so setting the initial state writes no log.
        if (isInitialized) {
            appLogger.logSettingsChanged(active, false);
        }
    }

    /**
     * Logs the toggle and cancels any pending subscribe or unsubscribe. On true with a
     * subscription, the timer target is totalTime plus the current time in seconds, shown for
     * 30000 ms. Example: totalTime 600 at 1000 s gives 1600. A subscribe request follows. On
     * false, the subscription is removed by id when it has one.
     */
    @Override
    public void setProgressVisible(boolean vis) {
        appLogger.logSettingsChanged(vis, false);

        DisposableUtilsKt.disposeIfActive(priceDropDisposable);
        DisposableUtilsKt.disposeIfActive(priceDropUnsubscribeDisposable);
        if (vis) {
            if (priceDropSubscription != null) {
                long totalTime = priceDropSubscription.getTotalTime()
                        + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                priceDropPresenter.updateTimer(totalTime);
                priceDropPresenter.showTimer(30_000L);
            }
            priceDropDisposable = profileRepository.observeSubscription()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> addDisposable(disposable))
                    .subscribe(calculateResponse -> {
                }, throwable -> {
                    Timber.e(throwable);
                }, () -> {
                     errorLogger.logMessage("Price drop subscription is skipped cause calculationId is null");
                });

        } else if (priceDropSubscription != null && priceDropSubscription.getId() != null) {
            priceDropUnsubscribeDisposable = profileRepository.unsubscribe(priceDropSubscription.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> addDisposable(disposable))
                    .subscribe(result -> {
                    }, throwable -> {
                        Timber.e(throwable);
                    });
        }
    }

    /**
     * Selects the advantageous tariff and logs it. Without one, an error is recorded instead.
     */
    @Override
    public void onBackPressed() {
        if (this.advantageousTariffId != null) {
            orderService.setOrderRating(this.advantageousTariffId);
            appLogger.logRating("toast", advantageousTariffId);
        } else {
            errorLogger.recordThrowable(new IllegalArgumentException("advantageousTariffItemId is null"));
        }
    }

    /**
     * How the selected tariff was picked; stored in the saved state as currentTariffChoice.
     */
    enum TariffChoice {
        CHOICE_DEFAULT,
        CHOICE_USER,
        CHOICE_LAST,
    }

}
