/*
 * Host activity of the main screen. It builds the main DI component, injects itself, places a
 * MainFragment in the content frame and sends back presses to it. It is the view for a
 * GlobalMainPresenter, attached in onStart, onNewIntent and onActivityResult and detached in
 * onStop. It turns launch-intent extras (deep link, orders flag, chat id, rate-app flag) into
 * presenter calls or activity starts, and routes activity results by request code. It also passes
 * location permission results to the presenter and analytics, and runs the Google Pay flow, whose
 * outcome reaches observeState subscribers through an event relay.
 */
package com.zennomex.presentation.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zennomex.di.ComponentProvider;
import com.zennomex.di2.MainComponent;
import com.zennomex.errorlogging.ErrorLogger;
import com.zennomex.di.rateapp.RateAppDialog;
import com.zennomex.logger.AppLogger;
import com.zennomex.presentation.common.bs.BottomSheetManager;
import com.zennomex.presentation.coupon.CouponsActivity;
import com.zennomex.presentation.driverchat.view.DriverChatActivity;
import com.zennomex.presentation.main.postpayment.PostPaymentFragment;
import com.zennomex.presentation.main.commands.GooglePayPaymentDataResponse;
import com.zennomex.presentation.main.mainfragment.view.MainFragment;
import com.zennomex.presentation.onboarding.OnboardingActivity;
import com.zennomex.presentation.onboarding.OnboardingArgs;
import com.zennomex.presentation.orders.OrdersScreenActivity;
import com.zennomex.presentation.payment.PaymentsScreenArgs;
import com.zennomex.presentation.payment.view.PaymentsActivity;
import com.zennomex.presentation.profile.ProfileActivity;
import com.zennomex.presentation.referral.ReferralActivity;
import com.zennomex.rx.ClientInfoConsumer;
import com.zennomex.rx.EventRelay;
import com.zennomex.ui.BaseActivity;
import com.zennomex.ui.dialog.WebViewDialogFragment;
import com.zennomex.util.ChromeTabLauncherKt;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.DialogUtils;
import com.zennomex.util.GooglePayRequests;
import com.zennomex.util.PermissionType;
import com.zennomex.util.PermissionsKt;
import com.zennomex.util.ResourceProvider;
import com.zennomex.util.ScreenType;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

import pro.taxi777.Taxi777.R;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

public class MainActivity extends BaseActivity implements MainFragment.BackPressable, MainView, MainStateSource, EasyPermissions.PermissionCallbacks {
   AppLogger analytics;
   BottomSheetManager bottomSheet;
   DeviceHelper appSettings;
   /**
    * Built in onCreate and handed to the presenter, then exposed to others through
    * getActivityComponent.
    */
   private MainComponent activityComponent;
   private DrawerLayout drawerLayout;
   /**
    * Created while the activity is constructed, so it posts to the main thread; it delays the
    * drawer closing and the tracking-info call.
    */
   private Handler handler = new Handler();
   private MainFragment mainFragment;
   private View layoutMain;
   ErrorLogger errorLogger;
   /**
    * Intent held back by startOrDeferIntent while the dialog is visible; startPendingIntent starts
    * it and then clears it.
    */
   private Intent pendingIntent;
   GooglePayRequests paymentsRepository;
   GlobalMainPresenter presenter;
   private PaymentsClient googlePayClient;
   ResourceProvider resources;
   /**
    * Carries Google Pay outcomes from onActivityResult to the Single returned by observeState.
    */
   private final ClientInfoConsumer<GooglePayPaymentDataResponse> resultRelay = EventRelay.create();

   /**
    * The link extra is removed after it is read, so handling the same intent again does not repeat
    * it, while the push flag stays. A non-null link resets the route first, and the presenter is
    * told about the link even when it is null.
    */
   private void handleDeeplink(Intent intent) {
      String deeplinkUri = intent.getStringExtra("extra_deeplink_uri");
      boolean fromPush = intent.getBooleanExtra("extra_from_push", false);
      intent.removeExtra("extra_deeplink_uri");
      if(deeplinkUri != null) {
         this.presenter.onRouteReset();
      }

      this.presenter.onDeeplinkReceived(deeplinkUri, fromPush);
   }

