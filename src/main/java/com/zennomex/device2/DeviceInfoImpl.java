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

import e.a.b_2;
import e.a.c0;
import e.a.d0;

import k.a.a_2;

/**
 * Device facts come from Build. Identifiers and tokens are kept in AppPrefs, and the same AppPrefs
 * instance is returned by getPreferences.
 */
public class DeviceInfoImpl implements DeviceInfo {

    private final Context context;
    private final AppPrefs appPrefs;
    private final AmplitudeLoggerInitializer logger;
    private final DeviceHelper deviceHelper;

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
     * Fetches the advertising id at most once. It runs only when Play services are available and
     * no id is stored yet, and completes at once otherwise.
     */
    private b_2 refreshAdvertisingId() {
        return c0.v(deviceHelper::isPlayServicesAvailable)
                .s(servicesAvailable -> {
                    if (servicesAvailable && !appPrefs.hasAdvertisingId()) {
                        return c0.f((d0<String> emitter) -> {
                            // A blocking call. A failure is passed to the emitter rather than
                            // thrown, and nothing is emitted after disposal.
                            try {
                                String advertisingId = AdvertisingIdClient
                                        .getAdvertisingIdInfo(context)
                                        .getId();
                                a_2.a("Advertising id is refreshed: %s", advertisingId);
                                if (!emitter.isDisposed()) {
                                    emitter.a(advertisingId);
                                }
                            } catch (Exception e2) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(e2);
                                }
                            }
                        }).s(advertisingId -> {
                            // Once stored, hasAdvertisingId stops later calls from fetching the id
                            // again.
                            appPrefs.setAdvertisingId(advertisingId);
                            return b_2.i();
                        }).F(3L);
                    } else {
                        return b_2.i();
                    }
                });
    }

    /**
     * Unlike the advertising id, the token is requested on every call while Play services are
     * available.
     */
    private b_2 refreshFirebaseToken() {
        return c0.v(deviceHelper::isPlayServicesAvailable)
                .s(servicesAvailable -> {
                    if (servicesAvailable) {
                        return c0.f((d0<String> emitter) -> {
                            Task<InstanceIdResult> task = FirebaseInstanceId.getInstance().getInstanceId();
                            // Both listeners check disposal, because the task may finish after the
                            // subscriber has gone.
                            task.addOnSuccessListener(taskResult -> {
                                String token = taskResult.getToken();
                                a_2.a("Firebase token is refreshed: %s", token);
                                if (!emitter.isDisposed()) {
                                    emitter.a(token);
                                }
                            });
                            task.addOnFailureListener(ex -> {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(ex);
                                }
                            });
                        }).z(e.a.q0.a_2.c())
                                .s(token -> {
                                    appPrefs.setGcmToken(token);
                                    return b_2.i();
                                })
                                .F(3L);
                    } else {
                        return b_2.i();
                    }
                });
    }

    @Override
    public String getDeviceId() {
        return appPrefs.getDeviceId();
    }

    @Override
    public String getSessionId() {
        return String.valueOf(logger.getAmplitude().getSessionId());
    }

    @Override
    public void setPushToken(String pushToken) {
        appPrefs.setTrackingOrderId(pushToken);
    }

    @Override
    public String getBrand() {
        return Build.BRAND;
    }

    @Override
    public void refreshTokens() {
        // The two refreshes are separate subscriptions. A failure in one does not stop the other,
        // and this method returns before either finishes.
        refreshFirebaseToken()
                .K(e.a.q0.a_2.c())
                .I(() -> a_2.a("Firebase token is updated"), a_2::c);
        refreshAdvertisingId()
                .K(e.a.q0.a_2.c())
                .I(() -> a_2.a("Advertising id is updated"), a_2::c);
    }

    @Override
    public AppPrefs getPreferences() {
        return appPrefs;
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    public void setStoredVersionCode(int versionCode) {
        appPrefs.setDbVersion(versionCode);
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public int getStoredVersionCode() {
        // Reads the same preference that setStoredVersionCode writes. A missing value reads as 0.
        Integer version = appPrefs.getDbVersion();
        return version != null ? version : 0;
    }

    @Override
    public void setAdvertisingId(String advertisingId) {
        appPrefs.setWebViewNotificationUrl(advertisingId);
    }
}
