/*
 * Initializes the application process at launch. After a required-splits check, it injects
 * dependencies, records session and installation ids, and starts error reporting and logging. It
 * then sets up network time, foreground tracking, in-app notifications, an auth SDK and the
 * Zendesk support desk. The package-private fields are filled by injectApplication during
 * onCreate, and every later step reads them. Foreground and background switches start and cancel
 * periodic uploads on lifecycleHandler. The other public methods forward activity events and the
 * activity count to appStateTracker and save the session as closed on an io thread.
 */
package com.zennomex;

import androidx.multidex.MultiDexApplication;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.zennomex.util2.AppNotificationAnalytics;
import com.zennomex.util.AppNotifier;
import com.zennomex.util.DeviceHelper;
import com.zennomex.util.ForegroundListener;
import com.zennomex.rx.SafeConsumer;
import com.zennomex.domain.entity.appnotification.AppNotificationEntity;
import com.zennomex.entity.CmOrder;
import com.zennomex.entity.OrderStatus;
import com.zennomex.di.ComponentProvider;
import com.zennomex.errorreporting.Logger;
import com.zennomex.di.history.AuthRepository;
import com.zennomex.logger.AppLogger;
import com.zennomex.logger.tree.CallerTagDebugTree;
import com.zennomex.logger.tree.ErrorLoggerTree;
import com.zennomex.preferences.AppPrefs;
import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory;
import com.instacart.library.truetime.TrueTimeRx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import pro.taxi777.Taxi777.R;

import timber.log.Timber;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Zendesk;
import zendesk.support.Support;

import static com.zennomex.logger.LoggerExtensionsKt.putAppVersion;
import static com.zennomex.logger.LoggerExtensionsKt.putAuthToken;
import static com.zennomex.logger.LoggerExtensionsKt.putDeviceId;
import static com.zennomex.logger.LoggerExtensionsKt.putSessionId;
import static com.zennomex.logger.LoggerExtensionsKt.putUserId;

public class CMApplication extends MultiDexApplication {

    /**
     * Copies the session, device, user and auth-token values plus a fixed version string into
     * lifecycleHandler; it reads injected fields and the session id set in onCreate, so it must
     * run after both.
     */
    private void initLoggers() {
        putSessionId(lifecycleHandler, localStorage.getSessionId());
        putDeviceId(lifecycleHandler, localStorage.getDeviceId());
        putUserId(lifecycleHandler, sessionStorage.getUserId());
        putAuthToken(lifecycleHandler, sessionStorage.getAuthToken());
        putAppVersion(lifecycleHandler, "4.35.777.955");
    }