   /**
    * Turns the Google Pay result into one response on the relay. A result of -1 (RESULT_OK) with a
    * token is a success, and -1 without a token gives the incorrect-response message. A result of
    * 0 (RESULT_CANCELED) is a failure with no message. A result of 1 is a failure that carries the
    * status message, which is also logged. Any other code emits nothing.
    */
   private void handleGooglePayResult(int resultCode, Intent data) {
      String statusMessage = null;
      String token = null;
      GooglePayPaymentDataResponse response;

      if(resultCode != -1) {
         if(resultCode != 0) {
            if(resultCode == 1) {
               Status status = AutoResolveHelper.getStatusFromIntent(data);
               if(status != null) {
                  statusMessage = status.getStatusMessage();
               } else {
                  statusMessage = null;
               }

               ErrorLogger logger = this.errorLogger;
               StringBuilder message = new StringBuilder();
               message.append("Google pay transaction failed with status: ");
               message.append(statusMessage);
               logger.logMessage(message.toString());
               response = new GooglePayPaymentDataResponse(false, null, statusMessage);
               this.resultRelay.accept(response);
            }
         } else {
            response = new GooglePayPaymentDataResponse(false, null, null);
            this.resultRelay.accept(response);
         }
      } else {
         // Without data no token can be extracted, so a missing intent ends in the
         // incorrect-response branch.
         if(data != null) {
            token = this.paymentsRepository.extractToken(PaymentData.getFromIntent(data));
         }

         if(token != null) {
            response = new GooglePayPaymentDataResponse(true, token, null);
            this.resultRelay.accept(response);
         } else {
            response = new GooglePayPaymentDataResponse(false, null, this.resources.getString(R.string.google_pay_service_incorrect_response));
            this.resultRelay.accept(response);
         }
      }

   }

   /**
    * Used both for the launch intent and for each new intent; the deep link is handled before the
    * orders flag.
    */
   private void handleIntent(Intent intent) {
      this.handleDeeplink(intent);
      this.handleOpenOrdersExtra(intent);
   }

   private void handleOpenOrdersExtra(Intent intent) {
      boolean needOpenOrders = intent.getBooleanExtra("extra_need_open_orders_screen", false);
      // The flag is removed before acting, so calling handleIntent again on the same intent does
      // not open orders a second time.
      intent.removeExtra("extra_need_open_orders_screen");
      if(needOpenOrders) {
         this.presenter.onActiveOrdersChecked();
      }

   }

   public static Intent createIntent(Context context) {
      return new Intent(context, MainActivity.class);
   }

   /**
    * Sets the flag that handleOpenOrdersExtra reads before calling onActiveOrdersChecked on the
    * presenter.
    */
   public static Intent createOrdersIntent(Context context) {
      Intent intent = new Intent(context, MainActivity.class);
      intent.putExtra("extra_need_open_orders_screen", true);
      return intent;
   }

   /**
    * Reads the chat id from the current intent. When it is present the driver chat opens, and the
    * true result makes onCreate skip the rate-app dialog.
    */
   private boolean openChatIfNeeded() {
      String chatId = this.getIntent().getStringExtra("extra_chat_id");
      boolean opened;
      if(chatId != null) {
         this.startActivity(DriverChatActivity.newIntent(this, chatId));
         opened = true;
      } else {
         opened = false;
      }

      return opened;
   }

   // Defers the start while the dialog is visible
   public void startOrDeferIntent(Intent intent) {
      if(this.dialog != null && this.dialog.isVisible()) {
         // Only the latest deferred intent is kept; an earlier one is replaced.
         this.pendingIntent = intent;
      } else {
         this.startActivity(intent);
      }

   }

   public MainComponent getActivityComponent() {
      return this.activityComponent;
   }

   @Override
   public void hideDrawer() {
      // The drawer closes 100 ms later on the main thread, and only if the layout has been found
      // by then.
      this.handler.postDelayed(new Runnable() {
         public void run() {
            if(MainActivity.this.drawerLayout != null) {
               MainActivity.this.drawerLayout.closeDrawer(8388611);
            }

         }
      }, 100L);
   }

