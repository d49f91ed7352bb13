/*
 * Answers device and session questions from Build constants, the shared preferences store and the
 * analytics session, and refreshes two identifiers in the background. refreshTokens starts two
 * independent RxJava chains on the io scheduler. Each chain first asks DeviceHelper whether Play
 * services are present and, if so, fetches the Firebase instance token or the advertising id and
 * writes it into AppPrefs. AppPrefs is the shared state: setPushToken and setAdvertisingId write
 * the same entries as the refresh chains, so whichever write lands last wins. The location relay
 * is created once per instance and returned as is.
 */
package com.zennomex.device2;

import android.content.Context;
import android.os.Build;

import com.zennomex.logger.AmplitudeLoggerInitializer;
import com.zennomex.preferences.AppPrefs;
import com.zennomex.util.DeviceHelper;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import com.zennomex.rx.EventRelay;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import timber.log.Timber;

public class DeviceInfoImpl implements DeviceInfo {

    private final Context context;
    private final AppPrefs appPrefs;
    private final AmplitudeLoggerInitializer logger;
    private final DeviceHelper deviceHelper;
    /**
     * Created once per instance, so every caller of myLocationRequests gets this same relay.
     */
    private final EventRelay<Boolean> myLocationRequests = EventRelay.create();

    public DeviceInfoImpl(
            Context context,
            AppPrefs appPrefs,
            AmplitudeLoggerInitializer logger,
            DeviceHelper deviceHelper) {

        this.context = context;
        this.appPrefs = appPrefs;
        this.logger = logger;
        this.deviceHelper = deviceHelper;
    }

    /**
     * Skips the lookup when Play services are missing or an advertising id is already stored, so
     * this path never replaces a stored id. AdvertisingIdClient.getAdvertisingIdInfo is a blocking
     * call, which is why refreshTokens subscribes this chain on the io scheduler. retry(3)
     * resubscribes the inner Single, allowing up to four attempts before the error reaches the
     * subscriber.
     */
    private Completable refreshAdvertisingId() {
        return Single.fromCallable(deviceHelper::isPlayServicesAvailable)
                .flatMapCompletable(servicesAvailable -> {
                    if (servicesAvailable && !appPrefs.hasAdvertisingId()) {
                        return Single.create((SingleEmitter<String> emitter) -> {
                            try {
                                String advertisingId = AdvertisingIdClient
                                        .getAdvertisingIdInfo(context)
                                        .getId();
                                Timber.d("Advertising id is refreshed: %s", advertisingId);
                                // Emitting is skipped once the subscriber has disposed, both for
                                // success and for failure.
                                if (!emitter.isDisposed()) {
                                    emitter.onSuccess(advertisingId);
                                }
                            } catch (Exception e2) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(e2);
                                }
                            }
                        }).flatMapCompletable(advertisingId -> {
                            appPrefs.setAdvertisingId(advertisingId);
                            return Completable.complete();
                        }).retry(3L);
                    } else {
                        return Completable.complete();
                    }
                });
    }

    /**
     * Unlike the advertising id, the token is fetched whenever Play services are available, even
     * if one is already stored. Task listeners added without an executor run on the main thread,
     * so observeOn moves the preference write onto the io scheduler. retry(3) allows up to four
     * attempts when the task fails.
     */
    private Completable refreshFirebaseToken() {
        return Single.fromCallable(deviceHelper::isPlayServicesAvailable)
                .flatMapCompletable(servicesAvailable -> {
                    if (servicesAvailable) {
                        return Single.create((SingleEmitter<String> emitter) -> {
                            Task<InstanceIdResult> task = FirebaseInstanceId.getInstance().getInstanceId();
                            task.addOnSuccessListener(taskResult -> {
                                String token = taskResult.getToken();
                                Timber.d("Firebase token is refreshed: %s", token);
                                if (!emitter.isDisposed()) {
                                    emitter.onSuccess(token);
                                }
                            });
                            task.addOnFailureListener(ex -> {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(ex);
                                }
                            });
                        }).observeOn(io.reactivex.schedulers.Schedulers.io())
                                .flatMapCompletable(token -> {
                                    appPrefs.setGcmToken(token);
                                    return Completable.complete();
                                })
                                .retry(3L);
                    } else {
                        return Completable.complete();
                    }
                });
    }

    @Override
    public String getDeviceId() {
        return appPrefs.getDeviceId();
    }

    @Override
    public String getSessionId() {
        // String.valueOf turns the analytics client's numeric session id into text. The value
        // reflects whatever session that client holds at the moment of the call.
        return String.valueOf(logger.getAmplitude().getSessionId());
    }

    @Override
    public void setPushToken(String pushToken) {
        appPrefs.setGcmToken(pushToken);
    }

    @Override
    public String getBrand() {
        return Build.BRAND;
    }

    @Override
    public void refreshTokens() {
        // The two refreshes are subscribed separately, so a failure in one does not stop the
        // other, and errors only reach the log. The returned disposables are not kept, so each
        // chain runs until it completes or errors.
        refreshFirebaseToken()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(() -> Timber.d("Firebase token is updated"), Timber::e);
        refreshAdvertisingId()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(() -> Timber.d("Advertising id is updated"), Timber::e);
    }

    @Override
    public AppPrefs getPreferences() {
        return appPrefs;
    }

    @Override
    public EventRelay<Boolean> myLocationRequests() {
        return myLocationRequests;
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    public void setStoredVersionCode(int versionCode) {
        // The version code is stored in the preferences' database-version entry, the same entry
        // getStoredVersionCode reads.
        appPrefs.setDbVersion(versionCode);
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public int getStoredVersionCode() {
        Integer version = appPrefs.getDbVersion();
        // A missing stored value reads as 0, which is what callers see before setStoredVersionCode
        // has ever run.
        return version != null ? version : 0;
    }

    @Override
    public void setAdvertisingId(String advertisingId) {
        appPrefs.setAdvertisingId(advertisingId);
    }
}
