/*
 * Drives the main map screen: it listens to order, client, driver, location and offset streams,
 * folds each event into one MapModel plus a few presenter fields, and then pushes the model to the
 * attached MapView2. attach opens every subscription, and handlers read this.view each time,
 * skipping drawing when it is null. Order events branch on the active order's type: a
 * PreparingOrder goes through applyPreparingOrder and a placed CmOrder through applyActiveOrder,
 * and both set markers, camera data and driver tracking. One Disposable field per request kind
 * holds the latest request, so starting a new one cancels the old.
 */
package com.zennomex.presentation.main.map.presenter;

import android.animation.ValueAnimator;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.zennomex.abtesting.ABTest;
import com.zennomex.api.entities.ApiException;
import com.zennomex.api.entities.DateData;
import com.zennomex.api.entities.RouteIntermediatePoint;
import com.zennomex.device2.DeviceInfo;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.domain.entity.AddressType;
import com.zennomex.domain.entity.DriverCoordinatesData;
import com.zennomex.domain.entity.DriverInfoEntity;
import com.zennomex.domain.entity.OrderChanges;
import com.zennomex.domain.entity.OrderPart;
import com.zennomex.domain.entity.OrdersSyncState;
import com.zennomex.domain.entity.PlaceObject;
import com.zennomex.domain.entity.PplGroup;
import com.zennomex.domain.entity.PplsData;
import com.zennomex.domain.entity.PreparingOrder;
import com.zennomex.domain.order.OrderService;
import com.zennomex.entity.AssignmentKind;
import com.zennomex.entity.CmFullClientInfo;
import com.zennomex.entity.CmOrder;
import com.zennomex.entity.DriverCoordinates;
import com.zennomex.entity.OrderPaymentState;
import com.zennomex.entity.OrderStatus;
import com.zennomex.entity.Route;
import com.zennomex.entity.RoutePoints;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.featureflags.FeatureFlagsKt;
import com.zennomex.di.session.ClientInteractor;
import com.zennomex.di.driver.DriverTracker;
import com.zennomex.driverroute.driver.DriversEntity;
import com.zennomex.driverroute.driver.ServiceStatus;
import com.zennomex.di.abtest.PlaceIdentifier;
import com.zennomex.notifications2.AppNotificationInteractor;
import com.zennomex.location.LocationSource;
import com.zennomex.logger.AppLogger;
import com.zennomex.map.CameraPosition2;
import com.zennomex.map.LatLng;
import com.zennomex.map.MapFactory;
import com.zennomex.mvp.BasePresenter;
import com.zennomex.di.presenter.AppNotificationFactory;
import com.zennomex.presentation.main.GlobalMainPresenter;
import com.zennomex.presentation.main.MainScreenState;
import com.zennomex.presentation.main.map.FollowMeButtonState;
import com.zennomex.presentation.main.map.MapMarkerMode;
import com.zennomex.presentation.main.map.MapModel;
import com.zennomex.presentation.main.map.mapdata.AddressMarkerData;
import com.zennomex.presentation.main.map.mapdata.InfoMarkerData;
import com.zennomex.presentation.main.map.mapdata.LocationMarkerData;
import com.zennomex.presentation.main.map.mapdata.MainMarkerData;
import com.zennomex.presentation.main.map.mapdata.MapCameraData;
import com.zennomex.presentation.main.map.mapdata.PplMarkerData;
import com.zennomex.presentation.main.map.mapdata.RouteData;
import com.zennomex.presentation.main.map.mapdata.RouteDataFactory;
import com.zennomex.presentation.main.map.presenter.mapping.DriverMarkersPresenter;
import com.zennomex.presentation.main.map.presenter.mapping.PplGroupPresenter;
import com.zennomex.presentation.main.map.presenter.mapping.PplGroupState;
import com.zennomex.presentation.main.map.presenter.mapping.PplMarkerPresenter;
import com.zennomex.presentation.main.map.presenter.carmovement.OrderView;
import com.zennomex.presentation.main.map.presenter.ppl.PlaceSelectionListener;
import com.zennomex.presentation.main.map.presenter.ppl.PplGroupListener;
import com.zennomex.presentation.main.map.presenter.ppl.PplMarkerListener;
import com.zennomex.presentation.main.map.view.MapView2;
import com.zennomex.presentation.main.map.view.carsmover.CarMarkersLayer;
import com.zennomex.presentation.main.map.view.factories.CarsOverlay;
import com.zennomex.presentation.main.mapoffset.MapOffset;
import com.zennomex.presentation.main.mapoffset.MapOffsetController;
import com.zennomex.errorreporting.Logger;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.DisposableUtilsKt;
import com.zennomex.util.MapHelper;
import com.zennomex.util.ResourceProvider;
import com.zennomex.navigation.LocationBuffer;
import com.zennomex.rx.SafeConsumer;
import com.zennomex.util2.DateFormatter;
import com.zennomex.util2.DriverDataConverter;
import com.zennomex.util2.OrderUtils;
import com.zennomex.util2.PlaceUtils;
import com.evernote.android.state.State;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import pro.taxi777.Taxi777.R;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Besides the view contract, this instance is the listener the ppl controllers call back into;
 * attach registers it with the marker presenters and the group presenter.
 */
