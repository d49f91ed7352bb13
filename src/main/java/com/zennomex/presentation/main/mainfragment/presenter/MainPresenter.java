/*
 * Declares the contract a main-screen presenter must meet. Besides its own methods it inherits the
 * presenter contract for MainFragmentView, the bottom sheet's touch event handler, the
 * notification container's listener and FindingDriverView, so one implementing object serves all
 * four roles. Its own methods cover view lifecycle hooks, reading and writing the screen state,
 * deeplink handling, and callbacks for user actions and dialog results.
 */
package com.zennomex.presentation.main.mainfragment.presenter;

import com.zennomex.mvp.PresenterContract;
import com.zennomex.presentation.entity.SearchAddressResult;
import com.zennomex.presentation.main.MainScreenState;
import com.zennomex.presentation.main.commands.DeeplinkHandlingResult;
import com.zennomex.presentation.main.mainfragment.presenter.finddriver.view.FindingDriverView;
import com.zennomex.presentation.main.mainfragment.view.AppNotificationContainer;
import com.zennomex.presentation.main.mainfragment.view.MainFragmentView;
import com.zennomex.ui.view.MainBottomSheetBehavior;

import io.reactivex.Single;

public abstract interface MainPresenter
  extends PresenterContract<MainFragmentView>, MainBottomSheetBehavior.TouchEventHandler, AppNotificationContainer.Listener, FindingDriverView
{
  /**
   * Takes the view that stopped, unlike onFragmentStarted, which takes no argument.
   */
  public abstract void onViewStopped(MainFragmentView paramMainFragmentView);
  
  public abstract void onCancelOrderDismissed();
  
  public abstract void onCancelOrderConfirmed();
  
  public abstract void onDriverNotFoundConfirmed();
  
  public abstract MainScreenState getScreenState();
  
  /**
   * The result comes back as a Single, so it signals one DeeplinkHandlingResult or an error; the
   * flag is a boxed Boolean, so null type-checks as an argument.
   */
  public abstract Single<DeeplinkHandlingResult> handleDeeplink(String paramString, Boolean paramBoolean);
  
  public abstract void hideMainScreen();
  
  public abstract void onDriverNotFoundCancelled();
  
  public abstract void onNetworkInfoPanelClicked();
  
  public abstract void onAddressSelected(SearchAddressResult paramSearchAddressResult);
  
  public abstract void onBack();
  
  public abstract void onFragmentStarted();
  
  public abstract void onReferralClicked();
  
  public abstract void onScheduledOrderClicked();
  
  public abstract void onOrdersClicked();
  
  public abstract void resetMainScreen();
  
  public abstract void onMenuClicked();
  
  public abstract void onComboClicked();
  
  public abstract void setBottomPadding(float paramFloat);
  
  public abstract void setInteractive(boolean paramBoolean);
  
  public abstract void setScreenState(MainScreenState paramMainScreenState);
  
  public abstract void showMainScreen();
  
  public abstract void onOrderFinishedResult();
  
  public abstract void onOrderCanceledResult();
  
  public abstract void onMainScreenUpdated();
}
