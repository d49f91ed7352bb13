package com.zennomex.presentation.main.mainfragment.trackingorder.presenter;

import com.zennomex.mvp.PresenterContract;
import com.zennomex.presentation.entity.EditEntranceData;
import com.zennomex.presentation.main.MainScreenState;
import com.zennomex.presentation.main.mainfragment.trackingorder.view.TrackingOrderView;
import com.zennomex.navigation.ActionCallbacks;
import com.google.android.gms.location.LocationSettingsStates;

/**
 * Tracking order presenter contract; implementers also answer the ActionCallbacks calls from the
 * extended interface.
 */
public abstract interface TrackingOrderPresenter
  extends PresenterContract<TrackingOrderView>, ActionCallbacks
{
  public abstract void cancelOrderRequest();
  
  public abstract void dismissTracking();
  
  public abstract float getTrackingZoom();
  
  public abstract void hideDriverInfo();
  
  public abstract void hideTrackingOrder();
  
  public abstract void hideTrackingPanel();
  
  public abstract void onCloseClicked();
  
  /**
   * Passes on Google Play services LocationSettingsStates with an int argument; the implementation
   * decides how both are used.
   */
  public abstract void onLocationSettingsResolved(int paramInt, LocationSettingsStates paramLocationSettingsStates);
  
  public abstract void onOrderUpdated();
  
  public abstract void openEditEntrance(EditEntranceData paramEditEntranceData);
  
  public abstract void pauseTracking();
  
  public abstract void refreshOrder();
  
  public abstract void resetOrder();
  
  public abstract void resetTrackingState();
  
  public abstract void resumeTracking();
  
  public abstract void setDriverLayoutVisible(boolean paramBoolean);
  
  public abstract void setScrimEnabled(boolean paramBoolean);
  
  public abstract void setTrackingVisible(boolean paramBoolean);
  
  public abstract void showDriverInfo();
  
  public abstract void showOrderFinished();
  
  public abstract void showPendingDriver();
  
  public abstract void showPriceDrop();
  
  /**
   * Takes the shared MainScreenState type, the same one MainPresenter exposes through
   * getScreenState and setScreenState.
   */
  public abstract void showScreenState(MainScreenState paramMainScreenState);
  
  public abstract void startTracking();
  
  public abstract void stopOrderTracking();
  
  public abstract void stopTracking();
  
  public abstract void subscribeToDriver();
  
  public abstract void updateBottomPadding(float paramFloat);
}