public class MainMapPresenterImpl extends BasePresenter<MapView2> implements MapPresenter, PlaceSelectionListener, PplMarkerListener,
        PplGroupListener {

    private final GlobalMainPresenter router;
    private final MapOffsetController mainStateSource;
    private final DriverMarkersPresenter driverMarkerManager;
    private final PplMarkerPresenter mapMarkerController;
    private final PplGroupPresenter pplController;
    private final PlaceIdentifier placeIdentifier;
    private final DriverTracker driverTracker;
    private final OrderService orderRepository;
    private final ClientInteractor clientInfoProvider;
    private final DeviceInfo settingsStore;
    private final RouteDataFactory mapDataFactory;
    private final AppNotificationInteractor errorNotifier;
    private final AppNotificationFactory messageBuilder;
    private final AppPrefs onboardingPrefs;
    private final ResourceProvider resourceProvider;
    private final DeviceHelper permissionChecker;
    private final AppLogger analytics;
    private final MapFactory mapConfig;
    private final OrderView driverOrderController;
    private final ABTest abTest;
    /**
     * Built in the constructor from the two error-reporting objects; onLocationChanged feeds it
     * only fixes whose accuracy is exactly 0.
     */
    private final FollowMeZeroAccuracyNotifier locationRecorder;
    /**
     * Resolved once at construction and used as the unit text next to ETA numbers, both on the
     * driver status marker and on the nearby-cars info.
     */
    private final String minuteShortText;
    private PulseAnimators animationHelper;
    private ValueAnimator.AnimatorUpdateListener cameraAnimationListener;
    /**
     * Last service status from a driver update; SERVICE_UNAVAILABLE makes onDriverStateError block
     * markers instead of showing an ETA.
     */
    private ServiceStatus errorState = ServiceStatus.UNKNOWN;
    /**
     * Receives every client location fix in onLocationChanged.
     */
    private final LocationBuffer routeLocations = new LocationBuffer(100);
    /**
     * Receives driver points only while the trip is on the way and the fix is for the tracked
     * driver; it is cleared whenever the order changes, tracking ends or another driver's fix
     * arrives.
     */
    private final LocationBuffer carLocations = new LocationBuffer(5);
    /**
     * Reused scratch Location for the distance checks in onPlaceSelected, so the walk over the
     * route points does not create one Location per point.
     */
    private final Location routePointLocation = new Location("RoutePointLocationProvider");
    /**
     * While true and the order is on the way, onLocationChanged draws the driver's car at the
     * client's own fix and the driver feed stops drawing the car itself.
     */
    private boolean clientInCar;
    /**
     * Coordinates of the last place picked or identified. moveCameraTo and centerOn skip
     * re-identifying this exact point, and loadPredefinedLocations only loads when the pick-up
     * differs from it. performFirstAction clears it.
     */
    private LatLng lastPlaceLatLng;
    private LatLng lastCarLatLng;
    /**
     * Latest client fix; updateMapButtons uses it for the follow-me distance check and
     * isLocationStale for its accuracy.
     */
    private Location lastLocation;
    /**
     * Position of the order's driver, rebuilt on each coordinate event; null until the first
     * event, after a new order, and whenever no order is tracked.
     */
    private Location lastDriverLocation;
    /**
     * Last offset from MapOffsetController, kept so it can be re-applied when the map is
     * initialized (showProgress) or start is called.
     */
    private int bottomOffset = 0;
    private Disposable timerDisposable;
    private Disposable locationDisposable;
    private Disposable currentPlaceDisposable;
    private Disposable identifyDisposable;
    private Disposable predefinedDisposable;
    private Disposable pplDisposable;
    private Disposable routeDisposable;
    private Disposable pulseDisposable;
    private Disposable orderDisposable;
    private DriverInfoEntity driverInfo;
    /**
     * True until the first camera update; onPointUpdated clears needMoveCamera only on later
     * updates, and identifyCurrentPlace uses it to decide whether its first camera move animates.
     */
    private boolean firstLocationUpdate = true;
    /**
     * Arms needRouteFit on the first driver fix after a driver change or status change, so the
     * camera is fitted once per driver rather than on every fix.
     */
    private boolean firstDriverUpdate = true;
    /**
     * fitRouteCamera runs only while this is true and then clears it; attach, a new driver and the
     * on-the-way status arm it again.
     */
    private boolean needRouteFit = true;
    /**
     * Set once a fetched driver route has framed the camera with its bounds, so later route
     * refreshes leave the camera where it is.
     */
    private boolean routeCameraMoved;
    /**
     * Whether the previous client info had auth credentials; only a change from true to false
     * resets the map model in onClientInfoChanged.
     */
    private boolean wasClientActive;
    /**
     * False until the first order event is applied, and again after a full order replacement,
     * detach or credential loss; while false, every section of applyPreparingOrder and
     * applyActiveOrder runs as if all parts changed.
     */
    private boolean orderInitialized;
    /**
     * Guards showOrderButton against re-entry; every branch clears it again, including both
     * callbacks of the request in fetchOrderRoute.
     */
    private boolean followMeInProgress;
    /**
     * Time of the last route fetch result, success or error; 0 means none yet and makes
     * shouldRefreshRoute return true.
     */
    private long lastRouteTime;
    /**
     * Time of the last accepted follow-me click, used to drop clicks less than one second apart.
     */
    private long lastFollowMeClickTime;

    private PlaceObject pickUpPlace;
    private PlaceObject dropOffPlace;
    private CmOrder currentOrder;
    private CmFullClientInfo clientInfo;
    /**
     * Wrapper built from currentOrder in applyActiveOrder for pick-up, stops and destination
     * coordinates; null while a preparing order is shown, which makes onDriverCoordinatesChanged
     * ignore fixes.
     */
    private RoutePoints orderTracker;

    @State boolean locationPermissionDialogShown;
    /**
     * Set through setSearchEnabled; while true identifyCurrentPlace skips the lookup and
     * requestLocationPermission2 returns at once. identifyDefaultPlace and hideOrderButton reset
     * it to false.
     */
    @State boolean skipCurrentPlaceIdentifying;

    /**
     * The single model the view renders. onClientInfoChanged replaces it with a fresh instance on
     * logout, so code must read the field each time instead of keeping an earlier reference.
     */
    @State MapModel mapModel = new MapModel();
    /**
     * Selects what hideProgress does: MY_LOCATION runs the my-location action in hideOrderButton,
     * ROUTE re-frames pick-up and drop-off.
     */
    private MapMarkerMode cameraMode = MapMarkerMode.MY_LOCATION;
    /**
     * Follow-me cooldown in ms, overwritten from client capabilities; it also sets the route
     * duration in the view and how long the location pulse stays on.
     */
    private long driverUpdateTimeoutMs = TimeUnit.SECONDS.toMillis(30);
    /**
     * Maximum client-to-pick-up distance in metres for the follow-me button to be ENABLED;
     * overwritten from client capabilities.
     */
    private long arrivalDistanceMeters = 500;
    /**
     * Maximum accepted fix accuracy in metres for follow-me, used by updateMapButtons and
     * isLocationStale; overwritten from client capabilities.
     */
    private long maxAccuracyMeters = 1000;
    /**
     * Follow-me clicks per driver id, logged with each click; for example the third click for one
     * driver logs 3.
     */
    @State HashMap<String, Integer> followMeClicksCounter = new HashMap<>();

    /**
     * Only stores collaborators and builds helpers; no subscription starts until attach.
     */
    public MainMapPresenterImpl(
            GlobalMainPresenter router,
            MapOffsetController mainStateSource,
            DriverMarkersPresenter driverMarkerManager,
            PplMarkerPresenter mapMarkerController,
            PplGroupPresenter pplController,
            PlaceIdentifier placeIdentifier,
            DriverTracker driverTracker,
            OrderService orderRepository,
            ClientInteractor clientInfoProvider,
            DeviceInfo settingsStore,
            RouteDataFactory mapDataFactory,
            AppNotificationInteractor errorNotifier,
            AppNotificationFactory errorMessageBuilder,
            AppPrefs onboardingPrefs,
            ResourceProvider resourceProvider,
            DeviceHelper permissionChecker,
            AppLogger analytics,
            ErrorLogger crashlytics,
            Logger bugsnag,
            MapFactory mapFactory,
            OrderView driverOrderController,
            ABTest abTest) {
        this.router = router;
        this.mainStateSource = mainStateSource;
        this.driverMarkerManager = driverMarkerManager;
        this.mapMarkerController = mapMarkerController;
        this.pplController = pplController;
        this.placeIdentifier = placeIdentifier;
        this.driverTracker = driverTracker;
        this.orderRepository = orderRepository;
        this.clientInfoProvider = clientInfoProvider;
        this.settingsStore = settingsStore;
        this.mapDataFactory = mapDataFactory;
        this.errorNotifier = errorNotifier;
        this.messageBuilder = errorMessageBuilder;
        this.onboardingPrefs = onboardingPrefs;
        this.resourceProvider = resourceProvider;
        this.permissionChecker = permissionChecker;
        this.analytics = analytics;
        this.mapConfig = mapFactory;
        this.driverOrderController = driverOrderController;
        this.abTest = abTest;

        locationRecorder = new FollowMeZeroAccuracyNotifier(crashlytics, bugsnag);
        minuteShortText = resourceProvider.getString(R.string.minute_short);

        animationHelper = new PulseAnimators();
        // Pushes each animated value to the view as car rotation, reading this.view on every frame
        // so it does nothing once the view is gone.
        cameraAnimationListener = animation -> {
            MapView2 view = this.view;
            if (view != null) {
                view.setCarRotation((Float) animation.getAnimatedValue());
            }
        };
    }

    @Override
    public void clearDrivers() {
        settingsStore.myLocationRequests().accept(Boolean.FALSE);
        router.onLocationAccessFlowFinished();
    }

    @Override
    public void showEtaLabel(Integer error) {
        Timber.d("Location access allowed. Current location: %s. Need move camera: %b. Skip current place identifying: %b.",
                mapModel.getPickUpLocation(), mapModel.isNeedMoveCamera(), skipCurrentPlaceIdentifying);
        if (error != null) {
            analytics.logChatOpened();
        }
        // The router is told the flow is finished here only when no prompt is needed; otherwise
        // onLocationSettingsResult tells it after the settings check.
        final boolean needLocationPrompt = router.shouldShowLocationPrompt();
        if (!needLocationPrompt) {
            router.onLocationAccessFlowFinished();
        }
        if (error != null) {
            switch (error) {
                case 5:
                    if (needLocationPrompt) {
                        checkLocationSettings(16, true);
                    } else {
                        identifyDefaultPlace();
                    }
                    break;
                case 6:
                    if (needLocationPrompt) {
                        checkLocationSettings(16, true);
                    } else {
                        identifyDefaultPlace();
                    }
                    break;
                case 7:
                    if (needLocationPrompt) {
                        checkLocationSettings(17, true);
                    }
                    updateMapButtons();
                    break;
                default:
                    break;
            }
        } else {
            updateMapButtons();
            if (mapModel.isNeedMoveCamera()) {
                final PlaceObject pickUpLocation = mapModel.getPickUpLocation();
                if (pickUpLocation != null && pickUpLocation.getLatLng() != null) {
                    MapView2 view = this.view;
                    if (view != null) {
                        view.moveCameraToLocation(pickUpLocation.getLatLng(), mapModel.isNeedZoom(), false);
                    }
                }
            }
            if (needLocationPrompt) {
                checkLocationSettings(16, true);
            } else if (mapModel.getPickUpLocation() == null) {
                // Camera handling stays clickable only while the order has no pick-up address yet,
                // so an existing pick-up is not disturbed by the identification.
                final boolean enableMapAnimationOnMove = !orderRepository.hasPickUpAddress();
                identifyCurrentPlace(true, enableMapAnimationOnMove, true);
            }
        }
        // Restarts the location stream; subscribeLocationUpdates disposes the previous
        // subscription first, so repeated calls leave a single one.
        subscribeLocationUpdates();
    }

    @Override
    public void showDriverInfo(CarsOverlay carsOverlay, CarMarkersLayer carMarkersLayer) {
        driverOrderController.showOrderDetails(carsOverlay, carMarkersLayer);
    }

    @Override
    public void attach(final MapView2 mapView, final Bundle nullableState) {
        super.attach(mapView, nullableState);
        Timber.i("Restored map model: %s", mapModel);
        driverMarkerManager.attach(mapView.getCarMoverView(), this);
        mapMarkerController.attach(mapView.getMapContainer(), this);
        pplController.attachView(this);
        driverMarkerManager.redrawAll();

        // A newly attached view has not framed anything yet, so route fit and first-driver
        // handling are re-armed and the route timer is zeroed, making the next shouldRefreshRoute
        // call return true.
        needRouteFit = true;
        firstDriverUpdate = true;
        lastRouteTime = 0;
        routeCameraMoved = false;

        mainStateSource.getOffsets()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::addDisposable)
            .subscribe(new SafeConsumer<MapOffset>() {
                @Override
                public void handleValue(MapOffset offsets) {
                    onBottomOffsetChanged(offsets);
                }
            }, Timber::e);

        pplController.observeGroups()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::addDisposable)
            .subscribe(new SafeConsumer<PplGroupState>() {
                @Override
                public void handleValue(PplGroupState plain) {
                    onPplGroupsLoaded(plain);
                }
            }, Timber::e);

        pplController.observeVisibility()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::addDisposable)
            .subscribe(new SafeConsumer<Boolean>() {
                @Override
                public void handleValue(Boolean visible) {
                    if (!visible) {
                        router.hideBottomSheet();
                    }
                }
            }, Timber::e);

        orderRepository.observeSyncState()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::addDisposable)
            .subscribe(new SafeConsumer<OrdersSyncState>() {
                @Override
                public void handleValue(OrdersSyncState statuses) {
                    Timber.d("Orders synchronized %s", statuses);
                    // Once orders are synchronized and none is active, the location flow starts:
                    // showEtaLabel(null) when fine location is granted, otherwise the permission
                    // flow.
                    if (statuses.getOrdersSynchronized() && statuses.getActiveOrdersCount() == 0) {
                        if (permissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
                            showEtaLabel(null);
                        } else {
                            requestLocationPermission2();
                        }
                    }
                }
            }, Timber::e);

        clientInfoProvider.observeClientInfo()
            .doOnSubscribe(this::addDisposable)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SafeConsumer<CmFullClientInfo>() {
                @Override
                public void handleValue(CmFullClientInfo cmSelfClient) {
                    onClientInfoChanged(cmSelfClient);
                }
            }, Timber::e);

        orderRepository.observeOrderChanges()
            .doOnSubscribe(this::addDisposable)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SafeConsumer<OrderChanges>() {
                @Override
                public void handleValue(OrderChanges orderChanges) {
                    onOrderChanged(orderChanges);
                }
            }, Timber::e);

        driverTracker.observeDriverUpdates()
            .doOnSubscribe(this::addDisposable)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SafeConsumer<DriversEntity>() {
                @Override
                public void handleValue(DriversEntity driversEntity) {
                    onDriverStateError(driversEntity);
                }
            }, Timber::e);

        driverTracker.observeDriverCoordinates()
            .doOnSubscribe(this::addDisposable)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SafeConsumer<DriverCoordinatesData>() {
                @Override
                public void handleValue(DriverCoordinatesData driverCoordinatesData) {
                    onDriverCoordinatesChanged(driverCoordinatesData);
                }
            }, Timber::e);

        // There is no observeOn here, unlike the other streams, so onActiveOrdersLoaded runs on
        // whichever thread the order stream emits on.
        orderRepository.observeOrders()
            .doOnSubscribe(this::addDisposable)
            .subscribeOn(Schedulers.computation())
            .subscribe(new SafeConsumer<List<CmOrder>>() {
                @Override
                public void handleValue(List<CmOrder> orders) {
                    onActiveOrdersLoaded(orders);
                }
            }, Timber::e);

        // Location fixes for the new view start last, after every other stream is subscribed; a
        // later showEtaLabel call replaces this subscription.
        subscribeLocationUpdates();
    }

    @Override
    public void detach(final MapView2 mapView) {
        // Only the currently attached view clears order state and car markers, so a stale view
        // detaching late does not reset the new view's data.
        if (view == mapView) {
            orderInitialized = false;
            removeDriversFromMap();
        }
        if (!FeatureFlagsKt.isRoutesInSearchEnabled(abTest)) {
            // Pulse animations drop their listeners so they no longer rotate the old view's car;
            // animationHelper is touched only when routes-in-search is off, here and everywhere
            // else.
            animationHelper.clearUpdateListeners();
        }
        super.detach(mapView);
    }

    @Override
    public void setSearchEnabled(boolean enable) {
        skipCurrentPlaceIdentifying = enable;
    }

    @Override
    public void updateMap() {
        Timber.d("Pick up address marker clicked");
        router.resetMainScreen();
    }

    public void refreshRouteCamera() {
        // Re-frames pick-up and drop-off into the model and then redraws it.
        moveCameraToPlaces();
        pushMapModel();
    }

    @Override
    public void showMarker(LatLng location, PplMarkerData markerData) {
        Timber.d("Finding ppl result for %s: %s", location, markerData);
        if (markerData != null) {
            PlaceObject place = markerData.getPlace();
            if (place != null && place.isPplGroupFromPicker()) {
                place.setAddressType(AddressType.PPL_GROUP_MAP);
            }
            handlePplMarker(markerData);
        } else {
            identifyPlaceAt(location);
        }
    }

    @Override
    public void onGroupsCleared() {
        router.resetMainScreen();
    }

    @Override
    public void requestLocationPermission() {
        router.showTrackingOrderInfo();
        analytics.logPromoApplied("active_ride", true);
    }

    @Override
    public void showOrderButton() {
        if (followMeInProgress) return;
        Integer clickCounter = null;
        if (currentOrder != null) {
            Integer clicks = followMeClicksCounter.get(currentOrder.getDriverId());
            // A missing entry starts at 1, otherwise one is added: 2 stored clicks become 3.
            clickCounter = (clicks == null ? 1 : clicks + 1);
            followMeClicksCounter.put(currentOrder.getDriverId(), clickCounter);
        }
        analytics.logRouteTracked(currentOrder, clickCounter, lastLocation, lastDriverLocation);
        followMeInProgress = true;
        if (!permissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            // The dialog flag is set only when a view can show the sheet; followMeInProgress is
            // cleared either way.
            if (view != null) {
                locationPermissionDialogShown = true;
                router.onBottomSheetHeightChanged(7);
            }
            followMeInProgress = false;
        } else if (!permissionChecker.isLocationEnabled()) {
            checkLocationSettings(17, false);
            followMeInProgress = false;
        } else {
            long currentMs = System.currentTimeMillis();
            // Example: clicks at 10.0 s and 10.6 s give 600 ms, below 1000, so the second is
            // dropped and lastFollowMeClickTime stays 10.0 s; a click at 11.1 s gives 1.1 s and is
            // accepted.
            if (currentMs - lastFollowMeClickTime >= TimeUnit.SECONDS.toMillis(1)) {
                lastFollowMeClickTime = currentMs;
                switch (mapModel.getFollowMeButtonState()) {
                    case INACTIVE:
                        MapView2 view = this.view;
                        if (view != null) {
                            view.hideRouteInfo();
                        }
                        followMeInProgress = false;
                        break;
                    default:
                        fetchOrderRoute();
                }
            } else {
                followMeInProgress = false;
            }
        }
    }

    @Override
    public void hideOrderButton() {
        updateMapButtons();

        if (!permissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            if (view != null) {
                locationPermissionDialogShown = true;
                router.onBottomSheetHeightChanged(6);
            }
        } else {
            settingsStore.myLocationRequests().accept(Boolean.TRUE);
            if (router.shouldShowLocationPrompt()) {
                checkLocationSettings(16, false);
            } else if (currentOrder != null && OrderStatus.isOnTheWay(currentOrder.getStatus())) {
                DriverCoordinates latestCoordinates = driverTracker.getTrackingState();
                Timber.d("Latest driver coordinates: %s", latestCoordinates);
                // Simulated coordinates and fixes from a driver other than the order's are
                // ignored, so the camera only jumps to a real fix of this order's car.
                if (latestCoordinates != null && !latestCoordinates.isSimulated()) {
                    String driverId = currentOrder.getDriverId();
                    if (!TextUtils.isEmpty(driverId) && driverId.equals(latestCoordinates.getDriverId())) {
                        mapModel.setCameraData(new MapCameraData(new LatLng(latestCoordinates.getLatitude(), latestCoordinates.getLongitude())));
                        pushMapModel();
                    }
                }
            } else {
                mapModel.setNeedMoveCamera(true);
                mapModel.setCameraMovedByUser(false);
                mapModel.setNeedZoom(true);
                skipCurrentPlaceIdentifying = false;
                identifyCurrentPlace(false, mapModel.isNeedHandleCameraMoving(), false);
            }
        }
    }

    @Override
    public void showProgress() {
        Timber.d("Map is initialized. Bottom offset: %d", bottomOffset);
        MapView2 view = this.view;
        if (view != null) {
            view.setCarsOffset(bottomOffset);
        }
        pushMapModel();
    }

    @Override
    public void hideProgress() {
        switch (cameraMode) {
            case MY_LOCATION:
                hideOrderButton();
                break;
            case ROUTE:
                refreshRouteCamera();
                break;
            default:
                break;
        }
    }

    @Override
    public int getMapZoom() {
        return driverOrderController.getOrderCount();
    }

    @Override
    public void moveCameraTo(LatLng target, boolean fromCamera) {
        if (fromCamera && mapModel.getNewMainScreenState() == MainScreenState.ORDER_ADDRESSES) {
            if (!target.equals(lastPlaceLatLng)) {
                identifyPlaceAt(target);
            }
        }
    }

    @Override
    public void onPointDeselected(CameraPosition2 position) {
        Timber.d("Camera position is changed: %s. Need handle camera moving: %b. Camera moved by user: %b",
                position.getTarget(), mapModel.isNeedHandleCameraMoving(), mapModel.isCameraMovedByUser());
        if (mapModel.isNeedHandleCameraMoving()) {
            mapMarkerController.onPointDeselected(position);
        }
    }

    @Override
    public void onPointUpdated(CameraPosition2 position, boolean fromCamera) {
        mapMarkerController.onPointUpdated(position, fromCamera);
        mapModel.setCameraMovedByUser(fromCamera);
        if (!firstLocationUpdate) {
            mapModel.setNeedMoveCamera(false);
        }
        firstLocationUpdate = false;
    }

    @Override
    public void showRoute(Route route) {
        if (route == null) {
            mapModel.setPreliminaryRouteData(null);
            if (mapModel.getNewMainScreenState() == MainScreenState.TARIFFS) {
                moveCameraToPlaces();
            }
        } else {
            final RouteData routeData = mapDataFactory.createRouteData(route, AssignmentKind.PRELIMINARY);
            if (mapModel.getNewMainScreenState() == MainScreenState.TARIFFS) {
                mapModel.setPreliminaryRouteData(routeData);
                moveCameraToPlaces();
            } else {
                mapModel.setPreliminaryRouteData(null);
            }
        }
        pushMapModel();
    }

    @Override
    public void showErrorDialog() {
        Timber.d("Location access denied. Current location: %s. Need move camera: %b", mapModel.getPickUpLocation(), mapModel.isNeedMoveCamera());
        if (mapModel.getPickUpLocation() == null) {
            identifyCurrentPlace(true, true, true);
        } else if (mapModel.isNeedMoveCamera()) {
            final PlaceObject pickUpLocation = mapModel.getPickUpLocation();
            if (pickUpLocation.getLatLng() != null) {
                final MapView2 view = this.view;
                if (view != null) {
                    view.moveCameraToLocation(pickUpLocation.getLatLng(), mapModel.isNeedZoom(), false);
                }
            }
        }
        router.onLocationAccessFlowFinished();
    }

    public void requestLocationPermission2() {
        // Prompts at most once per saved state: the first time ever it opens sheet 5 and records
        // the ask in prefs, later times go to showErrorDialog. The flag is set before the view
        // check, so a call without a view also uses up the prompt.
        if (skipCurrentPlaceIdentifying) return;
        if (!locationPermissionDialogShown) {
            locationPermissionDialogShown = true;
            if (view != null) {
                if (!onboardingPrefs.isLocationPermissionAsked()) {
                    onboardingPrefs.setLocationPermissionAsked(true);
                    router.onBottomSheetHeightChanged(5);
                } else {
                    showErrorDialog();
                }
            }
        }
    }

    @Override
    public void onPlaceSelected(String driverId, double latitude, double longitude) {
        if (lastDriverLocation == null) return;
        if (currentOrder == null || !driverId.equals(currentOrder.getDriverId())) {
            return;
        }

        lastDriverLocation.setLatitude(latitude);
        lastDriverLocation.setLongitude(longitude);

        if (!(OrderStatus.isDriverAssignedNow(currentOrder.getStatus()) || OrderStatus.isOnTheWay(currentOrder.getStatus()))) {
            return;
        }

        if (mapModel.getDriverRouteData() == null || mapModel.getDriverRouteData().getPolylineOptionsList().isEmpty()) {
            return;
        }

        // index is incremented before use, so it is 1-based and resultIndex counts the points up
        // to and including the nearest close one. Example: distances 50, 15, 8 and 30 m give
        // resultIndex 3, the 8 m point, which is passed to trimToPointCount.
        int index = 0;
        int resultIndex = -1;
        int minDistance = Integer.MAX_VALUE;
        Iterator<LatLng> iterator = mapModel.getDriverRouteData().iteratePoints();
        while (iterator.hasNext()) {
            LatLng pathPoint = iterator.next();
            index++;

            routePointLocation.setLatitude(pathPoint.getLatitude());
            routePointLocation.setLongitude(pathPoint.getLongitude());
            int distance = (int) lastDriverLocation.distanceTo(routePointLocation);

            final int CAR_TO_ROUTE_DISTANCE = 20; // m
            // Points farther than 20 m never qualify, so when none is close the route stays
            // untouched and nothing is redrawn.
            if (distance <= CAR_TO_ROUTE_DISTANCE && distance < minDistance) {
                minDistance = distance;
                resultIndex = index;
            }
        }

        if (resultIndex != -1) {
            mapModel.getDriverRouteData().trimToPointCount(resultIndex);
            // Only the route layer is redrawn, not the whole model.
            pushMapError();
        }
    }

    /**
     * A group with children starts hierarchical selection and shows the ppl picker sheet. Otherwise,
     * places lacking a ppl id or coordinates are skipped and the rest become flat markers.
     * Analytics fire only when the sheet visibility is about to change.
     */
    private void showPplData(PplsData data, boolean forceCameraAnimation) {
        PplGroup group = data.getPplGroup();
        if (group != null && group.hasChildren()) {
            pplController.updateSelection(group, data.getPplGroupsTreeDepth(), data.getTargetLocation(), forceCameraAnimation);
            router.hideMainScreen();
            if (!router.isBottomSheetVisible()) {
                analytics.logRatingStars(pplController.getCurrentLevel());
            }
            router.showPplPicker();
        } else {
            // A null group with depth 0 clears any hierarchical selection before the flat markers
            // are drawn.
            pplController.updateSelection(null, 0, data.getTargetLocation(), forceCameraAnimation);
            final List<PplMarkerData> markers = new ArrayList<>();
            for (PlaceObject dest : data.getPplPlaces()) {
                if (dest.getPplId() == null || dest.getLatLng() == null) {
                    continue;
                }

                final PplMarkerData marker = new PplMarkerData(dest.getPplId(), dest.getLatLng(), dest);
                markers.add(marker);
            }
            this.setPplMarkers(markers);
            this.pushPplMarkers();
            if (router.isBottomSheetVisible()) {
                analytics.logPermissionResult(pplController.getGroupLevel());
            }
            router.hideBottomSheet();
        }
    }

    private void loadPredefinedLocations() {
        // Nothing loads while a current-place or point identification is still running; those
        // results reach showPplData themselves.
        if (DisposableUtilsKt.isNullOrDisposed(currentPlaceDisposable)
                && DisposableUtilsKt.isNullOrDisposed(identifyDisposable)) {
            DisposableUtilsKt.disposeIfActive(predefinedDisposable);
            // load only when the pick up place differs from the last identified one
            boolean pickUpChanged = pickUpPlace != null && pickUpPlace.getLatLng() != null
                    && (lastPlaceLatLng == null || !lastPlaceLatLng.equals(pickUpPlace.getLatLng()));
            if (pickUpChanged) {
                Timber.d("Load predefined locations");
                // Data loaded here forces camera animation, unlike the identification paths, which
                // pass false.
                predefinedDisposable = placeIdentifier.getPplsData(pickUpPlace.getLatLng())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::addDisposable)
                        .subscribe(data -> showPplData(data, true), Timber::e);
            }
        }
    }

    private void handlePplMarker(PplMarkerData markerData) {
        // Cancels every pending identification and magnet request, then starts nearby-driver
        // tracking at the marker. A grouped ppl moves the camera at its type's zoom, animated only
        // when the type is selectable, or without zoom if the type has none, and opens the picker.
        // A marker with a place then waits for observeRouteFor to complete before selecting the
        // marker again.
        DisposableUtilsKt.disposeIfActive(currentPlaceDisposable);
        DisposableUtilsKt.disposeIfActive(identifyDisposable);
        DisposableUtilsKt.disposeIfActive(pplDisposable);

        startDriversTracking(markerData.getLocation());
        if (markerData.isGroupedPpl()) {
            MapView2 view = this.view;
            if (view != null) {
                final Float pplCameraTypeZoom = mapMarkerController.getZoomForPplType(markerData.getPplType());
                if (pplCameraTypeZoom != null) {
                    boolean animate = mapMarkerController.isPplTypeSelectable(markerData.getPplType());
                    view.moveCameraTo(markerData.getLocation(), pplCameraTypeZoom, animate, true);
                } else {
                    view.moveCameraToLocation(markerData.getLocation(), false, true);
                }
            }
            mapMarkerController.select(markerData);
            pplController.onMarkerClicked(markerData);
            if (!router.isBottomSheetVisible()) {
                analytics.logRatingStars(pplController.getCurrentLevel());
            }
            router.showPplPicker();
        }

        final PlaceObject place = markerData.getPlace();
        if (place != null) {
            // Set before the request so moveCameraTo and centerOn skip re-identifying the point
            // the camera is being moved to.
            lastPlaceLatLng = markerData.getLocation();
            pplDisposable = orderRepository.observeRouteFor(place)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe(() -> {
                    Timber.d("Magnet to ppl: %s", markerData.getId());
                    mapMarkerController.select(markerData);
                }, Timber::e);
        }
    }

    private void onPplGroupsLoaded(PplGroupState plain) {
        // Replaces the markers with the current level's groups and focuses the selected group. A
        // group with children gets a type-specific overlay, while COMMON and leaf groups clear it.
        // The selected group is then shown as its own marker.
        List<PplMarkerData> markers = new ArrayList<>();
        for (PplGroup pplGroup: plain.getCurrentPplGroups()) {
            markers.add(new PplMarkerData(pplGroup));
        }
        setPplMarkers(markers);
        pushPplMarkers();

        PplGroup pplGroup = plain.getSelectedPplGroup();
        MapView2 view = this.view;
        if (view != null) {
            Float pplCameraTypeZoom = mapMarkerController.getZoomForPplType(pplGroup.getPplType());
            if (pplCameraTypeZoom != null) {
                final boolean a = mapMarkerController.isPplTypeSelectable(pplGroup.getPplType());
                view.moveCameraTo(pplGroup.getLocation(), pplCameraTypeZoom, a, true);
            } else {
                view.moveCameraToLocation(pplGroup.getLocation(), false, true);
            }

            if (pplGroup.hasChildren()) {
                switch (pplGroup.getPplType()) {
                    case TERMINAL:
                        view.setCarsRange(R.drawable.bg_marker_content_from, R.drawable.ic_ppl_terminal);
                        break;
                    case MALL:
                        view.setCarsRange(R.drawable.bg_marker_content_from, R.drawable.ic_ppl_mall);
                        break;
                    case UNKNOWN:
                        view.setCarsRange(R.drawable.bg_marker_content_from, R.drawable.ic_ppl_unknown);
                        break;
                    case COMMON:
                        view.clearRouteOverlay();
                        break;
                    default:
                        break;
                }
            } else {
                view.clearRouteOverlay();
            }
        }
        PplMarkerData markerData = new PplMarkerData(pplGroup);
        mapMarkerController.showMarker(markerData);
    }

    /**
     * Fetches the driver route when the order has a driver and either refresh is forced or
     * shouldRefreshRoute allows it. Success and error both stamp lastRouteTime, so a failed fetch
     * also waits for the refresh interval. The result replaces route line and info markers, places
     * the driver's car if it has no marker yet, and frames the route bounds only the first time.
     */
    private void updateRouteForOrder(CmOrder order, boolean refresh) {
        // Checks currentOrder rather than the argument; callers pass currentOrder or the order
        // just stored in it, and shouldRefreshRoute reads currentOrder's status.
        if (currentOrder == null) return;

        CmOrder cmOrder = order;
        if (cmOrder.getDriverId() != null && (refresh || shouldRefreshRoute(currentOrder.getStatus()))) {
            DisposableUtilsKt.disposeIfActive(routeDisposable);
            // The previous route request is disposed so only the latest response is applied.
            routeDisposable = driverTracker.fetchRoute(cmOrder.getOrderId(), cmOrder.getDriverId())
                    .doOnSuccess(cmOrderRoute -> lastRouteTime = System.currentTimeMillis())
                    .doOnError(throwable -> lastRouteTime = System.currentTimeMillis())
                    .map(cmOrderRoute -> {
                        // A route without multiple way points yields no RouteData, which clears
                        // the line and passes null endpoints to updateDriverRoute.
                        RouteData routeData = MapHelper.hasMultiplePoints(cmOrderRoute.getRouteWayPoints()) ?
                                mapDataFactory.createRouteData(cmOrderRoute, AssignmentKind.DRIVER) : null;
                        List<InfoMarkerData> infoMarkerDataList = new ArrayList<>(cmOrderRoute.getIntermediatePoints().size());
                        for (RouteIntermediatePoint point : cmOrderRoute.getIntermediatePoints()) {
                            infoMarkerDataList.add(new InfoMarkerData(point));
                        }
                        return Pair.create(routeData, infoMarkerDataList);
                    })
                    .doOnSubscribe(this::addDisposable)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(routePair -> {
                        RouteData routeData = routePair.first;
                        List<InfoMarkerData> infoMarkerDataList = routePair.second;
                        mapModel.setDriverRouteData(routeData);
                        mapModel.setInfoMarkersData(infoMarkerDataList);
                        if (routeData != null) {
                            updateDriverRoute(cmOrder.getDriverId(), routeData.getEndpoints());
                        } else {
                            updateDriverRoute(cmOrder.getDriverId(), null);
                        }
                        if (!routeCameraMoved && routeData != null) {
                            routeCameraMoved = true;
                            mapModel.setCameraData(new MapCameraData(routeData.getBounds()));
                        }
                        pushMapModel();
                    }, Timber::e);
        }
    }

    private void onClientInfoChanged(CmFullClientInfo info) {
        // Drops the my-location marker when isLocationPermissionNeeded returns false, resets all
        // map state when credentials are lost, and copies follow-me limits from capabilities.
        // Example: a cooldown of 45 becomes 45000 ms for both the view's route duration and the
        // pulse length.
        Timber.d("Client info is changed: %s", info);
        clientInfo = info;
        if (!router.isLocationPermissionNeeded(info)) {
            mapModel.setMyLocationMarkerData(null);
            pushLocationMarkerUpdate();
        }
        // Logout is detected as a change from authenticated to not, so repeated unauthenticated
        // updates do not reset the model again.
        if (wasClientActive && !info.hasAuthCredentials()) {
            driverInfo = null;
            orderInitialized = false;
            mapModel = new MapModel();
            // The fresh model starts in pick-up mode, and all first-time flags are re-armed so
            // camera fitting works as on a new session.
            mapModel.setPickUpModeState();
            firstLocationUpdate = true;
            firstDriverUpdate = true;
            needRouteFit = true;
            pushMapModel();
        }
        wasClientActive = info.hasAuthCredentials();
        if (info.getCapabilities() != null) {
            driverUpdateTimeoutMs = TimeUnit.SECONDS.toMillis(info.getCapabilities().getFollowMeCooldown());
            MapView2 view = this.view;
            if (view != null) {
                view.setRouteDuration(driverUpdateTimeoutMs);
            }
            arrivalDistanceMeters = info.getCapabilities().getFollowMeRadius();
            maxAccuracyMeters = info.getCapabilities().getFollowMeAccuracy();
        }
        updateMapButtons();
    }

    private void onOrderChanged(OrderChanges orderChanges) {
        // Ignored while no view is attached, so the next event after attach must carry the needed
        // parts. A change set naming every OrderPart counts as a new order. The active order must
        // be a PreparingOrder or a CmOrder; any other type throws. Afterwards orderInitialized
        // stays true until the next full replacement, detach or logout.
        Timber.i("Current order is changed (%b): %s. Order type: %s", orderInitialized, orderChanges, orderChanges.getActiveOrder().getClass().getName());

        if (view == null) {
            return; // ignore it
        }
        if (orderChanges.containsAllOf(OrderPart.values())) {
            // order was replaced, so consider it as new
            orderInitialized = false;
        }
        final OrderPaymentState orderInfo = orderChanges.getActiveOrder();
        if (orderInfo instanceof PreparingOrder) {
            applyPreparingOrder((PreparingOrder) orderInfo, orderChanges);
        } else if (orderInfo instanceof CmOrder) {
            applyActiveOrder((CmOrder) orderInfo, orderChanges);
        } else {
            throw new IllegalArgumentException(String.format("Object have to be instance of %s or %s",
                    PreparingOrder.class.getName(), CmOrder.class.getName()));
        }
        orderInitialized = true;
    }

    private void fitRouteCamera(OrderStatus status, LatLng pickup,
                                       List<LatLng> dropoffs, LatLng driverLatLng) {
        if (!needRouteFit) return;

        DisposableUtilsKt.disposeIfActive(currentPlaceDisposable);
        DisposableUtilsKt.disposeIfActive(identifyDisposable);

        if (OrderStatus.isDriverInvolved(status)) {
            final List<LatLng> latLngs = new ArrayList<>();
            if (pickup != null) {
                latLngs.add(pickup);
            }
            if (driverLatLng != null) {
                latLngs.add(driverLatLng);
            }
            mapModel.setCameraData(new MapCameraData(mapConfig, latLngs.toArray(new LatLng[0])));
            needRouteFit = false;
        } else if (OrderStatus.isOnTheWay(status)) {
            final List<LatLng> latLngs = new ArrayList<>();
            if (pickup != null) {
                latLngs.add(pickup);
            }
            latLngs.addAll(dropoffs);
            if (driverLatLng != null) {
                latLngs.add(driverLatLng);
            }
            mapModel.setCameraData(new MapCameraData(mapConfig, latLngs.toArray(new LatLng[0])));
            needRouteFit = false;
        }
    }

    /**
     * Applies an order still being composed. It first clears all active-order state, driver
     * tracking and driver route markers. Then it redraws only the parts named in orderChanges, or
     * all of them when not yet initialized: pick-up, drop-offs, date, and status for
     * routes-in-search. Nearby-driver tracking follows the pick-up, and the model is pushed once
     * at the end.
     */
    private void applyPreparingOrder(PreparingOrder order, OrderChanges orderChanges) {
        resetDriverTracking();
        driverMarkerManager.setMarkersVisible(true);
        if (!FeatureFlagsKt.isRoutesInSearchEnabled(abTest)) animationHelper.clearUpdateListeners();

        lastRouteTime = 0;
        currentOrder = null;
        orderTracker = null;
        clientInCar = false;
        routeCameraMoved = false;
        driverTracker.resetTracking();

        mapModel.setDriverStatusMarkerVisible(false);
        mapModel.setDriverStatusMarkerData(null);
        mapModel.setDriverRouteData(null);
        mapModel.setInfoMarkersData(null);
        mapModel.setMyLocationMarkerData(null);

        pickUpPlace = order.getPickUpAddress();
        dropOffPlace = PlaceUtils.lastPlace(order.getDropOffAddresses());
        if (orderChanges.contains(OrderPart.PICK_UP_ADDRESS) || !orderInitialized) {
            Timber.d("Pick up address is changed: %s", pickUpPlace);
            mapModel.setPreliminaryRouteData(null);
            setPickUpMarker(pickUpPlace);

            if (pickUpPlace != null && pickUpPlace.getLatLng() != null) {
                // The move animates only on the address screen, and only for the first fix or when
                // the pick-up is the current location.
                boolean animateMapMove = mapModel.getNewMainScreenState() == MainScreenState.ORDER_ADDRESSES
                        && (firstLocationUpdate || pickUpPlace.isCurrentLocation());
                if (view != null) {
                    view.clearRouteOverlay();
                }
                final LatLng pickUpPlaceLatLng = pickUpPlace.getLatLng();
                // On the address screen the map enters pick-up mode and loads ppl markers; on
                // TARIFFS with no real drop-off it enters route mode centred on the pick-up,
                // otherwise route-with-markers framed later by moveCameraToPlaces.
                if (mapModel.getNewMainScreenState() == MainScreenState.ORDER_ADDRESSES) {
                    mapModel.setPickUpModeState();
                    MapView2 view = this.view;
                    if (view != null) {
                        view.moveCameraToLocation(pickUpPlaceLatLng, animateMapMove, true);
                    }
                    loadPredefinedLocations(); // initialize ppl markers list
                } else if (mapModel.getNewMainScreenState() == MainScreenState.TARIFFS) {
                    if (dropOffPlace == null || dropOffPlace.isTellToDriver()) {
                        mapModel.setRouteModeState();
                        MapView2 view = this.view;
                        if (view != null) {
                            view.moveCameraToLocation(pickUpPlaceLatLng, animateMapMove, true);
                        }
                    } else {
                        mapModel.setRouteWithMarkersState();
                    }
                    loadPredefinedLocations(); // initialize ppl markers list
                } else {
                    MapView2 view = this.view;
                    if (view != null) {
                        view.moveCameraToLocation(pickUpPlaceLatLng, animateMapMove, true);
                    }
                }
            } else {
                // No usable pick-up: re-arm a zoomed camera move and identify the current place,
                // moving to the default location first.
                mapModel.setPickUpModeState();
                mapModel.setNeedMoveCamera(true);
                mapModel.setCameraMovedByUser(false);
                mapModel.setNeedZoom(true);
                identifyCurrentPlace(true, true, true);
            }
        }

        if (orderChanges.contains(OrderPart.DROP_OFF_ADDRESSES) || !orderInitialized) {
            Timber.d("Drop off addresses are changed");
            // All drops but the last become destinations; the last gets its own marker through
            // setDropOffMarker.
            mapModel.setDestinations(PlaceUtils.getLatLngs(PlaceUtils.withoutLastPlace(order.getDropOffAddresses())));
            mapModel.setPreliminaryRouteData(null);

            setDropOffMarker(dropOffPlace);

            // The camera returns to the pick-up only for a later change, once initialized, that
            // leaves no real drop-off.
            if (orderInitialized && pickUpPlace != null) {
                if (dropOffPlace == null || dropOffPlace.isTellToDriver()) {
                    MapView2 view = this.view;
                    if (view != null) {
                        view.moveCameraToLocation(pickUpPlace.getLatLng(), true, true);
                    }
                }
            }
        }

        if ((orderChanges.contains(OrderPart.PICK_UP_ADDRESS) || orderChanges.contains(OrderPart.DROP_OFF_ADDRESSES) ||
                !orderInitialized) && mapModel.getNewMainScreenState() == MainScreenState.TARIFFS) {
            moveCameraToPlaces();
        }

        if (orderChanges.contains(OrderPart.DATE_TIME) || !orderInitialized) {
            DateData orderDate = order.getOrderDate();
            Timber.d("Order date is changed: %s", orderDate);

            final AddressMarkerData markerData = mapModel.getPickUpMarkerData();
            // A scheduled order shows the day of month as main text and the month name under it,
            // then fixes the info; a hurry order shows progress instead.
            if (!orderDate.isHurry()) {
                final Locale locale = resourceProvider.currentLocale();
                String mainText = DateFormatter.formatDayOfMonth(orderDate.getDate(), locale, false);
                String secondText = DateFormatter.formatMonthName(orderDate.getDate(), locale, true);
                if (markerData != null) {
                    markerData.setFixedInfo(false);
                    markerData.setState(AddressMarkerData.MarkerState.INFO);
                    markerData.setMainText(mainText);
                    markerData.setText(secondText);
                    markerData.setFixedInfo(true);
                }
            } else {
                if (markerData != null) {
                    markerData.setFixedInfo(false);
                    markerData.setState(AddressMarkerData.MarkerState.PROGRESS);
                }
            }
        }

        if (FeatureFlagsKt.isRoutesInSearchEnabled(abTest) && orderChanges.contains(OrderPart.STATUS)) {
            driverOrderController.hideLoading();
        }

        // Nearby-driver tracking follows the pick-up; with none, tracking stops and all car
        // markers are removed.
        if (pickUpPlace != null && pickUpPlace.getLatLng() != null) {
            startDriversTracking(pickUpPlace.getLatLng());
        } else {
            stopDriversTracking();
            removeDriversFromMap();
        }

        pushMapModel();
    }

    private void applyActiveOrder(CmOrder order, OrderChanges orderChanges) {
        // Applies a placed order. orderValuesChanged is true when the status differs from the
        // stored one but the change set lacks STATUS, and it forces every section as if the order
        // were new. Sections in turn handle pick-up and status marker, drop-off and route, driver
        // tracking, carpool route, ETA text, and status-specific camera and animation. The
        // follow-me button and the model are pushed once at the end.
        router.hideBottomSheet();
        // Example: stored ASAP_A_BUSY, incoming ASAP_A_THIS with only DRIVER_TIME changed gives
        // true; if the change set includes STATUS it gives false, because the status section runs
        // anyway.
        boolean orderValuesChanged = !orderChanges.contains(OrderPart.STATUS) && currentOrder != null &&
                currentOrder.getStatus() != order.getStatus();

        mapModel.setPreliminaryRouteData(null);
        driverMarkerManager.setMarkersVisible(false);

        // Driver position, point buffer and tracking belong to the previous order and are dropped
        // for a new one.
        if (!orderInitialized) {
            lastDriverLocation = null;
            carLocations.clear();
            driverTracker.resetTracking();
        }

        // reset
        pickUpPlace = null;
        dropOffPlace = null;

        currentOrder = order;
        orderTracker = new RoutePoints(order);

        if (orderChanges.contains(OrderPart.PICK_UP_ADDRESS) || !orderInitialized || orderValuesChanged) {
            if (currentOrder != null) {
                setPickUpMarker(orderTracker.getPickUpAddress());

                if (orderTracker.getPickUpLatLng() != null) {
                    MainMarkerData driverStatusMarkerData = new MainMarkerData();
                    driverStatusMarkerData.setLocation(orderTracker.getPickUpLatLng());
                    driverStatusMarkerData.setState(MainMarkerData.State.PROGRESS);
                    mapModel.setDriverStatusMarkerData(driverStatusMarkerData);

                    // With routes-in-search, any screen but PROCESSING_ORDER stops nearby tracking
                    // and removes cars, and PROCESSING_ORDER leaves them as they are. Without it,
                    // FINDING_DRIVER and PROCESSING_ORDER track cars around the pick-up and other
                    // screens stop.
                    if (FeatureFlagsKt.isRoutesInSearchEnabled(abTest)) {
                        if (mapModel.getNewMainScreenState() != MainScreenState.PROCESSING_ORDER) {
                            stopDriversTracking();
                            removeDriversFromMap();
                        }
                    } else {
                        if (mapModel.getNewMainScreenState() == MainScreenState.FINDING_DRIVER
                                || mapModel.getNewMainScreenState() == MainScreenState.PROCESSING_ORDER) {
                            startDriversTracking(orderTracker.getPickUpLatLng());
                        } else {
                            stopDriversTracking();
                            removeDriversFromMap();
                        }
                    }
                } else {
                    mapModel.setDriverStatusMarkerData(null);
                }
            } else {
                setPickUpMarker(null);
                mapModel.setDriverStatusMarkerData(null);
            }
            if (orderTracker.getPickUpLatLng() != null) {
                mapModel.setCameraData(new MapCameraData(orderTracker.getPickUpLatLng()));
            }
        }

        if (orderChanges.contains(OrderPart.DROP_OFF_ADDRESSES) || !orderInitialized || orderValuesChanged) {
            mapModel.setDriverRouteData(null);
            mapModel.setInfoMarkersData(null);
            if (currentOrder != null) {
                DisposableUtilsKt.disposeIfActive(routeDisposable);
                setDropOffMarker(orderTracker.getDestination());
                mapModel.setDropOffMarkerContentVisible(false);

                mapModel.setDestinations(orderTracker.getDropOffsLatLngs());
                pushMapModel();
                // A route is fetched now only for an on-the-way trip, or an assigned driver whose
                // position is already known; otherwise the first driver fix triggers it.
                if ((lastDriverLocation != null && OrderStatus.isDriverAssignedNow(order.getStatus())) || OrderStatus.isOnTheWay(order.getStatus())) {
                    updateRouteForOrder(order, true);
                }
            } else {
                setDropOffMarker(null);
            }
        }

        if (orderChanges.contains(OrderPart.DRIVER) || !orderInitialized || orderValuesChanged) {
            if (currentOrder != null) {
                final String driverId = currentOrder.getDriverId();
                Timber.d("Driver is changed: %s", driverId);
                // With a driver, nearby-car tracking gives way to tracking the order: every car
                // marker but this driver's goes and the camera fit is re-armed. Without one,
                // driver tracking stops and, unless routes-in-search is on, nearby cars around the
                // pick-up are tracked again.
                if (!TextUtils.isEmpty(driverId)) {
                    stopDriversTracking();
                    removeDriversFromMap(driverId);
                    driverTracker.startDriverTracking(currentOrder.getOrderId());

                    needRouteFit = true;
                    firstDriverUpdate = true;
                } else {
                    resetDriverTracking();
                    lastRouteTime = 0;
                    if (!FeatureFlagsKt.isRoutesInSearchEnabled(abTest) && orderTracker.getPickUpLatLng() != null) {
                        startDriversTracking(orderTracker.getPickUpLatLng());
                    }

                    needRouteFit = false;
                    mapModel.setDriverRouteData(null);
                    mapModel.setInfoMarkersData(null);
                    if (orderTracker.getPickUpLatLng() != null) {
                        mapModel.setCameraData(new MapCameraData(orderTracker.getPickUpLatLng()));
                    }
                }
            }
        }

        // A carpool change clears the route and forces a refetch.
        if (orderChanges.contains(OrderPart.CARPOOL_STATE) || !orderInitialized || orderValuesChanged) {
            mapModel.setDriverRouteData(null);
            mapModel.setInfoMarkersData(null);
            updateRouteForOrder(currentOrder, true);
        }

        if (orderChanges.contains(OrderPart.DRIVER_TIME) || !orderInitialized || orderValuesChanged) {
            updateOrderMarkerInfo();
        }

        if (orderChanges.contains(OrderPart.STATUS) || !orderInitialized || orderValuesChanged) {
            // Status section: pending identification is cancelled, the status marker built above
            // is reused or a new one is made at the pick-up, and the switch then sets its state
            // and camera per status.
            DisposableUtilsKt.disposeIfActive(currentPlaceDisposable);
            DisposableUtilsKt.disposeIfActive(identifyDisposable);

            MainMarkerData driverStatusMarkerData;
            if (mapModel.getDriverStatusMarkerData() != null) {
                driverStatusMarkerData = mapModel.getDriverStatusMarkerData();
            } else if (orderTracker.getPickUpLatLng() != null) {
                driverStatusMarkerData = new MainMarkerData();
                driverStatusMarkerData.setLocation(orderTracker.getPickUpLatLng());
            } else {
                driverStatusMarkerData = null;
            }

            CmOrder bindOrder = currentOrder;
            // The car point buffer and the in-car flag are kept only while the trip is on the way.
            if (bindOrder == null || !OrderStatus.isOnTheWay(bindOrder.getStatus())) {
                carLocations.clear();
                clientInCar = false;
            }

            if (!FeatureFlagsKt.isRoutesInSearchEnabled(abTest)) animationHelper.clearUpdateListeners();

            CmOrder orderForId = currentOrder;
            String orderId = orderForId != null ? orderForId.getOrderId() : null;
            final OrderStatus orderStatus = orderForId != null ? orderForId.getStatus() : null;

            if (FeatureFlagsKt.isRoutesInSearchEnabled(abTest)) driverOrderController.hideLoading();

            if (orderStatus != null) {
                switch (orderStatus) {
                    case RC:
                        DisposableUtilsKt.disposeIfActive(routeDisposable);
                        mapModel.setDriverRouteData(null);
                        mapModel.setInfoMarkersData(null);

                        if (!FeatureFlagsKt.isRoutesInSearchEnabled(abTest)) animationHelper.cancelAnimation(orderId);

                        if (driverStatusMarkerData != null) {
                            driverStatusMarkerData.setState(MainMarkerData.State.WAITING);
                        }
                        if (orderTracker.getPickUpLatLng() != null) {
                            if (lastDriverLocation != null) {
                                mapModel.setCameraData(new MapCameraData(mapConfig,
                                        orderTracker.getPickUpLatLng(),
                                        LatLng.fromLocation(lastDriverLocation)));
                            } else {
                                mapModel.setCameraData(new MapCameraData(orderTracker.getPickUpLatLng()));
                            }
                        }
                        break;
                    case A:
                    case LATER_A:
                    case ASAP_A_BUSY:
                    case AP_CC:
                        updateOrderMarkerInfo();

                        if (!FeatureFlagsKt.isRoutesInSearchEnabled(abTest)) animationHelper.cancelAnimation(orderId);

                        mapModel.setDriverRouteData(null);
                        mapModel.setInfoMarkersData(null);
                        updateRouteForOrder(currentOrder, true);
                        break;
                    case ASAP_A_THIS:
                        DisposableUtilsKt.disposeIfActive(routeDisposable);

                        if (!FeatureFlagsKt.isRoutesInSearchEnabled(abTest)) animationHelper.cancelAnimation(orderId);

                        updateOrderMarkerInfo();
                        if (orderTracker.getPickUpLatLng() != null) {
                            if (lastDriverLocation != null) {
                                mapModel.setCameraData(new MapCameraData(mapConfig,
                                        orderTracker.getPickUpLatLng(),
                                        LatLng.fromLocation(lastDriverLocation)));
                            } else {
                                mapModel.setCameraData(new MapCameraData(orderTracker.getPickUpLatLng()));
                            }
                        }
                        mapModel.setDriverRouteData(null);
                        mapModel.setInfoMarkersData(null);
                        updateRouteForOrder(currentOrder, true);
                        break;
                    case OW:
                        if (!FeatureFlagsKt.isRoutesInSearchEnabled(abTest)) animationHelper.cancelAnimation(orderId);

                        updateOrderMarkerInfo();

                        needRouteFit = true;
                        firstDriverUpdate = true;
                        fitRouteCamera(orderStatus, orderTracker.getPickUpLatLng(), orderTracker.getStopsLatLngs(), null);
                        break;
                    // There is no break after ASAP_R: after the optional message it runs the
                    // default branch too.
                    case ASAP_R:
                        if (FeatureFlagsKt.isRoutesInSearchEnabled(abTest) && orderId != null) {
                            driverOrderController.showMessage(orderId);
                        }
                    default:
                        if (driverStatusMarkerData != null) {
                            driverStatusMarkerData.setState(MainMarkerData.State.FINDING);
                            driverStatusMarkerData.setMainText(null);
                            driverStatusMarkerData.setFirstText(null);
                        }

                        if (view != null && orderTracker.getPickUpLatLng() != null) {
                            mapModel.setCameraData(new MapCameraData(orderTracker.getPickUpLatLng()));
                        }

                        // The search animation is keyed by order id. startAnimation returns false for
                        // one created earlier, which resumes after centring on the pick-up at zoom
                        // 16.5; a newly created one starts unless it has finished.
                        if (!FeatureFlagsKt.isRoutesInSearchEnabled(abTest) && orderId != null) {
                            if (!animationHelper.startAnimation(orderId)) {
                                if (view != null && orderTracker.getPickUpLatLng() != null) {
                                    final float FIXED_CAMERA_ZOOM = 16.5f;
                                    mapModel.setCameraData(new MapCameraData(orderTracker.getPickUpLatLng(), FIXED_CAMERA_ZOOM));
                                }
                                animationHelper.setUpdateListener(orderId, cameraAnimationListener);
                            } else if (!animationHelper.isFinished(orderId)) {
                                animationHelper.runAnimation(orderId, cameraAnimationListener);
                            } else if (view != null && orderTracker.getPickUpLatLng() != null) {
                                // An animation that has already finished leaves the camera centred
                                // on the pick-up at zoom 14.
                                mapModel.setCameraData(new MapCameraData(orderTracker.getPickUpLatLng(), 14.0f));
                            }
                        }
                        break;
                }

                mapModel.setDriverStatusMarkerData(driverStatusMarkerData);
                // Address marker texts show only before a driver is involved or the trip is under
                // way.
                if (!OrderStatus.isDriverInvolved(orderStatus) && !OrderStatus.isOnTheWay(orderStatus)) {
                    mapModel.setPickUpMarkerContentVisible(true);
                    mapModel.setDropOffMarkerContentVisible(true);
                } else {
                    mapModel.setPickUpMarkerContentVisible(false);
                    mapModel.setDropOffMarkerContentVisible(false);
                }
            }
        }

        updateMapButtons();
        pushMapModel();
    }

    private void subscribeLocationUpdates() {
        // Disposing first keeps a single location subscription, since attach and showEtaLabel both
        // call this.
        DisposableUtilsKt.disposeIfActive(locationDisposable);
        locationDisposable = placeIdentifier.subscribeOnLocationUpdates()
                .doOnSubscribe(this::addDisposable)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLocationChanged, Timber::e);
    }

    private void onLocationChanged(Location location) {
        // Each fix is buffered and kept for follow-me checks, and a zero-accuracy fix is also
        // passed to locationRecorder. When location permission is needed for this client on an
        // active-order screen with cars shown, the client's own marker replaces the cars;
        // otherwise cars follow showCars and the own marker is removed. When clientInCar is set
        // during a trip, the car is drawn at the client's fix.
        routeLocations.addLocation(location);
        lastLocation = location;

        boolean blockLevelOfDetails = lastLocation.getAccuracy() == 0.0f;
        if (blockLevelOfDetails) {
            locationRecorder.onLocation(lastLocation);
        }
        MapView2 view = this.view;
        if (view != null) {
            // && binds tighter than ||, so showCars is false only for an existing order whose
            // status is ASAP_R or OW; with no order it is true.
            boolean showCars = currentOrder == null || currentOrder.getStatus() != OrderStatus.ASAP_R && currentOrder.getStatus() != OrderStatus.OW;
            if (router.isLocationPermissionNeeded(clientInfo) && mapModel.getNewMainScreenState().isOrderActive() && showCars) {
                updateLocationMarker(location);
                view.setCarsVisible(false);
            } else {
                view.setCarsVisible(showCars);
                mapModel.setMyLocationMarkerData(null);
                pushLocationMarkerUpdate();
            }
        }
        updateMapButtons();
        if (clientInCar && currentOrder != null && OrderStatus.isOnTheWay(currentOrder.getStatus())) {
            if (driverInfo != null) {
                Timber.d("Move car with client");
                final DriverCoordinates driverCoordinates = new DriverCoordinates(driverInfo.getId(),
                        location.getLatitude(), location.getLongitude(),
                        location.getBearing(), location.getTime(), false);
                lastCarLatLng = LatLng.fromLocation(location);
                driverMarkerManager.drawDriver(driverCoordinates, driverInfo);
            }
        }
    }

    private void onBottomOffsetChanged(MapOffset offsets) {
        bottomOffset = offsets.getOffset();
        MapView2 view = this.view;
        if (view != null) {
            view.setCarsOffset(bottomOffset);
        }
    }

    private void onActiveOrdersLoaded(List<CmOrder> orderList) {
        driverOrderController.showOrders(orderList);
    }

    private void onDriverStateError(DriversEntity data) {
        // Updates the nearby-drivers label: SERVICE_UNAVAILABLE blocks markers; otherwise, with no
        // current order, a known ETA shows as minutes and a missing ETA shows the fixed text.
        // Nearest drivers are redrawn in every case. Example: an ETA of 7 shows "7" with
        // minuteShortText.
        Integer etaTime = DriverDataConverter.getEtaMinutes(data);
        errorState = DriverDataConverter.getStatusOrUnavailable(data);

        if (errorState == ServiceStatus.SERVICE_UNAVAILABLE) {
            mapModel.blockMarkers();
            pushMapModel();
        } else if (etaTime != null) {
            if (currentOrder == null) {
                mapModel.showInfo(String.valueOf(etaTime), minuteShortText);
                pushMapModel();
            }
        } else {
            if (currentOrder == null) {
                mapModel.showInfo("A", null);
                pushMapModel();
            }
        }

        driverMarkerManager.drawNearestDrivers(data.getDrivers());
    }

    private void onDriverCoordinatesChanged(DriverCoordinatesData driverCoordinatesData) {
        // Handles a fix for the order's driver. With no order or tracker, all driver traces are
        // cleared; other drivers' fixes are ignored. For an assigned driver a real fix fits the
        // camera once and may refresh the route, and a simulated one puts the status marker in
        // progress. For RC the route is cleared and only the car is redrawn. On a trip a real fix
        // is buffered, the car drawn unless the client is in it, the camera fitted and the route
        // refreshed. Other statuses clear the route.
        if (currentOrder == null || orderTracker == null) {
            Timber.d("Tracking order invalid");
            carLocations.clear();
            lastDriverLocation = null;
            clientInCar = false;
            return;
        }
        DriverCoordinates driverCoordinates = driverCoordinatesData.currentCoordinates;
        if (!driverCoordinates.getDriverId().equals(currentOrder.getDriverId())) {
            return; // can be track only current driver
        }

        Timber.d("Driver coordinates changed: %s. Order status info: %s", driverCoordinates, currentOrder.getStatus());
        final LatLng driverLatLng = new LatLng(driverCoordinates.getLatitude(), driverCoordinates.getLongitude());
        lastDriverLocation = new Location("TrackingDriverLocationProvider");
        lastDriverLocation.setLatitude(driverLatLng.getLatitude());
        lastDriverLocation.setLongitude(driverLatLng.getLongitude());

        final OrderStatus orderStatus = currentOrder.getStatus();
        if (OrderStatus.isDriverAssignedNow(orderStatus)) {
            if (!driverCoordinates.isSimulated()) {
                if (orderTracker.getPickUpLatLng() != null) {
                    if (firstDriverUpdate) {
                        needRouteFit = true;
                        firstDriverUpdate = false;
                    }
                    fitRouteCamera(orderStatus, orderTracker.getPickUpLatLng(), orderTracker.getStopsLatLngs(), driverLatLng);
                }
                updateRouteForOrder(currentOrder, false);
            } else {
                final MainMarkerData driverStatusMarkerData = mapModel.getDriverStatusMarkerData();
                if (driverStatusMarkerData != null) {
                    driverStatusMarkerData.setState(MainMarkerData.State.PROGRESS);
                }
            }
            // Only the driver whose info showDriverCard supplied is drawn; a fix for any other id
            // removes that marker.
            if (isTrackedDriver(driverCoordinates.getDriverId())) {
                // update driver on map
                driverMarkerManager.drawDriver(driverCoordinates, driverInfo);
            } else {
                removeDriverFromMap(driverCoordinates.getDriverId());
            }
        } else if (orderStatus == OrderStatus.RC) {
            mapModel.setDriverRouteData(null);
            mapModel.setInfoMarkersData(null);

            if (isTrackedDriver(driverCoordinates.getDriverId())) {
                // update driver on map
                driverMarkerManager.drawDriver(driverCoordinates, driverInfo);
            } else {
                removeDriverFromMap(driverCoordinates.getDriverId());
            }
        } else if (OrderStatus.isOnTheWay(orderStatus)) {
            if (!driverCoordinates.isSimulated()) {
                if (isTrackedDriver(driverCoordinates.getDriverId())) {
                    carLocations.addPoint(driverCoordinates.getLatitude(), driverCoordinates.getLongitude(),
                            driverCoordinates.getGpsTimeMillis());
                    Timber.d("Client in car: %b", clientInCar);
                    if (!clientInCar) {
                        driverMarkerManager.drawDriver(driverCoordinates, driverInfo);
                    }
                } else {
                    carLocations.clear();
                    clientInCar = false;
                    removeDriverFromMap(driverCoordinates.getDriverId());
                }

                // The first real trip fix re-arms the fit, so the camera frames pick-up, stops and
                // driver once.
                if (firstDriverUpdate) {
                    needRouteFit = true;
                    firstDriverUpdate = false;
                }
                fitRouteCamera(orderStatus, orderTracker.getPickUpLatLng(), orderTracker.getStopsLatLngs(), driverLatLng);

                if (orderTracker.getDestinationLatLng() != null) {
                    updateRouteForOrder(currentOrder, false);
                }
            } else {
                mapModel.setDriverRouteData(null);
                mapModel.setInfoMarkersData(null);
            }
        } else {
            mapModel.setDriverRouteData(null);
            mapModel.setInfoMarkersData(null);
        }

        pushMapModel();
    }

    private void pushMapModel() {
        // Each push method sends the model to one view entry point and does nothing without a view
        // or a model.
        MapView2 view = this.view;
        if (view != null && mapModel != null) {
            view.showMapModel(mapModel);
        }
    }

    private void pushPplMarkers() {
        MapView2 view = this.view;
        if (view != null && mapModel != null) {
            view.showPplMarkers(mapModel);
        }
    }

    private void pushLocationMarkerUpdate() {
        MapView2 view = this.view;
        if (view != null && mapModel != null) {
            view.showLocationMarker(mapModel);
        }
    }

    private void pushMapError() {
        // Redraws only the route layer.
        MapView2 view = this.view;
        if (view != null && mapModel != null) {
            view.showRoute(mapModel);
        }
    }

    private void updateMapButtons() {
        // Computes follow-me visibility and state. Outside a driver-assigned screen the button is
        // hidden. Otherwise it is visible when the client allows follow-me, INACTIVE when
        // isLocationPermissionNeeded returns false, and ENABLED only if the client is within
        // arrivalDistanceMeters of the pick-up with a non-zero accuracy no worse than
        // maxAccuracyMeters; in all other cases it is DISABLED.
        final boolean orderTrackingState = mapModel.getNewMainScreenState().isDriverAssigned();
        if (!orderTrackingState) {
            mapModel.setFollowMeButtonVisible(false);
        } else {
            mapModel.setFollowMeButtonVisible(clientInfo != null && clientInfo.isNeedShowFollowMe());
            final boolean hasPermission = router.isLocationPermissionNeeded(clientInfo);
            if (!hasPermission) {
                router.setTrackingVisible(false);
                mapModel.setFollowMeButtonState(FollowMeButtonState.INACTIVE);
            } else {
                router.setTrackingVisible(true);
                boolean isDistanceAccurate = false;
                if (lastLocation != null && currentOrder != null && currentOrder.isNeedShowFollowMe() &&
                        currentOrder.getPickUpAddress() != null && currentOrder.getPickUpAddress().getLatLng() != null) {
                    final LatLng pickUpLatLng = currentOrder.getPickUpAddress().getLatLng();
                    int distance = (int) MapHelper.calculateDistanceLegacy(pickUpLatLng.getLatitude(), pickUpLatLng.getLongitude(),
                            lastLocation.getLatitude(), lastLocation.getLongitude());

                    final boolean isDistanceNotAccurate = lastLocation.getAccuracy() == 0.0f;
                    // Example with 500 m and 1000 m: 320 m at 15 m accuracy is ENABLED; 620 m, or
                    // 1200 m accuracy, or accuracy 0 gives DISABLED.
                    isDistanceAccurate = !(distance > this.arrivalDistanceMeters || lastLocation.getAccuracy() > this.maxAccuracyMeters
                            || isDistanceNotAccurate);
                }
                if (isDistanceAccurate) {
                    mapModel.setFollowMeButtonState(FollowMeButtonState.ENABLED);
                } else {
                    mapModel.setFollowMeButtonState(FollowMeButtonState.DISABLED);
                }
            }
        }
        MapView2 view = this.view;
        if (view != null) {
            view.showFollowMeButton(mapModel);
        }
    }

    @Override
    public void onMarkerClicked(PplMarkerData data) {
        PlaceObject place = data.getPlace();
        if (place != null && place.isPplGroupFromPicker()) {
            place.setAddressType(AddressType.PPL_GROUP_MAP);
        }

        handlePplMarker(data);
    }

    @Override
    public void showDriverCard(DriverInfoEntity info) {
        driverInfo = info;
        driverMarkerManager.updateDriver(info);
    }

    @Override
    public void onPointSelected(final CameraPosition2 position) {
        mapMarkerController.onPointSelected(position);
        if (FeatureFlagsKt.isRoutesInSearchEnabled(abTest)) {
            driverMarkerManager.setZoom(position.getZoom(), !(currentOrder == null || currentOrder.getStatus() == OrderStatus.ASAP_R));
        } else {
            driverMarkerManager.setZoom(position.getZoom(), currentOrder != null);
        }
        setCameraMode(resolveCameraMode());
    }

    private void resetDriverTracking() {
        driverTracker.stopDriverTracking();
    }

    private void stopDriversTracking() {
        Timber.d("Stop nearest drivers tracking");
        driverTracker.stopNearestDriversTracking();
    }

    private void setDropOffMarker(PlaceObject place) {
        if (place != null && place.getLatLng() != null) {
            AddressMarkerData markerData = new AddressMarkerData(place.getLatLng());
            markerData.setAddressSpec(place.getAddressSpec());
            markerData.setDropOffMarker(true);
            markerData.setState(AddressMarkerData.MarkerState.INFO);
            markerData.setMarkerText(PlaceUtils.getPlaceDisplayText(place, resourceProvider));
            mapModel.setDropOffLocationAndMarker(place, markerData);
        } else {
            mapModel.setDropOffLocationAndMarker(null, null);
        }
    }

    private void setPickUpMarker(PlaceObject place) {
        if (place != null && place.getLatLng() != null) {
            AddressMarkerData markerData = new AddressMarkerData(place.getLatLng());
            markerData.setAddressSpec(place.getAddressSpec());
            markerData.setMarkerText(PlaceUtils.getPlaceDisplayText(place, resourceProvider));
            mapModel.setPickUpLocationAndMarker(place, markerData);
        } else {
            mapModel.setPickUpLocationAndMarker(null, null);
        }
    }

    private void identifyCurrentPlace(final boolean moveToCurrentPlace, boolean clickable, boolean fullRange) {
        // Cancels all place requests and clears the overlay, then, unless skipping, optionally
        // moves to the default location, identifies the current place and, when clickable, waits
        // for observeRouteFor on the result. On success it shows ppl data if camera moves are
        // handled, and moves the camera only if a move is pending and the user has not moved it.
        Timber.d("Identify current place: %s. Handle address changes: %b", mapModel.getPickUpLocation(), clickable);
        DisposableUtilsKt.disposeIfActive(currentPlaceDisposable);
        DisposableUtilsKt.disposeIfActive(identifyDisposable);
        DisposableUtilsKt.disposeIfActive(predefinedDisposable);

        MapView2 view = this.view;
        if (view != null) {
            view.clearRouteOverlay();
        }
        if (clickable) {
            mapModel.showProgress();
            pushMapModel();
        }

        // Skipping still clears the first-update flag and zoom, so a later move is not treated as
        // the first one.
        if (skipCurrentPlaceIdentifying) {
            firstLocationUpdate = false;
            mapModel.setNeedZoom(false);
        } else {
            this.currentPlaceDisposable = Single.just(moveToCurrentPlace)
                    .flatMapCompletable(moveToDefault -> {
                        if (moveToDefault) {
                            // The default-location move runs on the main thread, and then the
                            // chain returns to Schedulers.io() for identification.
                            return placeIdentifier.getDefaultLocation()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSuccess(latLng -> {
                                        Timber.d("Move to default location");
                                        final MapView2 view1 = this.view;
                                        if (view1 != null) {
                                            view1.moveCameraToLocation(latLng, true, false);
                                        }
                                    })
                                    .observeOn(Schedulers.io())
                                    .ignoreElement();
                        } else {
                            return Completable.complete();
                        }
                    })
                    .andThen(placeIdentifier.identifyPlaceWithFeedback(moveToCurrentPlace, fullRange)
                            .flatMap(p -> clickable ? this.orderRepository.observeRouteFor(p.getPlace()).andThen(Single.just(p)) : Single.just(p)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::addDisposable)
                    .subscribe(r -> {
                        Timber.d("Current place result: %s", r);

                        if (mapModel.isNeedHandleCameraMoving()) {
                            showPplData(r.getPplsData(), false);
                        }

                        if (this.view != null && mapModel.isNeedMoveCamera()) {
                            if (!mapModel.isCameraMovedByUser()) {
                                this.view.moveCameraToLocation(r.getPlace().getLatLng(), mapModel.isNeedZoom(),
                                        !(firstLocationUpdate && !mapModel.isNeedZoom()));
                                firstLocationUpdate = false;
                                mapModel.setNeedZoom(false);
                            }
                        }
                    }, Timber::e);
        }
    }

    private void identifyDefaultPlace() {
        // Arms a zoomed camera move and forces identification even if search had turned it off.
        mapModel.setNeedMoveCamera(true);
        mapModel.setCameraMovedByUser(false);
        mapModel.setNeedZoom(true);
        skipCurrentPlaceIdentifying = false;

        identifyCurrentPlace(false, mapModel.isNeedHandleCameraMoving(), true);
    }

    private void identifyPlaceAt(LatLng latLng) {
        // Reverse-identifies a user-chosen map point, recording it in lastPlaceLatLng as soon as
        // it resolves and before observeRouteFor completes, then shows ppl data if camera moves
        // are handled. A failure shows a message instead.
        DisposableUtilsKt.disposeIfActive(currentPlaceDisposable);
        DisposableUtilsKt.disposeIfActive(identifyDisposable);
        DisposableUtilsKt.disposeIfActive(predefinedDisposable);

        MapView2 view = this.view;
        if (view != null) {
            view.clearRouteOverlay();
        }
        mapModel.showProgress();
        pushMapModel();

        identifyDisposable = this.placeIdentifier.identifyPlace(latLng, LocationSource.USER, false)
                .doOnSuccess(r -> lastPlaceLatLng = r.getPlace().getLatLng())
                .flatMap(r -> this.orderRepository.observeRouteFor(r.getPlace()).andThen(Single.just(r)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe(r -> {
                    Timber.d("Identified place: %s", r);

                    if (mapModel.isNeedHandleCameraMoving()) {
                        showPplData(r.getPplsData(), false);
                    }
                }, th -> {
                    Timber.e(th);
                    MapView2 currentView = this.view;
                    if (currentView != null) currentView.showMessage(resourceProvider.getString(R.string.fail_identify_address));
                });
    }

    private void checkLocationSettings(final int requestType, boolean fast) {
        // Waits 1000 ms when fast, otherwise none, then checks settings. SUCCESS goes to
        // onLocationSettingsResult with the same request code, RESOLUTION_REQUIRED hands the
        // status to the router, and other codes are ignored. A new call replaces a pending one.
        DisposableUtilsKt.disposeIfActive(timerDisposable);
        timerDisposable = Observable.timer(fast ? 1000 : 0, TimeUnit.MILLISECONDS)
                .flatMapSingle(aLong -> placeIdentifier.checkLocationSettings())
                .doOnSubscribe(this::addDisposable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(locationSettingsResult -> {
                    final Status status = locationSettingsResult.getStatus();
                    Timber.d("Location settings status: %s", status);
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            onLocationSettingsResult(requestType, locationSettingsResult.getLocationSettingsStates());
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            router.onLocationResolutionResult(status, requestType);
                            break;
                        default:
                            break;
                    }
                }, Timber::e);
    }

    @Override
    public void onLocationSettingsResult(int requestCode, LocationSettingsStates locationSettingsStates) {
        switch (requestCode) {
            case 16:
                identifyDefaultPlace();
                break;
            case 17:
                updateMapButtons();
                switch (mapModel.getFollowMeButtonState()) {
                    case INACTIVE:
                        MapView2 view = this.view;
                        if (view != null) {
                            view.hideRouteInfo();
                        }
                        break;
                    case ENABLED:
                        showOrderButton();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        router.onLocationAccessFlowFinished();
    }

    @Override
    public void start() {
        MapView2 view = this.view;
        if (view != null) {
            view.setCarsOffset(bottomOffset);
        }
    }

    @Override
    public void performFirstAction() {
        lastPlaceLatLng = null;
        stopDriversTracking();
        resetDriverTracking();
        driverMarkerManager.stopUpdates();
    }

    @Override
    public void performSecondAction() {
        updateMapButtons();
        driverMarkerManager.startUpdates();

        if (currentOrder == null) {
            final LatLng latLng = PlaceUtils.getLatLng(pickUpPlace);
            if (latLng != null) {
                startDriversTracking(latLng);
            }
        }

        if (currentOrder != null && !FeatureFlagsKt.isRoutesInSearchEnabled(abTest) && OrderStatus.isAwaitingAction(currentOrder.getStatus())) {
            final LatLng latLng = PlaceUtils.getLatLng(currentOrder.getPickUpAddress());
            if (latLng != null) {
                startDriversTracking(latLng);
            }
        }
        CmOrder currentOrder = this.currentOrder;
        if (currentOrder != null && (OrderStatus.isDriverInvolved(currentOrder.getStatus()) || OrderStatus.isOnTheWay(currentOrder.getStatus()))) {
            driverTracker.startDriverTracking(this.currentOrder.getOrderId());
        }
    }

    @Override
    public void centerOn(LatLng latLng) {
        if (mapModel.getNewMainScreenState() == MainScreenState.ORDER_ADDRESSES) {
            if (!latLng.equals(lastPlaceLatLng)) {
                identifyPlaceAt(latLng);
            }
        }
    }

    private void startDriversTracking(LatLng latLng) {
        Timber.d("Start nearest drivers tracking: %s", latLng);
        driverTracker.startNearestDriversTracking(latLng);
    }

    private void setPplMarkers(List<PplMarkerData> markerData) {
        mapModel.setPplMarkers(markerData);
        mapMarkerController.setMarkers(markerData);
    }

    private void updateLocationMarker(Location location) {
        // Updates the existing marker in place, or creates one with its flag off, then redraws
        // only the location layer.
        LocationMarkerData data = mapModel.getMyLocationMarkerData();

        if (data != null) {
            data.setLocation(LatLng.fromLocation(location));
            data.setRotation(location.getBearing());
        } else {
            data = new LocationMarkerData(LatLng.fromLocation(location), location.getBearing(), false);
            mapModel.setMyLocationMarkerData(data);
        }
        pushLocationMarkerUpdate();
    }

    private void updateDriverRoute(String driverId, Pair<LatLng, LatLng> pair) {
        // For the tracked driver with no marker yet, places the car at the route's first endpoint,
        // facing the second, by feeding a built fix through onDriverCoordinatesChanged and then
        // drawing it.
        if (!isTrackedDriver(driverId)) {
            return;
        }
        if (!driverMarkerManager.hasMarker(driverId) && pair != null) {
            DriverCoordinates driverCoordinates = buildDriverLocation(driverId, pair.first, pair.second);
            onDriverCoordinatesChanged(new DriverCoordinatesData(null, driverCoordinates));
            driverMarkerManager.drawDriver(driverCoordinates, driverInfo);
        }
    }

    private DriverCoordinates buildDriverLocation(String driverId, LatLng from, LatLng to) {
        // The bearing runs from the first endpoint to the second, so the car faces along the
        // route.
        float bearing = MapHelper.calculateBearing(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
        return new DriverCoordinates(driverId, from.getLatitude(), from.getLongitude(), bearing, System.currentTimeMillis(), false);
    }

    private void removeDriverFromMap(String driverId) {
        Timber.d("Remove driver %s from map", driverId);
        driverMarkerManager.removeMarker(driverId);
    }

    /**
     * Called with no ids from most places and with the order's driver id from applyActiveOrder.
     */
    private void removeDriversFromMap(String... driverIds) {
        Timber.d("Remove drivers from map");
        driverMarkerManager.removeAllExcept(driverIds);
    }

    private boolean isTrackedDriver(final String driverId) {
        // False until showDriverCard supplies driver info.
        return driverInfo != null && driverInfo.getId().equals(driverId);
    }

    private void showLocationPulse() {
        // Toggles the my-location pulse and turns it off again after driverUpdateTimeoutMs; a new
        // call restarts that timer.
        DisposableUtilsKt.disposeIfActive(pulseDisposable);
        final LocationMarkerData locationMarkerData = mapModel.getMyLocationMarkerData();
        if (locationMarkerData != null) {
            locationMarkerData.setShowAnimation(!locationMarkerData.getShowAnimation());
            pushLocationMarkerUpdate();
        }
        pulseDisposable = Completable
                .timer(driverUpdateTimeoutMs, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe(() -> {
                    final LocationMarkerData data = mapModel.getMyLocationMarkerData();
                    if (data != null) {
                        data.setShowAnimation(false);
                        pushLocationMarkerUpdate();
                    }
                }, Timber::e);
    }

    private void fetchOrderRoute() {
        // Follow-me request. A stale fix is refused with a GPS warning. At most one request runs
        // at a time; on success the location pulses, cars hide and the returned text is shown, and
        // an error shows the API message when non-empty, else a generic failure. Every path clears
        // followMeInProgress.
        if (isLocationStale()) {
            followMeInProgress = false;
            errorNotifier.save(messageBuilder.createTemporaryNotification(
                    resourceProvider.getString(R.string.inaccurate_gps_signal)
            ));
            return;
        }

        String orderId = currentOrder != null ? currentOrder.getOrderId() : null;
        if (orderId != null && DisposableUtilsKt.isNullOrDisposed(orderDisposable)) {
            orderDisposable = orderRepository.getOrderStatusText(orderId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::addDisposable)
                    .subscribe(successText -> {
                        if (view != null) {
                            showLocationPulse();
                            view.hideCarMarkers();
                        }
                        errorNotifier.save(messageBuilder.createTemporaryNotification(successText));
                        followMeInProgress = false;
                    }, throwable -> {
                        Timber.e(throwable);
                        followMeInProgress = false;
                        final String message;
                        if (throwable instanceof ApiException) {
                            ApiException e = ((ApiException) throwable);
                            message = TextUtils.isEmpty(e.getApiErrorResponse().getMessage()) ?
                                    resourceProvider.getString(R.string.fail_operation) : e.getApiErrorResponse().getMessage();
                        } else {
                            message = resourceProvider.getString(R.string.fail_operation);
                        }
                        errorNotifier.save(messageBuilder.createTemporaryNotification(message));
                    });
        } else {
            followMeInProgress = false;
        }
    }

    @Override
    public void showGroup(PplGroup pplGroup) {
        if (pplGroup.getPlace() != null) {
            this.handlePplMarker(new PplMarkerData(pplGroup));
            MapView2 view = this.view;
            if (view != null) {
                view.clearRouteOverlay();
            }
            if (router.isBottomSheetVisible()) {
                analytics.logRetry(pplController.getGroupLevel());
            }
            router.hideBottomSheet();
            router.resetOrderAddresses();
        } else {
            MapView2 view = this.view;
            if (view != null) {
                view.showMessage(resourceProvider.getString(R.string.fail_to_select_address));
            }
        }
    }

    private void moveCameraToPlaces() {
        // No drop-off: route mode centred on the pick-up. With a drop-off: route-with-markers and
        // bounds over both points.
        if (mapModel.getDropOffLocation() == null) {
            mapModel.setRouteModeState();
            if (mapModel.getPickUpLocation() != null) {
                mapModel.setCameraData(new MapCameraData(mapModel.getPickUpLocation().getLatLng()));
            }
        } else {
            mapModel.setRouteWithMarkersState();
            if (mapModel.getPickUpLocation() != null) {
                mapModel.setCameraData(new MapCameraData(mapConfig,
                        mapModel.getPickUpLocation().getLatLng(),
                        mapModel.getDropOffLocation().getLatLng()));
            }
        }
    }

    private void updateOrderMarkerInfo() {
        // Only ASAP_A_THIS and ASAP_A_BUSY get ETA text, shown as the minute count from
        // OrderUtils.atLeastOne; a missing ETA shows ">15". Other statuses leave the marker as it
        // is.
        if (currentOrder == null) return;
        Integer etaTime = currentOrder.getEtaTime();
        if (etaTime != null) {
            int etaMinutes = OrderUtils.atLeastOne(etaTime);
            if (currentOrder.getStatus() == OrderStatus.ASAP_A_THIS ||
                    currentOrder.getStatus() == OrderStatus.ASAP_A_BUSY) {
                if (mapModel.getDriverStatusMarkerData() != null) {
                    mapModel.getDriverStatusMarkerData().setState(MainMarkerData.State.INFO);
                    mapModel.getDriverStatusMarkerData().setMainText(String.valueOf(etaMinutes));
                    mapModel.getDriverStatusMarkerData().setFirstText(minuteShortText);
                }
            }
        } else {
            if (currentOrder.getStatus() == OrderStatus.ASAP_A_THIS ||
                    currentOrder.getStatus() == OrderStatus.ASAP_A_BUSY) {
                if (mapModel.getDriverStatusMarkerData() != null) {
                    mapModel.getDriverStatusMarkerData().setState(MainMarkerData.State.INFO);
                    mapModel.getDriverStatusMarkerData().setMainText(">15");
                    mapModel.getDriverStatusMarkerData().setFirstText(minuteShortText);
                }
            }
        }
    }

    /**
     * ROUTE is returned only on TARIFFS with known bounds and a real drop-off, when contains on the
     * bounds is false for the pick-up or the drop-off point. Everything else is MY_LOCATION.
     */
    private MapMarkerMode resolveCameraMode() {
        if (mapModel.getNewMainScreenState() != MainScreenState.TARIFFS) {
            return MapMarkerMode.MY_LOCATION;
        } else {
            if (mapModel.getBounds() == null) {
                return MapMarkerMode.MY_LOCATION;
            }

            if (mapModel.getDropOffLocation() == null || mapModel.getDropOffLocation().isTellToDriver()) {
                return MapMarkerMode.MY_LOCATION;
            }

            final LatLng pickUpLatLng = mapModel.getPickUpLocation() != null ? mapModel.getPickUpLocation().getLatLng() : null;
            final LatLng dropOffLatLng = mapModel.getDropOffLocation() != null ? mapModel.getDropOffLocation().getLatLng() : null;

            if (pickUpLatLng != null && dropOffLatLng != null) {
                if (!mapModel.getBounds().contains(pickUpLatLng) || !mapModel.getBounds().contains(dropOffLatLng)) {
                    return MapMarkerMode.ROUTE;
                }
            }

            return MapMarkerMode.MY_LOCATION;
        }
    }

    @Override
    public void onPplMarkerClicked(PplMarkerData data) {
        mapMarkerController.onPplMarkerClicked(data);
    }

    @Override
    public void hideLoader() {
        Timber.d("Drop off address marker clicked");
        router.showMainScreen();
    }

    @Override
    public void showBanner(MainScreenState state) {
        mapModel.setOldMainScreenState(mapModel.getNewMainScreenState());
        mapModel.setNewMainScreenState(state);
        Timber.i("Screen state is changed: %s -> %s", mapModel.getOldMainScreenState(), mapModel.getNewMainScreenState());

        switch (state) {
            case INIT:
                mapModel.setPickUpModeState();
                break;
            case ORDER_ADDRESSES:
                mapModel.setPreliminaryRouteData(null);
                mapModel.setPickUpModeState();
                if (mapModel.getOldMainScreenState() == MainScreenState.ORDER_ADDRESSES ||
                        mapModel.getOldMainScreenState() == MainScreenState.TARIFFS) {
                    if (mapModel.getPickUpLocation() != null) {
                        mapModel.setCameraData(new MapCameraData(mapModel.getPickUpLocation().getLatLng()));
                    }
                }

                setCameraMode(MapMarkerMode.MY_LOCATION);
                break;
            case TARIFFS:
                moveCameraToPlaces();
                break;
            case TRIP_ON_WAY:
                mapModel.setHiddenMarkersState();
                setPplMarkers(null);
                mapModel.setMyLocationMarkerData(null);
                updateOrderMarkerInfo();

                lastRouteTime = 0;
                driverTracker.resetTracking();
                break;
            case PROCESSING_ORDER:
            case FINDING_DRIVER: {
                mapModel.resetVisibility();
                setPplMarkers(null);
                if (mapModel.getPickUpLocation() != null) {
                    mapModel.setCameraData(new MapCameraData(mapModel.getPickUpLocation().getLatLng()));
                }

                MapView2 view = this.view;
                if (view != null) {
                    view.setCarsVisible(false);
                }
                mapModel.setMyLocationMarkerData(null);
                break;
            }
            case DRIVER_FOUND:
            case DRIVER_WAIT: {
                mapModel.setDriverModeState();
                setPplMarkers(null);
                MapView2 view = this.view;
                if (view != null) {
                    view.setCarsVisible(true);
                }
                setCameraMode(MapMarkerMode.MY_LOCATION);
                break;
            }
            default:
                break;
        }

        if (currentOrder != null) {
            mapModel.setFollowMeButtonVisible(state.isDriverAssigned() && clientInfo != null && clientInfo.isNeedShowFollowMe());
        }
        pushMapModel();
    }

    private boolean isLocationStale() {
        // Stale means no fix, accuracy exactly 0, or accuracy above maxAccuracyMeters. Example
        // with 1000: 1000 m passes, 1001 m is stale.
        Location location = lastLocation;
        if (location == null) {
            return true;
        }
        boolean isDistanceNotAccurate = location.getAccuracy() == 0.0f;
        return location.getAccuracy() > maxAccuracyMeters || isDistanceNotAccurate;
    }

    private void setCameraMode(MapMarkerMode mode) {
        // The mode changes only while a view is attached; without one the previous mode stays in
        // effect.
        if (view != null) {
            cameraMode = mode;
            switch (cameraMode) {
                case MY_LOCATION:
                    view.setCarsCount(R.drawable.ic_gps);
                    break;
                case ROUTE:
                    view.setCarsCount(R.drawable.ic_show_route);
                    break;
                default:
                    break;
            }
        }
    }

    private boolean shouldRefreshRoute(OrderStatus status) {
        // Decides a periodic route refetch. A zero interval turns route display off and returns
        // false. A route never fetched always refreshes. While driverTracker is tracking, refresh
        // waits, except for ASAP_A_THIS with info markers; otherwise it refreshes after the
        // interval. Statuses neither assigned nor on the way clear the route. Example: interval
        // 30000 and last fetch 31000 ms ago gives true, 25000 ms ago false.
        if (OrderStatus.isDriverAssignedNow(status)) {
            long refreshInterval = clientInfoProvider.getDriverRouteRefreshInterval();
            if (refreshInterval == 0) {
                mapModel.setDriverRouteData(null);
                pushMapError();
                return false;
            }
            if (lastRouteTime == 0) {
                return true;
            }
            if (status == OrderStatus.ASAP_A_THIS && mapModel.hasInfoMarkers()) {
                return System.currentTimeMillis() - lastRouteTime >= refreshInterval;
            } else if (driverTracker.isTracking()) {
                return false;
            } else {
                return System.currentTimeMillis() - lastRouteTime >= refreshInterval;
            }
        } else if (OrderStatus.isOnTheWay(status)) {
            long refreshInterval = clientInfoProvider.getTripRouteRefreshInterval();
            if (refreshInterval == 0) {
                mapModel.setDriverRouteData(null);
                pushMapError();
                return false;
            }
            if (lastRouteTime == 0) {
                return true;
            }
            if (driverTracker.isTracking()) {
                return false;
            } else {
                return System.currentTimeMillis() - lastRouteTime >= refreshInterval;
            }
        }
        mapModel.setDriverRouteData(null);
        pushMapError();
        return false;
    }
}
