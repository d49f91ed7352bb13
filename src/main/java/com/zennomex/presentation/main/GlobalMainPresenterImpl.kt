/*
 * Coordinates the main screen by sending view events and location results to the map, main,
 * address, tariff and tracking sub-presenters, and by switching the bottom-sheet panels for each
 * MainScreenState. Sub-presenters are read from mainScreenComponent through getters on every
 * access, so setMainScreenComponent must run before any delegating call, or the lateinit read
 * throws. attach does one-time launch work guarded by isFirstStart and reopens a web dialog whose
 * URL is kept in appPrefs. Deeplinks arrive through onDeeplinkReceived, either given directly or
 * taken from a deferred link in appPrefs. Each one is passed to mainPresenter and also matched
 * against link kinds to open view screens.
 */
package com.zennomex.presentation.main

import android.Manifest
import android.os.Bundle
import com.zennomex.preferences.AppPrefs
import com.zennomex.preferences.ClientPrefs
import com.zennomex.di.presenter.AppNotificationFactory
import com.zennomex.di.presenter.AuthDataHolder
import com.zennomex.domain.entity.DriverInfoEntity
import com.zennomex.domain.order.OrderService
import com.zennomex.entity.CmFullClientInfo
import com.zennomex.entity.Route
import com.zennomex.di2.MainComponent
import com.zennomex.logger.AppLogger
import com.zennomex.mvp.BasePresenter
import com.zennomex.notifications2.AppNotificationInteractor
import com.zennomex.presentation.common.bs.BottomSheetManager
import com.zennomex.presentation.main.mainfragment.orderaddresses.presenter.OrderAddressesPresenter
import com.zennomex.presentation.main.mainfragment.ordertariffs.presenter.OrderTariffsPresenter
import com.zennomex.presentation.main.mainfragment.presenter.MainPresenter
import com.zennomex.presentation.main.mainfragment.trackingorder.presenter.TrackingOrderPresenter
import com.zennomex.presentation.main.map.presenter.MapPresenter
import com.zennomex.presentation.onboarding.OnboardingArgs
import com.zennomex.presentation.onboarding.OnboardingManager
import com.zennomex.util.DeeplinkParser
import com.zennomex.util.DeviceHelper
import com.zennomex.util.DialogUtils
import com.zennomex.util.geoRequestCodes
import com.zennomex.util.screenRequestCodes
import com.evernote.android.state.State
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationSettingsStates
import timber.log.Timber