   @Override
   public void showDrawer() {
      // Unlike hideDrawer, this opens the drawer at once and relies on onCreate having found the
      // layout.
      this.drawerLayout.openDrawer(8388611);
   }

   @Override
   public void openCoupons() {
      this.startActivity(CouponsActivity.createIntent(this));
   }

   /**
    * All back presses go through the fragment; navigateBack is the route to the default
    * handling.
    */
   @Override
   public void onBackPressed() {
      this.mainFragment.handleBack();
   }

   @Override
   public void onConfirm() {
      this.presenter.onDriverSearchCancelled();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // The component is built and injected before super.onCreate, so the presenter and other
      // injected fields are set before the base class runs.
      MainComponent component = ComponentProvider.INSTANCE.getAppComponent().getSupportComponent();
      this.activityComponent = component;
      component.injectMain(this);
      this.presenter.setMainScreenComponent(this.activityComponent);
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_drawer);
      this.layoutMain = this.findViewById(R.id.layout_main);
      // The payments client is created from the wallet options of the injected payments
      // repository, so it needs injection to have run.
      this.googlePayClient = Wallet.getPaymentsClient(this, this.paymentsRepository.walletOptions());
      FragmentTransaction transaction;
      // A fresh start adds the MainFragment with its class name as the tag. On a restore the
      // fragment manager has recreated it, so it is looked up by that tag instead of adding a
      // second one.
      if(savedInstanceState == null) {
         this.mainFragment = new MainFragment();
         transaction = this.getSupportFragmentManager().beginTransaction();
         transaction.replace(R.id.content_frame, this.mainFragment, MainFragment.class.getName());
         transaction.commit();
      } else {
         this.mainFragment = (MainFragment)this.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
      }

