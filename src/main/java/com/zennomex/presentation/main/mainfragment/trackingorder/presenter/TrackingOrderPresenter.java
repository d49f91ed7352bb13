/*
 * Declares the contract of the presenter for the order-tracking part of the main screen. It
 * inherits the presenter contract for TrackingOrderView and ActionCallbacks. It adds click
 * handlers for the driver, route, chat, payment and entrance actions, show, hide and reset calls
 * for the tracking panel, and callbacks for location permission and location settings.
 */
package com.zennomex.presentation.main.mainfragment.trackingorder.presenter;

import com.zennomex.mvp.PresenterContract;
import com.zennomex.presentation.entity.EditEntranceData;
import com.zennomex.presentation.main.MainScreenState;
import com.zennomex.presentation.main.mainfragment.trackingorder.view.TrackingOrderView;
import com.zennomex.navigation.ActionCallbacks;
import com.google.android.gms.location.LocationSettingsStates;

public abstract interface TrackingOrderPresenter
  extends PresenterContract<TrackingOrderView>, ActionCallbacks
{
  public abstract void onCancelOrderClick();
  
  public abstract void dismissTrackingOrder();
  
  public abstract float getTrackingZoom();
  
  public abstract void onCopyDriverPhoneClick();
  
  public abstract void showTrackingOrder();
  
  public abstract void hideTrackingPanel();
  
  public abstract void onCallDriverClick();
  
  /**
   * Pairs an int with a Google Play services LocationSettingsStates, which reports which location
   * providers are present and usable.
   */
  public abstract void onLocationSettingsResolved(int paramInt, LocationSettingsStates paramLocationSettingsStates);
  
  public abstract void onCameOutClick();
  
  public abstract void onEntranceChanged(EditEntranceData paramEditEntranceData);
  
  public abstract void onLocationRequestFailed();
  
  public abstract void onRouteClick();
  
  public abstract void resetTrackingOrder();
  
  public abstract void resetTrackingOrderState();
  
  public abstract void onLocationAccessGranted();
  
  public abstract void setTrackingPanelExpanded(boolean paramBoolean);
  
  public abstract void onGeoStreamingClick(boolean paramBoolean);
  
  public abstract void setTrackingVisible(boolean paramBoolean);
  
  public abstract void onTrackingDetailsClick();
  
  public abstract void showLocationAccessError();
  
  public abstract void showTrackingPanel();
  
  public abstract void resetTrackingPanel();
  
  /**
   * Takes the MainScreenState type that MainPresenter exposes through getScreenState and
   * setScreenState.
   */
  public abstract void onScreenChanged(MainScreenState paramMainScreenState);
  
  public abstract void onPaymentClick();
  
  public abstract void onReferralClick();
  
  public abstract void onChatClick();
  
  public abstract void onEditEntranceClick();
  
  public abstract void setLastFindingDriverProgressBarValue(float paramFloat);
}
