package com.zennomex.presentation.main.mainfragment.presenter;

import com.zennomex.mvp.PresenterContract;
import com.zennomex.presentation.entity.SearchAddressResult;
import com.zennomex.presentation.main.MainScreenState;
import com.zennomex.presentation.main.commands.DeeplinkHandlingResult;
import com.zennomex.presentation.main.mainfragment.presenter.finddriver.view.FindingDriverView;
import com.zennomex.presentation.main.mainfragment.view.AppNotificationContainer;
import com.zennomex.presentation.main.mainfragment.view.MainFragmentView;
import com.zennomex.ui.view.MainBottomSheetBehavior;

import e.a.c0;

/**
 * Main screen presenter contract. Implementers must also serve bottom sheet touch events, app
 * notification callbacks and the FindingDriverView calls from the extended interfaces.
 */
public abstract interface MainPresenter
  extends PresenterContract<MainFragmentView>, MainBottomSheetBehavior.TouchEventHandler, AppNotificationContainer.Listener, FindingDriverView
{
  public abstract void attachView(MainFragmentView paramMainFragmentView);
  
  public abstract void clearOrder();
  
  public abstract void collapsePplPicker();
  
  public abstract void dismissOrderOptions();
  
  public abstract MainScreenState getScreenState();
  
  /**
   * The flag is a boxed Boolean, so null is a possible argument alongside true and false.
   */
  public abstract c0<DeeplinkHandlingResult> handleDeeplink(String paramString, Boolean paramBoolean);
  
  public abstract void hideMainScreen();
  
  public abstract void hideProgress();
  
  public abstract void hideTrackingPanel();
  
  public abstract void onAddressPicked(SearchAddressResult paramSearchAddressResult);
  
  public abstract void onBackPressed();
  
  public abstract void onResume();
  
  public abstract void onStart();
  
  public abstract void refreshMap();
  
  public abstract void release();
  
  public abstract void resetMainScreen();
  
  public abstract void resetState();
  
  public abstract void restoreOrder();
  
  public abstract void setBottomPadding(float paramFloat);
  
  public abstract void setInteractive(boolean paramBoolean);
  
  public abstract void setScreenState(MainScreenState paramMainScreenState);
  
  public abstract void showMainScreen();
  
  public abstract void showTariffs();
  
  public abstract void showTrackingPanel();
  
  public abstract void updateOrderUi();
}
