package com.zennomex.device2;

import com.zennomex.preferences.AppPrefs;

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

    String getModel();

    void setStoredVersionCode(int versionCode);

    String getOsVersion();

    int getStoredVersionCode();

    void setAdvertisingId(String advertisingId);
}
