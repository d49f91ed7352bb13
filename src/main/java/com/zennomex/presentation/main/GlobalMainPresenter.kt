/*
 * Declares what a presenter for MainView offers: wiring a MainComponent, handling location
 * permission and settings results, switching MainScreenState, driving the tracking, tariff and
 * bottom-sheet panels, and routing deeplinks. In GlobalMainPresenterImpl most calls are forwarded
 * to sub-presenters read from the component given to setMainScreenComponent, so that call must
 * come first.
 */
package com.zennomex.presentation.main

import com.zennomex.domain.entity.DriverInfoEntity
import com.zennomex.entity.CmFullClientInfo
import com.zennomex.entity.Route
import com.zennomex.di2.MainComponent
import com.zennomex.mvp.PresenterContract
import com.zennomex.presentation.onboarding.OnboardingArgs
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationSettingsStates

interface GlobalMainPresenter : PresenterContract<MainView> {

    /**
     * In GlobalMainPresenterImpl this fills a lateinit field, and every delegating method reads
     * its sub-presenters from it.
     */
    fun setMainScreenComponent(mainScreenComponent: MainComponent)

    fun onLocationAccessFlowFinished()

    fun onLocationResolutionResult(status: Status, requestCode: Int)

    fun setRoute(route: Route?)

    fun resetOrderAddresses()

    fun setTrackingVisible(visible: Boolean)

    fun onDriverSearchCancelled()

    /**
     * Returns true only when a view is attached and the onboarding was opened, and false
     * otherwise.
     */
    fun onOnboardingRequested(args: OnboardingArgs, markerText: Int?): Boolean

    fun onViewShown()

    fun hideMainScreen()

    fun showMainScreen()

    fun hideOrderTariffs()

    fun getTrackingZoom(): Float

    fun onBottomSheetHeightChanged(height: Int)

    fun dismissTrackingOrder()

    fun showTrackingOrderInfo()

    fun showPplPicker()

    fun getScreenState(): MainScreenState

    fun onLocationAccessDenied(requestCode: Int)

    fun isLocationPermissionNeeded(fullInfo: CmFullClientInfo?): Boolean

    /**
     * With forceUpdate false, setting the current state again only collapses the people picker.
     */
    fun setScreenState(screenState: MainScreenState, forceUpdate: Boolean)

    fun onRouteReset()

    fun onActiveOrdersChecked()

    fun onLocationRequestFailed(requestCode: Int)

    fun hideBottomSheet()

    fun onLocationSettingsResolved(requestCode: Int, locationSettingsStates: LocationSettingsStates?)

    fun onDriverInfoReceived(driverInfo: DriverInfoEntity)

    fun resetTrackingOrder()

    fun setBottomPadding(bottomPadding: Float)

    fun hideOrderTariffsPanel()

    fun updateOrderTariffs(activeOrdersAvailable: Boolean, callAvailable: Boolean)

    fun shouldShowLocationPrompt(): Boolean

    fun onMainScreenUpdated()

    fun hideTrackingPanel()

    fun showTrackingPanel()

    fun setOrderTariffsExpanded(expanded: Boolean)

    fun getBottomSheetHeight(): Int

    fun resetMainScreen()

    fun resetTrackingPanel()

    fun onLocationAccessAllowed(requestCode: Int)

    fun isBottomSheetVisible(): Boolean

    fun resetTrackingOrderState()

    fun setMainScreenInteractive(interactive: Boolean)

    /**
     * A null deeplink makes the implementation fall back to the deferred deeplink stored in
     * preferences.
     */
    fun onDeeplinkReceived(deeplink: String?, sessionStart: Boolean)
}
