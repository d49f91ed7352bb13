/*
 * Keeps app-wide settings in the "app_prefs" store under the "app_" key prefix, through typed
 * getters and setters that each map one fixed key onto a BasePreferences helper. Flags read with
 * getBoolean fall back to false, except the deferred-deeplink, hold-onboarding and
 * enable-location-dialog flags, which default to true. Nullable setters remove their key when
 * given null. Per-order and per-message markers live in string sets updated by read-modify-write.
 * The constructor seeds the device and android ids once, and resetKeepingValues wipes the store
 * while carrying a chosen subset of values across the wipe.
 */
package com.zennomex.preferences;

import android.content.Context;
import android.text.TextUtils;

import com.zennomex.AppDefaults;
import com.zennomex.util.DeviceHelper;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class AppPrefs extends BasePreferences {
    /**
     * Locale cache that getLocale fills lazily from the two stored locale keys; setLocale sets it
     * back to null so the next read rebuilds it.
     */
    private Locale locale;

    public String getAdvertisingId() {
        return getString("advertising_id");
    }

    public void setFollowMeOnboardingShown(boolean shown) {
        saveBoolean("follow_me_onboarding_shown", shown);
    }

    public void setAndroidId(String androidId) {
        String key = "android_id";
        saveString(key, androidId);
    }

    public String getAndroidId() {
        return getString("android_id");
    }

    public void setGcmToken(String gcmToken) {
        String key = "gcm_token";
        saveString(key, gcmToken);
    }

    public String getGcmToken() {
        return getString("gcm_token");
    }

    public String getAppInstallationId() {
        return getString("app_installation_id");
    }

    public void setGooglePayOnboardingShown(boolean shown) {
        saveBoolean("google_pay_onboarding_shown", shown);
    }

    /**
     * Writes the id only when the key has never been stored, so the first installation id survives
     * later calls with a different value. Once resetPrefs removes the key, the next call stores
     * again.
     */
    public void setAppInstallationIdOnce(String installationId) {
        String key = "app_installation_id";
        if (!containsKey(key)) {
            saveString(key, installationId);
        }
    }

    public void setServerSession(String serverSession) {
        String key = "server_session";
        saveString(key, serverSession);
    }

    public String getServerSession() {
        return getString("server_session");
    }

    public void setTrackingOrderId(String orderId) {
        String key = "tracking_order_id";
        saveString(key, orderId);
    }

    public void setSessionId(String sessionId) {
        String key = "session_id";
        saveString(key, sessionId);
    }

    public String getSessionId() {
        return getString("session_id");
    }

    public String getTrackingOrderId() {
        return getString("tracking_order_id");
    }

    /**
     * Gives callers a non-null value: a missing session id becomes the empty string.
     */
    public String getSessionIdOrEmpty() {
        String sessionId = getSessionId();
        return sessionId != null ? sessionId : "";
    }

    public void setWebViewNotificationUrl(String url) {
        String key = "web_view_notification_url";
        saveString(key, url);
    }

    public String getWebViewNotificationUrl() {
        return getString("web_view_notification_url");
    }

    /**
     * Returns null until both the language and country keys are stored. Once built, the Locale
     * stays cached in the field, and later changes to the stored keys are seen only after
     * setLocale clears the cache.
     */
    public Locale getLocale() {
        if (this.locale == null) {
            String language = getString("app_locale_language");
            String country = getString("app_locale_country");
            if (language != null && country != null) {
                this.locale = new Locale(getString("app_locale_language"), getString("app_locale_country"));
            }
        }
        return this.locale;
    }

    public Integer getAppVersion() {
        return getIntOrNull("app_version");
    }

    public void setLocationPermissionAsked(boolean asked) {
        saveBoolean("location_permission_asked", asked);
    }

    public String getAppsFlyerCampaign() {
        return getString("apps_flyer_campaign");
    }

    public void setLoggingGzipUploadRequest(boolean enabled) {
        saveBoolean("logging_gzip_upload_request", enabled);
    }

    public String getAppsFlyerChannel() {
        return getString("apps_flyer_channel");
    }

    public void setNeedHandleDeferredDeeplink(boolean need) {
        saveBoolean("need_handle_deferred_deeplink", need);
    }

    public String getAppsFlyerId() {
        return getString("apps_flyer_id");
    }

    public void setNeedShowHoldOnboarding(boolean need) {
        saveBoolean("need_show_hold_onboarding", need);
    }

    public String getAppsFlyerSource() {
        return getString("apps_flyer_source");
    }

    public void setPromoCodesMenuItemClicked(boolean clicked) {
        saveBoolean("promo_codes_menu_item_clicked", clicked);
    }

    public Integer getDbVersion() {
        return getIntOrNull("db_version");
    }

    /**
     * Passing null removes the key, which makes isRateAppIntervalElapsed return true.
     */
    public void setRateAppTimestamp(Long timestamp) {
        String key = "rate_app_timestamp";
        saveLong(key, timestamp);
    }

    public String getDeferredDeeplink() {
        return getString("deferred_deeplink");
    }

    /**
     * Only ever stores true, since no method here stores false for this key; resetKeepingValues
     * therefore re-marks it only when it was already set.
     */
    public void markReferralButtonClicked() {
        saveBoolean("referral_button_clicked", Boolean.valueOf(true));
    }

    public String getDeviceId() {
        return getString("device_id");
    }

    public Long getRateAppTimestamp() {
        return getLongOrNull("rate_app_timestamp");
    }

    public void setStartOnboardingShown(boolean shown) {
        saveBoolean("start_onboarding_shown", shown);
    }

    public boolean hasAdvertisingId() {
        String advertisingId = getAdvertisingId();
        return !(advertisingId == null || TextUtils.isEmpty(advertisingId));
    }

    public boolean isAppInstallHandled() {
        return getBoolean("app_install_handled", false);
    }

    public boolean isBetterCarClassMessageShown(String message) {
        Set stringSet = getStringSet("better_car_class_message_shown");
        return stringSet != null && stringSet.contains(message);
    }

    /**
     * Reports whether addCameOutSent recorded the order id; a missing set means nothing has been
     * recorded yet.
     */
    public boolean isCameOutSent(String orderId) {
        boolean sent = false;
        Set stringSet = getStringSet("came_out_sent");
        if (stringSet == null) {
            return false;
        }
        if (stringSet.contains(orderId)) {
            sent = true;
        }
        return sent;
    }

    public boolean isCarpoolOnboardingShown() {
        return getBoolean("carpool_onboarding_shown", false);
    }

    public boolean isComboOnboardingShown() {
        return getBoolean("combo_onboarding_shown", false);
    }

    public boolean isDonationOnboardingShown() {
        return getBoolean("donation_onboarding_shown", false);
    }

    public boolean isFirstNewOrderHandled() {
        return getBoolean("first_new_order_handled", false);
    }

    public boolean isFollowMeOnboardingShown() {
        return getBoolean("follow_me_onboarding_shown", false);
    }

    public boolean isGooglePayOnboardingShown() {
        return getBoolean("google_pay_onboarding_shown", false);
    }

    public boolean isLocationPermissionAsked() {
        return getBoolean("location_permission_asked", false);
    }

    public boolean isLoggingGzipUploadRequest() {
        return getBoolean("logging_gzip_upload_request", false);
    }

    /**
     * Defaults to true, so a deferred deeplink is treated as pending until something stores false.
     */
    public boolean isNeedHandleDeferredDeeplink() {
        return getBoolean("need_handle_deferred_deeplink", true);
    }

    /**
     * True when no rate timestamp is stored, or when at least RETENTION_PERIOD_MILLIS has passed
     * since it. For a timestamp saved at time T, the result turns true once the clock reaches T
     * plus that period. The stored value is read twice: once for the null check and once for the
     * subtraction.
     */
    public boolean isRateAppIntervalElapsed() {
        return getRateAppTimestamp() == null || System.currentTimeMillis() - getRateAppTimestamp().longValue() >= AppDefaults.RETENTION_PERIOD_MILLIS;
    }

    public boolean isNeedShowHoldOnboarding() {
        return getBoolean("need_show_hold_onboarding", true);
    }

    public boolean isPromoCodesMenuItemClicked() {
        return getBoolean("promo_codes_menu_item_clicked", false);
    }

    public boolean isReferralButtonClicked() {
        return getBoolean("referral_button_clicked", false);
    }

    /**
     * Defaults to true, and the constructor also writes true each time an AppPrefs is created. A
     * false stored by setShowEnableLocationDialog therefore lasts only until the next instance is
     * constructed.
     */
    public boolean isShowEnableLocationDialog() {
        return getBoolean("show_enable_location_dialog", true);
    }

    public boolean isStartOnboardingShown() {
        return getBoolean("start_onboarding_shown", false);
    }

    public void setAdvertisingId(String advertisingId) {
        String key = "advertising_id";
        saveString(key, advertisingId);
    }

    public void setAppInstallHandled(Boolean handled) {
        String key = "app_install_handled";
        saveBoolean(key, handled);
    }

    /**
     * Clears the cached Locale first so getLocale rebuilds it from the new keys. Locale.getCountry
     * returns an empty string rather than null for a language-only locale, so both keys are always
     * written. A null locale throws NullPointerException at getLanguage.
     */
    public void setLocale(Locale locale) {
        String language;
        this.locale = null;
        String key = "app_locale_language";
        language = locale.getLanguage();
        saveString(key, language);
        language = "app_locale_country";
        saveString(language, locale.getCountry());
    }

    public void setAppVersion(Integer version) {
        String key = "app_version";
        saveInt(key, version);
    }

    public void setAppsFlyerId(String appsFlyerId) {
        String key = "apps_flyer_id";
        saveString(key, appsFlyerId);
    }

    /**
     * Read-modify-write of the shown-message set: creates a new set when none is stored, adds the
     * message, and writes the whole set back. A duplicate leaves the set unchanged.
     */
    public void addBetterCarClassMessage(String message) {
        String key = "better_car_class_message_shown";
        Set stringSet = getStringSet(key);
        if (stringSet == null) {
            stringSet = new HashSet();
        }
        stringSet.add(message);
        saveStringSet(key, stringSet);
    }

    /**
     * Same read-modify-write pattern for order ids; isCameOutSent and removeCameOutSent read this
     * same key.
     */
    public void addCameOutSent(String orderId) {
        String key = "came_out_sent";
        Set stringSet = getStringSet(key);
        if (stringSet == null) {
            stringSet = new HashSet();
        }
        stringSet.add(orderId);
        saveStringSet(key, stringSet);
    }

    public void setCarpoolOnboardingShown(boolean shown) {
        saveBoolean("carpool_onboarding_shown", shown);
    }

    public void setComboOnboardingShown(boolean shown) {
        saveBoolean("combo_onboarding_shown", shown);
    }

    /**
     * Snapshots the listed values before resetPrefs(true) wipes the whole store, keeping only the
     * version entry, then writes them back. Every other key, such as the tokens, server session,
     * locale keys, advertising id or came_out_sent, is lost. Values that were absent come back
     * absent, because the setters remove a key for null. Boolean flags are rewritten explicitly,
     * so a default-true flag like need_show_hold_onboarding ends up stored as true. The reads must
     * come before the reset, because afterwards the getters would see only defaults.
     */
    public void resetKeepingValues() {
        Integer appVersion = getAppVersion();
        String deviceId = getDeviceId();
        String androidId = getAndroidId();
        String sessionId = getSessionId();
        String appsFlyerId = getAppsFlyerId();
        Long rateAppTimestamp = getRateAppTimestamp();
        boolean isAppInstallHandled = isAppInstallHandled();
        boolean isReferralButtonClicked = isReferralButtonClicked();
        boolean isFirstNewOrderHandled = isFirstNewOrderHandled();
        boolean isNeedShowHoldOnboarding = isNeedShowHoldOnboarding();
        boolean isGooglePayOnboardingShown = isGooglePayOnboardingShown();
        boolean isFollowMeOnboardingShown = isFollowMeOnboardingShown();
        boolean isDonationOnboardingShown = isDonationOnboardingShown();
        boolean isComboOnboardingShown = isComboOnboardingShown();
        boolean isPromoCodesMenuItemClicked = isPromoCodesMenuItemClicked();
        resetPrefs(true);
        setAppVersion(appVersion);
        setDeviceId(deviceId);
        setAndroidId(androidId);
        setSessionId(sessionId);
        setAppsFlyerId(appsFlyerId);
        setRateAppTimestamp(rateAppTimestamp);
        setAppInstallHandled(Boolean.valueOf(isAppInstallHandled));
        setFirstNewOrderHandled(Boolean.valueOf(isFirstNewOrderHandled));
        setNeedShowHoldOnboarding(isNeedShowHoldOnboarding);
        setGooglePayOnboardingShown(isGooglePayOnboardingShown);
        setFollowMeOnboardingShown(isFollowMeOnboardingShown);
        setDonationOnboardingShown(isDonationOnboardingShown);
        setComboOnboardingShown(isComboOnboardingShown);
        setPromoCodesMenuItemClicked(isPromoCodesMenuItemClicked);
        // The referral flag is restored only when it was set, since markReferralButtonClicked can
        // only store true.
        if (isReferralButtonClicked) {
            markReferralButtonClicked();
        }
    }

    public void setDbVersion(Integer version) {
        String key = "db_version";
        saveInt(key, version);
    }

    /**
     * Keeps only the messages also present in the given set, and removes the key when none remain.
     * For stored {a, b} and a given {b, c}, the result is {b}. Nothing happens when no set is
     * stored.
     */
    public void retainBetterCarClassMessages(Set<String> set) {
        String key = "better_car_class_message_shown";
        Set stringSet = getStringSet(key);
        if (stringSet != null) {
            stringSet.retainAll(set);
            Set retained = stringSet.isEmpty() ? null : stringSet;
            saveStringSet(key, retained);
        }
    }

    public void setDeviceId(String deviceId) {
        String key = "device_id";
        saveString(key, deviceId);
    }

    /**
     * Removes one order id. Unlike retainBetterCarClassMessages, an emptied set stays stored
     * instead of the key being removed, and a missing set is left alone.
     */
    public void removeCameOutSent(String orderId) {
        String key = "came_out_sent";
        Set stringSet = getStringSet(key);
        if (stringSet != null) {
            stringSet.remove(orderId);
            saveStringSet(key, stringSet);
        }
    }

    public void setDonationOnboardingShown(boolean shown) {
        saveBoolean("donation_onboarding_shown", shown);
    }

    /**
     * Removes six keys that no getter in this class reads; SharedPreferences remove does nothing
     * for keys that are not stored.
     */
    public void clearOnboardingFlags() {
        remove("new_app_onboarding_shown");
        remove("need_show_destinations_onboarding");
        remove("need_show_destinations_guide");
        remove("show_new_upcoming_trip_message");
        remove("ppl_onboarding_shown");
        remove("need_update_ab_test_params_on_start");
    }

    public void setFirstNewOrderHandled(Boolean handled) {
        String key = "first_new_order_handled";
        saveBoolean(key, handled);
    }

    public void setShowEnableLocationDialog(Boolean show) {
        String key = "show_enable_location_dialog";
        saveBoolean(key, show);
    }

    /**
     * The super constructor runs the version check first, which may wipe the store, so the seeding
     * below always sees the post-check state. The device id comes from deviceHelper.getRandom and
     * is generated only when none is stored. resetKeepingValues carries it across resets, so it
     * stays the same while the stored data lives. The android id is seeded the same way.
     */
    public AppPrefs(Context context, DeviceHelper deviceHelper, Gson gson) {
        super(context, gson, "app_prefs", "app_", 1);
        setShowEnableLocationDialog(Boolean.valueOf(true));
        if (getDeviceId() == null) {
            setDeviceId(deviceHelper.getRandom());
        }
        if (getAndroidId() == null) {
            setAndroidId(deviceHelper.getAndroidId());
        }
    }
}