    /**
     * Writes a Base64-encoded SHA hash of each signing certificate of this package to the debug
     * log.
     */
    private void logKeyHashes() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Timber.d("KeyHash: %s", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            // Lookup or digest failures go to Timber.e and do not stop startup.
            Timber.e(e);
        }
    }

    /**
     * Startup order matters: the split check must come before super.onCreate, injection must come
     * before any field use, and the error tree is planted before the first log call so that later
     * log calls pass through it.
     */
    @Override
    public void onCreate() {
        // Skip initialization when required splits are missing
        if (MissingSplitsManagerFactory.create(this).disableAppIfMissingRequiredSplits()) {
            return;
        }
        super.onCreate();
        ComponentProvider.INSTANCE.initialize(this).injectApplication(this);
        // A fresh session id is made on every launch, while the installation id is stored only the
        // first time.
        localStorage.setSessionId(appConfig.newUuid());
        localStorage.setAppInstallationIdOnce(appConfig.randomUuid());
        // The location prompt flag is reset on every launch.
        localStorage.setLocationPermissionAsked(false);
        errorReporter.init(this, localStorage.getDeviceId(), localStorage.getSessionId(), localStorage.getDeviceId());

        Timber.plant(new ErrorLoggerTree(errorReporter));
        // The caller-tag debug tree is added only for dev builds, while the error tree is always
        // planted.
        if (BuildFlavorKt.isDevBuild()) {
            Timber.plant(new CallerTagDebugTree());
        }
        Timber.i("App started");

        ClientSetupKt.configureApplication(this);

        logKeyHashes();

        logger.logLogout();

        // Throwables reaching this handler go both to Timber.e and to errorReporter.
        RxJavaPlugins.setErrorHandler(throwable -> {
            Timber.e(throwable);
            errorReporter.recordThrowable(throwable);
        });

        // Uses the time server of the build setting (ntp_host). Errors take the same two paths as the
        // handler above.
        TrueTimeRx.build()
                .initializeRx(getString(R.string.ntp_host))
                .subscribeOn(Schedulers.io())
                .subscribe(
                        d -> Timber.d("TrueTime was initialized and we have a time: %s", d),
                        throwable -> {
                            Timber.e(throwable);
                            errorReporter.recordThrowable(throwable);
                        }
                );

        initLoggers();

        // Periodic uploads start on each switch to the foreground and are cancelled on each switch
        // to the background.
        this.appStateTracker.addListener(new ForegroundListener() {
            @Override
            public void onForeground() {
                Timber.i("App went foreground");
                lifecycleHandler.startPeriodicUpload();
            }

            @Override
            public void onBackground() {
                Timber.i("App went background");
                lifecycleHandler.cancelPeriodicUpload();
            }
        });

        // Each notification is shown first, then tracked. Stream errors go only to Timber::e.
        this.notificationRepository
                .observeToast()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeConsumer<AppNotificationEntity>() {
                    @Override
                    public void handleValue(AppNotificationEntity notification) {
                        notificationHandler.showAppNotification(notification);
                        handleNotification(notification);
                    }
                }, Timber::e);

        ru.pelraro.auth.sdk.MailIdAuth.init(this);
        Zendesk.INSTANCE.init(this,
                getResources().getString(R.string.zendesk_url),
                getResources().getString(R.string.zendesk_app_id),
                getResources().getString(R.string.zendesk_client_id)
        );

        // Zendesk is initialized and given an anonymous identity before it is passed to
        // Support.INSTANCE.init.
        AnonymousIdentity identity = new AnonymousIdentity();
        Zendesk.INSTANCE.setIdentity(identity);
        Support.INSTANCE.init(Zendesk.INSTANCE);
    }

    /**
     * With no active order, the status passed to tracking is null.
     */
    private void handleNotification(AppNotificationEntity notificationEntity) {
        CmOrder order = this.orderRepository.getActiveOrder();
        OrderStatus orderStatus = order != null
                ? order.getStatus()
                : null;
        AppNotificationAnalytics.trackAppNotification(this.logger, notificationEntity, orderStatus);
    }

    public void startTracking() {
        this.appStateTracker.activityStopped();
    }

    /**
     * The returned subscription is discarded, hence the CheckResult suppression. Success does
     * nothing, and errors go to Timber::e.
     */
    @SuppressLint("CheckResult")
    public void refreshUser() {
        // onErrorComplete turns a failed save into a normal completion, so the save's own errors
        // end silently and do not reach Timber::e.
        this.authRepository.saveSessionClosed()
                .onErrorComplete()
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, Timber::e);
    }

    /**
     * Returns appStateTracker's activity count unchanged.
     */
    public int getTrackingState() {
        return this.appStateTracker.getActivityCount();
    }

    public void stopTracking() {
        this.appStateTracker.activityStarted();
    }

    /**
     * Supplies the UUIDs for the session and installation ids.
     */
    DeviceHelper appConfig;

    /**
     * Source of the user id and auth token that initLoggers passes on.
     */
    com.zennomex.preferences.ClientPrefs sessionStorage;

    AuthRepository authRepository;

    AppLogger logger;

    com.zennomex.util.ForegroundTracker appStateTracker;

    com.zennomex.errorlogging.ErrorLogger errorReporter;

    /**
     * Receives the identifiers from initLoggers and runs the periodic upload that foreground
     * changes toggle.
     */
    Logger lifecycleHandler;

    com.zennomex.notifications2.AppNotificationInteractor notificationRepository;

    AppNotifier notificationHandler;

    /**
     * Stores the session, device and installation ids and the location prompt flag.
     */
    AppPrefs localStorage;

    /**
     * Read only in handleNotification, for the active order's status.
     */
    com.zennomex.domain.order.OrderService orderRepository;
}
