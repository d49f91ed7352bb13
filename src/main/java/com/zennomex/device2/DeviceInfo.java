package com.zennomex.device2;

import com.zennomex.preferences.AppPrefs;
import com.zennomex.rx.EventRelay;

/**
 * Encloses information about physical device on which application works.
 */
public interface DeviceInfo {
    String getDeviceId();

    String getSessionId();

    void setPushToken(String pushToken);

    String getBrand();

    void refreshTokens();

    AppPrefs getPreferences();

    /** The map asks for the rider's own location (true) or stops asking (false). */
    EventRelay<Boolean> myLocationRequests();

    String getModel();

    void setStoredVersionCode(int versionCode);

    String getOsVersion();

    int getStoredVersionCode();

    void setAdvertisingId(String advertisingId);
}