      this.drawerLayout = (DrawerLayout)this.findViewById(R.id.drawer_layout);
      this.getWindow().setBackgroundDrawable(null);
      // On a restore the orders flag is dropped, so a recreated activity does not open orders
      // again. On a fresh start the chat takes precedence: the rate-app dialog shows only when no
      // chat opened and its flag is set.
      if(savedInstanceState != null) {
         this.getIntent().removeExtra("extra_need_open_orders_screen");
      } else if(!this.openChatIfNeeded() && this.getIntent().getBooleanExtra("extra_open_rate_app_dialog", false)) {
         RateAppDialog rateAppDialog = new RateAppDialog();
         rateAppDialog.show(this.getSupportFragmentManager(), "rate_app_dialog");
      }

   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // Later getIntent() calls see the new intent instead of the first one; its link and orders
      // extra are handled now, with the presenter attached as in onActivityResult.
      this.setIntent(intent);
      this.presenter.attach(this, this.savedPresenterState);
      this.handleIntent(intent);
   }

   @Override
   protected void onPause() {
      // Cleared before saving, so entries from an earlier pause are not kept.
      this.presenterState.clear();
      this.presenter.saveState(this.presenterState);
      super.onPause();
   }

   @Override
   public void onPermissionsDenied(int requestCode, List<String> permissions) {
      // Only request codes in the screen or geo lists are handled, and other codes are ignored. A
      // code that maps to a screen also logs a denied analytics event.
      if(DialogUtils.containsRequestCode(PermissionsKt.screenRequestCodes, requestCode) || DialogUtils.containsRequestCode(PermissionsKt.geoRequestCodes, requestCode)) {
         ScreenType screen = PermissionsKt.screenByCode(requestCode);
         if(screen != null) {
            this.analytics.logPaymentStateChanged(screen, PermissionType.GEO_PERMISSION, false);
         }

         this.presenter.onLocationAccessDenied(requestCode);
         // For request codes 6, 7 and 4, when a permission was denied permanently the system
         // prompt can no longer appear, so a snackbar offers the app settings instead.
         if((requestCode == 6 || requestCode == 7 || requestCode == 4) && EasyPermissions.somePermissionPermanentlyDenied(this, permissions)) {
            Snackbar snackbar = Snackbar.make(this.layoutMain, R.string.location_permission_required, 0);
            snackbar.setAction(R.string.settings, view -> this.appSettings.openAppSettings());
            snackbar.setActionTextColor(this.resources.getColor(R.color.color_snackbar_action));
            snackbar.show();
         }
      }

   }

   @Override
   public void onPermissionsGranted(int requestCode, List<String> permissions) {
      // Uses the same filter as the denied path, then tells the presenter which request was
      // granted.
      if(DialogUtils.containsRequestCode(PermissionsKt.screenRequestCodes, requestCode) || DialogUtils.containsRequestCode(PermissionsKt.geoRequestCodes, requestCode)) {
         ScreenType screen = PermissionsKt.screenByCode(requestCode);
         if(screen != null) {
            this.analytics.logPaymentStateChanged(screen, PermissionType.GEO_PERMISSION, true);
         }

         this.presenter.onLocationAccessAllowed(requestCode);
      }

   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      Timber.d("Permissions result: requestCode=%d, permissions=%s, grantResults=%s", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults));
      // EasyPermissions splits the results and calls onPermissionsGranted and onPermissionsDenied
      // on this activity with the matching permission lists.
      EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
   }

   @Override
   protected void onStart() {
      super.onStart();
      this.presenter.attach(this, this.savedPresenterState);
   }

   @Override
   public void onStop() {
      super.onStop();
      this.presenter.detach(this);
   }

   @Override
   public void openOnboarding(OnboardingArgs args, Integer requestCode) {
      Intent intent = OnboardingActivity.createIntent(this, args);
      if(requestCode != null) {
         this.startActivityForResult(intent, requestCode.intValue());
      } else {
         this.startActivity(intent);
      }

   }

   // Starts the Google Pay flow; the result comes back through onActivityResult
   @Override
   public Single<GooglePayPaymentDataResponse> observeState() {
      // The action runs on subscription, so each subscriber starts a new payment request under
      // request code 9. The Single then takes the first response from the relay, which
      // handleGooglePayResult supplies. A JSONException while building the request is only logged.
      return Completable.fromAction(() -> {
         try {
            AutoResolveHelper.resolveTask(this.googlePayClient.loadPaymentData(this.paymentsRepository.paymentDataRequest()), this, 9);
         } catch (JSONException exception) {
            Timber.e(exception);
         }
      }).andThen(this.resultRelay.observe()).firstOrError();
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      Timber.d("Activity result is handled. Request code: %d. Result code: %d", requestCode, resultCode);
      // The presenter is attached before routing, because several branches below call it.
      this.presenter.attach(this, this.savedPresenterState);
      // Codes 6 and 19 go to the main fragment, and 12 shows tracking info after a successful
      // return. Code 22 goes to the post-payment sheet when it is found, 24 opens a custom tab on
      // success, and 9 is the Google Pay result. Code 10 opens payments whatever the result code,
      // 15 to 17 report location settings, and any other code goes to the default handling.
      if(requestCode != 6) {
         if(requestCode != 12) {
            if(requestCode != 19) {
               if(requestCode != 22) {
                  if(requestCode == 24) {
                     // Only a successful result (-1) opens the tab and logs the help event.
                     if(resultCode == -1) {
                        String title = this.resources.getString(R.string.combo_web_view_title);
                        ChromeTabLauncherKt.openCustomTab(this, "https://combo.pelraro.ru/?utm_source=city&utm_medium=product&utm_campaign=2", title, false);
                        this.analytics.logHelpOpened();
                     }
                     return;
                  }

                  if(requestCode == 9) {
                     this.handleGooglePayResult(resultCode, data);
                     return;
                  }

                  if(requestCode == 10) {
                     Intent paymentsIntent = new Intent(this, PaymentsActivity.class);
                     paymentsIntent.putExtra("extra_payments_args", new PaymentsScreenArgs(true));
                     this.startActivity(paymentsIntent);
                     return;
                  }

                  switch(requestCode) {
                  case 15:
                  case 16:
                  case 17:
                     // For codes 15 to 17, a successful result with data reports the new location
                     // settings states, and a successful result without data does nothing. A
                     // cancelled result (0) reports the request as failed.
                     if(resultCode == -1) {
                        if(data != null) {
                           this.presenter.onLocationSettingsResolved(requestCode, LocationSettingsStates.fromIntent(data));
                        }
                        break;
                     } else if(resultCode == 0) {
                        this.presenter.onLocationRequestFailed(requestCode);
                     }
                     break;
                  default:
                     super.onActivityResult(requestCode, resultCode, data);
                  }
               } else {
                  // When no post-payment sheet is found, code 22 falls back to the default
                  // handling.
                  PostPaymentFragment postPaymentFragment = this.bottomSheet.findPostPaymentDialog();
                  if(postPaymentFragment != null) {
                     postPaymentFragment.onActivityResult(requestCode, resultCode, data);
                  } else {
                     super.onActivityResult(requestCode, resultCode, data);
                  }
               }
            } else {
               this.mainFragment.onActivityResult(requestCode, resultCode, data);
            }
         } else if(resultCode == -1) {
            // The tracking info is shown 100 ms later through the handler, while the applied-promo
            // event is logged at once.
            this.handler.postDelayed(() -> this.presenter.showTrackingOrderInfo(), 100L);
            this.analytics.logPromoApplied("onboarding", true);
         }
      } else {
         this.mainFragment.onActivityResult(requestCode, resultCode, data);
      }

   }

   @Override
   public void onBonusCodeApplied(String code) {
      this.startActivity(CouponsActivity.createPromoCodeIntent(this, code));
   }

   @Override
   public void onDismissed() {
      // Clearing the reference lets startOrDeferIntent start intents directly again.
      this.dialog = null;
   }

   @Override
   public void showOrderScreen() {
      Intent intent = new Intent(this, OrdersScreenActivity.class);
      this.startActivity(intent);
   }

   @Override
   public void handleLaunchIntent() {
      // Handles the intent the activity holds now, which after onNewIntent is the newest one.
      this.handleIntent(this.getIntent());
   }

   @Override
   public void startPendingIntent() {
      // The pending intent is cleared after it starts, so it launches at most once.
      if(this.pendingIntent != null) {
         this.startActivity(this.pendingIntent);
         this.pendingIntent = null;
      }

   }

   @Override
   public void showWebDialog(String url) {
      // The old dialog's listener is removed before it is dismissed, so its dismissal cannot reach
      // onDismissed and clear the new dialog assigned just after.
      if(this.dialog != null) {
         this.dialog.setListener(null);
      }

      DialogUtils.dismissDialog(this.dialog);
      this.dialog = WebViewDialogFragment.newInstance(url);
      this.dialog.setListener(this);
      this.dialog.show(this.getSupportFragmentManager(), WebViewDialogFragment.class.getName());
   }

   @Override
   public void openProfile() {
      this.startActivity(ProfileActivity.createIntent(this));
   }

   @Override
   public void openBonuses() {
      this.startActivity(CouponsActivity.createBonusIntent(this));
   }

   @Override
   public void dismissWebDialog() {
      DialogUtils.dismissDialog(this.dialog);
   }

   @Override
   public void showResolutionRequired(Status status, int requestCode) {
      Timber.d("Show enable location dialog");
      // The resolution is started only while DialogUtils.isActive reports the activity as active,
      // and otherwise the request is dropped. Its result comes back through onActivityResult under
      // the given code.
      if(DialogUtils.isActive(this)) {
         try {
            this.startIntentSenderForResult(status.getResolution().getIntentSender(), requestCode, null, 0, 0, 0);
         } catch (IntentSender.SendIntentException exception) {
            Timber.e(exception);
         }

      }
   }

   @Override
   public void requestLocationPermission(int requestCode) {
      // A request code that maps to a screen is logged to analytics before fine location is
      // requested; the answer arrives in onRequestPermissionsResult.
      ScreenType screen = PermissionsKt.screenByCode(requestCode);
      if(screen != null) {
         this.analytics.logOrderStateChanged(screen, PermissionType.GEO_PERMISSION);
      }

      PermissionsKt.requestActivityPermissions(this, requestCode, "android.permission.ACCESS_FINE_LOCATION");
   }

   @Override
   public void openReferral(boolean enabled) {
      this.startActivity(ReferralActivity.newIntent(this, "deeplink", enabled));
   }

   @Override
   public void navigateBack() {
      // Runs the base back handling, which this class's onBackPressed never calls directly.
      super.onBackPressed();
   }
}