class GlobalMainPresenterImpl(
    private val bottomSheetController: BottomSheetManager,
    private val orderInteractor: OrderService,
    private val appNotificationInteractor: AppNotificationInteractor,
    private val appNotificationBuilder: AppNotificationFactory,
    private val socialAuthDataHolder: AuthDataHolder,
    private val onboardingManager: OnboardingManager,
    private val appPrefs: AppPrefs,
    private val clientPrefs: ClientPrefs,
    private val analytics: AppLogger,
    private val appUtils: DeviceHelper,
    private val deeplinkUtils: DeeplinkParser
) : BasePresenter<MainView>(), GlobalMainPresenter {

    @State
    var isFirstStart = true

    /**
     * Set only by setMainScreenComponent, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainScreenComponent: MainComponent
    /**
     * These getters hold no cache, so each access asks the component again and uses whatever it
     * returns at that moment.
     */
    private val mapPresenter: MapPresenter get() = mainScreenComponent.getMapPresenter()
    private val mainPresenter: MainPresenter get() = mainScreenComponent.getMainFragmentPresenter()
    private val orderAddressesPresenter: OrderAddressesPresenter get() = mainScreenComponent.getOrderAddressesPresenter()
    private val orderTariffsPresenter: OrderTariffsPresenter get() = mainScreenComponent.getOrderTariffsPresenter()
    private val trackingOrderPresenter: TrackingOrderPresenter get() = mainScreenComponent.getTrackingOrderPresenter()

    /**
     * Saves a notification only when authData is non-null, then clears authData in either case, so
     * a second call saves nothing.
     */
    private fun showSocialAuthSuccessNotification() {
        Timber.d("Show social auth success notification: ${socialAuthDataHolder.authData}")
        socialAuthDataHolder.authData?.let { data ->
            val notification = appNotificationBuilder.createSocialAuthNotification(data)
            appNotificationInteractor.save(notification)
        }
        socialAuthDataHolder.authData = null
    }

    override fun setMainScreenComponent(mainScreenComponent: MainComponent) {
        this.mainScreenComponent = mainScreenComponent
    }

    /**
     * For an unauthorized client this returns before touching authData, leaving it for a later
     * call; otherwise it saves the auth notification, then asks the onboarding manager to show
     * pending items with this presenter passed in.
     */
    override fun onLocationAccessFlowFinished() {
        Timber.d("Location access flow finished")
        if (!clientPrefs.isAuthorized) {
            return
        }

        showSocialAuthSuccessNotification()
        onboardingManager.showPending(this)
    }

    override fun onLocationResolutionResult(status: Status, requestCode: Int) {
        view?.showResolutionRequired(status, requestCode)
    }

    override fun setRoute(route: Route?) {
        mapPresenter.showRoute(route)
    }

    override fun resetOrderAddresses() {
        orderAddressesPresenter.refreshOnResume()
    }

    override fun setTrackingVisible(visible: Boolean) {
        trackingOrderPresenter.setTrackingVisible(visible)
    }

    /**
     * Only runs with an attached view: clearing the stored URL first keeps attach from reopening
     * the web dialog, and with no view the URL stays stored.
     */
    override fun onDriverSearchCancelled() {
        view?.let { view ->
            appPrefs.webViewNotificationUrl = null
            view.dismissWebDialog()
            view.startPendingIntent()
        }
    }

    override fun onOnboardingRequested(args: OnboardingArgs, markerText: Int?): Boolean {
        view?.let { view ->
            view.openOnboarding(args, markerText)
            return true
        }

        return false
    }

    override fun onViewShown() {
        view?.showDrawer()
    }

    override fun hideMainScreen() {
        mainPresenter.hideMainScreen()
    }

    override fun showMainScreen() {
        mainPresenter.showMainScreen()
    }

    override fun hideOrderTariffs() {
        orderTariffsPresenter.onBackPressed()
    }

    /**
     * The first-attach branch runs once while isFirstStart holds and asks the view to handle its
     * launch intent. The web dialog check runs on every attach, and a null, empty or
     * whitespace-only URL shows nothing.
     */
    override fun attach(view: MainView, savedInstanceState: Bundle?) {
        super.attach(view, savedInstanceState)
        if (isFirstStart) {
            isFirstStart = false

            analytics.logRideCancelled()
            view.handleLaunchIntent()
        }

        val webViewUrl = appPrefs.webViewNotificationUrl
        if (!webViewUrl.isNullOrBlank()) {
            view.showWebDialog(webViewUrl)
        }
    }

    override fun getTrackingZoom(): Float {
        return trackingOrderPresenter.getTrackingZoom()
    }

    override fun onBottomSheetHeightChanged(height: Int) {
        view?.requestLocationPermission(height)
    }

    override fun dismissTrackingOrder() {
        trackingOrderPresenter.dismissTrackingOrder()
    }

    override fun showTrackingOrderInfo() {
        trackingOrderPresenter.setTrackingPanelExpanded(true)
    }

    override fun showPplPicker() {
        bottomSheetController.showPplPicker()
    }

    override fun getScreenState(): MainScreenState {
        return mainPresenter.getScreenState()
    }

    /**
     * The screen request codes are checked first, so a code found in both lists takes only that
     * branch, and a code in neither list does nothing. Geo codes also report the error to the
     * tracking presenter.
     */
    override fun onLocationAccessDenied(requestCode: Int) {
        Timber.d("Location access denied. Request code: $requestCode")
        when {
            DialogUtils.isRequestCodeIn(screenRequestCodes, requestCode) -> {
                mapPresenter.showErrorDialog()
            }
            DialogUtils.isRequestCodeIn(geoRequestCodes, requestCode) -> {
                mapPresenter.showErrorDialog()
                trackingOrderPresenter.showLocationAccessError()
            }
        }
    }

    override fun isLocationPermissionNeeded(fullInfo: CmFullClientInfo?): Boolean {
        return fullInfo != null
                && appUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                && fullInfo.isGeoStreamingEnabled
                && appUtils.isLocationEnabled()
    }

    /**
     * Opens the deferred link only when the flag is set and a link is stored. The flag is cleared
     * afterwards in every case, including when no link was found.
     */
    fun processPendingDeeplink(sessionStart: Boolean) {
        if (appPrefs.isNeedHandleDeferredDeeplink) {
            appPrefs.deferredDeeplink
                    ?.also { deeplink ->
                        openDeeplink(deeplink, sessionStart)
                    }
        }

        appPrefs.isNeedHandleDeferredDeeplink = false
    }

    /**
     * The people picker is collapsed for every state except ORDER_ADDRESSES, and this happens
     * before the no-change check. For example, setting TARIFFS while already in TARIFFS with
     * forceUpdate false only collapses the picker and returns.
     */
    override fun setScreenState(screenState: MainScreenState, forceUpdate: Boolean) {
        if (screenState != MainScreenState.ORDER_ADDRESSES) {
            hideBottomSheet()
        }

        if (screenState == getScreenState() && !forceUpdate) {
            return
        }

        // From here on every step runs again whenever forceUpdate is true, even if the state is
        // unchanged.
        orderAddressesPresenter.onScreenChanged(screenState)
        orderTariffsPresenter.onScreenChanged(screenState)
        trackingOrderPresenter.onScreenChanged(screenState)
        mainPresenter.screenState = screenState
        mapPresenter.showBanner(screenState)
        // Each panel branch collapses the other two panels before showing its own. INIT changes no
        // panel, and the else branch covers PROCESSING_ORDER, FINDING_DRIVER, DRIVER_FOUND,
        // DRIVER_WAIT and TRIP_ON_WAY, all of which show the tracking panel.
        when (screenState) {
            MainScreenState.INIT -> {}
            MainScreenState.ORDER_ADDRESSES -> {
                bottomSheetController.run {
                    collapseOrderTariffs()
                    collapseTrackingOrder()
                    showOrderAddresses()
                }

                orderTariffsPresenter.hideTariffsList()
            }
            MainScreenState.TARIFFS -> {
                bottomSheetController.run {
                    collapseOrderAddresses()
                    collapseTrackingOrder()
                    showOrderTariffs()
                }

                orderTariffsPresenter.onResume()
            }
            else -> {
                bottomSheetController.run {
                    collapseOrderAddresses()
                    collapseOrderTariffs()
                    showTrackingOrder()
                }
                trackingOrderPresenter.showTrackingOrder()
                orderTariffsPresenter.hideTariffsList()
            }
        }
    }

    /**
     * Clears the deferred flag first, so a link opened directly also cancels any deferred one.
     * Ride links return before any handling.
     */
    fun openDeeplink(deeplink: String, sessionStart: Boolean) {
        appPrefs.isNeedHandleDeferredDeeplink = false

        if (deeplinkUtils.isRideDeeplink(deeplink)) {
            return
        }

        // Map search is enabled when the subscription starts and disabled again on both success
        // and error. The disposable is registered through addDisposable.
        mainPresenter.handleDeeplink(deeplink, sessionStart)
                .doOnSubscribe { disposable ->
                    addDisposable(disposable)
                    mapPresenter.setSearchEnabled(true)
                }
                .subscribe({ (orderAllowed) ->
                    Timber.d("Deeplink handled")
                    mapPresenter.setSearchEnabled(false)
                    if (!orderAllowed) {
                        mapPresenter.hideOrderButton()
                    }
                }, { e ->
                    Timber.e(e)
                    mapPresenter.setSearchEnabled(false)
                })

        // Runs right after subscribing, without waiting for handleDeeplink to finish. Only the
        // first matching link kind acts, and every view call is skipped while no view is attached.
        when {
            deeplinkUtils.isReferralDeeplink(deeplink) -> {
                view?.openReferral(false)
            }
            deeplinkUtils.isReferralShareDeeplink(deeplink) -> {
                view?.openReferral(true)
            }
            deeplinkUtils.isBonusDeeplink(deeplink) -> {
                view?.openBonuses()
            }
            deeplinkUtils.isDiscountsDeeplink(deeplink) -> {
                view?.openCoupons()
            }
            deeplinkUtils.isLegalDeeplink(deeplink) -> {
                view?.openProfile()
            }
            else -> {
                // Links that match no known kind are checked for a promo code, and nothing happens
                // when none is found.
                deeplinkUtils.getPromoCode(deeplink)?.let { promoCode ->
                    view?.onBonusCodeApplied(promoCode)
                }
            }
        }
    }

    override fun onRouteReset() {
        view?.hideDrawer()
    }

    override fun onActiveOrdersChecked() {
        // Opens the orders screen only when the count is at least one.
        if (orderInteractor.getOrdersCount(true) > 0) {
            view?.showOrderScreen()
        }
    }

    override fun onLocationRequestFailed(requestCode: Int) {
        // Code 15 goes to the tracking presenter, 16 and 17 go to the map, and any other code is
        // ignored.
        when (requestCode) {
            15 -> {
                trackingOrderPresenter.onLocationRequestFailed()
            }
            16, 17 -> {
                mapPresenter.clearDrivers()
            }
        }
    }

    /**
     * Collapses only the people picker, and setScreenState relies on this for every state except
     * ORDER_ADDRESSES.
     */
    override fun hideBottomSheet() {
        bottomSheetController.collapsePplPicker()
    }

    override fun onLocationSettingsResolved(requestCode: Int, locationSettingsStates: LocationSettingsStates?) {
        // Uses the same code routing as onLocationRequestFailed: 15 goes to tracking, 16 and 17 go
        // to the map.
        when (requestCode) {
            15 -> {
                trackingOrderPresenter.onLocationSettingsResolved(requestCode, locationSettingsStates)
            }
            16, 17 -> {
                mapPresenter.onLocationSettingsResult(requestCode, locationSettingsStates)
            }
        }
    }

    override fun onDriverInfoReceived(driverInfo: DriverInfoEntity) {
        mapPresenter.showDriverCard(driverInfo)
    }

    override fun resetTrackingOrder() {
        trackingOrderPresenter.resetTrackingOrder()
    }

    override fun setBottomPadding(bottomPadding: Float) {
        mainPresenter.setBottomPadding(bottomPadding)
    }

    override fun hideOrderTariffsPanel() {
        orderTariffsPresenter.showError()
    }

    override fun updateOrderTariffs(activeOrdersAvailable: Boolean, callAvailable: Boolean) {
        orderTariffsPresenter.updateButtonState(activeOrdersAvailable, callAvailable)
    }

    override fun shouldShowLocationPrompt(): Boolean {
        // True only when device location is off and the preference still allows the prompt.
        return !appUtils.isLocationEnabled() && appPrefs.isShowEnableLocationDialog
    }

    override fun onMainScreenUpdated() {
        mainPresenter.onMainScreenUpdated()
    }

    override fun hideTrackingPanel() {
        trackingOrderPresenter.hideTrackingPanel()
    }

    override fun showTrackingPanel() {
        trackingOrderPresenter.showTrackingPanel()
    }

    override fun setOrderTariffsExpanded(expanded: Boolean) {
        orderTariffsPresenter.setProgressVisible(expanded)
    }

    override fun getBottomSheetHeight(): Int {
        return mapPresenter.getMapZoom()
    }

    override fun resetMainScreen() {
        mainPresenter.resetMainScreen()
    }

    override fun resetTrackingPanel() {
        trackingOrderPresenter.resetTrackingPanel()
    }

    override fun onLocationAccessAllowed(requestCode: Int) {
        Timber.d("Location access allowed. Request code: $requestCode")
        // Mirrors onLocationAccessDenied: screen codes win over geo codes, and geo codes also
        // notify the tracking presenter.
        when {
            DialogUtils.isRequestCodeIn(screenRequestCodes, requestCode) -> {
                mapPresenter.showEtaLabel(requestCode)
            }
            DialogUtils.isRequestCodeIn(geoRequestCodes, requestCode) -> {
                mapPresenter.showEtaLabel(requestCode)
                trackingOrderPresenter.onLocationAccessGranted()
            }
        }
    }

    override fun isBottomSheetVisible(): Boolean {
        return bottomSheetController.isPplPickerShown()
    }

    override fun resetTrackingOrderState() {
        trackingOrderPresenter.resetTrackingOrderState()
    }

    override fun setMainScreenInteractive(interactive: Boolean) {
        mainPresenter.setInteractive(interactive)
    }

    /**
     * A non-null link is opened directly, which also clears the deferred flag; a null link falls
     * back to the stored deferred one. The log is written after handling.
     */
    override fun onDeeplinkReceived(deeplink: String?, sessionStart: Boolean) {
        if (deeplink != null) {
            openDeeplink(deeplink, sessionStart)
        } else {
            processPendingDeeplink(sessionStart)
        }

        Timber.d("Received deeplink: $deeplink")
    }
}
