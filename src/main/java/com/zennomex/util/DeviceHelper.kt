/*
 * Wraps a Context to answer device questions (memory, location providers, Play Services,
 * permissions, time) and to open outside screens such as the store, browser, dialer and app
 * settings. Memory, network and provider data come from one DeviceInfo built at construction,
 * while the start count is read from CMApplication on every access. Launchers add
 * FLAG_ACTIVITY_NEW_TASK because the context need not be an Activity, and most catch
 * ActivityNotFoundException and fall back to a browser or a toast. Failures are logged through
 * Timber or the injected ErrorLogger rather than thrown.
 */
package com.zennomex.util

import android.app.Activity
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.speech.SpeechRecognizer
import com.zennomex.CMApplication
import com.zennomex.device.DeviceInfo
import com.zennomex.device.NetworkType
import com.zennomex.errorlogging.ErrorLogger
import com.zennomex.presentation.main.MainActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.instacart.library.truetime.TrueTimeRx
import timber.log.Timber
import org.json.JSONException
import org.json.JSONObject
import pro.taxi777.Taxi777.R
import java.math.BigInteger
import java.security.SecureRandom
import java.util.UUID

/**
 * Information storage about the device and common operations using it.
 */

class DeviceHelper(
    private val context: Context,
    private val errorLogger: ErrorLogger
) {

    private val deviceStorage = DeviceInfo(context)
    /**
     * Read once at construction and may be null; random and androidId both depend on it.
     */
    private val randomId = deviceStorage.androidId

    /**
     * Computed on first access and then cached, so later memory changes are not seen; a null
     * memoryInfo or an API level below 24 gives false.
     */
    val isHighPerformanceDevice: Boolean by lazy {
        val mi = deviceStorage.memoryInfo
        // At least 3 GiB of total memory
        mi != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && mi.totalMem >= 3221225472L
    }

    /**
     * Last fallback for openPlayStore and openLink; if no app can view the URL it logs and shows a
     * toast, so the exception never reaches callers.
     */
    private fun openInBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
            context.shortToast(R.string.no_url_view_clients_msg)
        }
    }

    /**
     * True only when both the GPS and network providers are on; a null LocationManager or any
     * exception gives false.
     */
    fun isLocationEnabled(): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        if (lm == null) {
            errorLogger.logMessage("Fail to check location services availability: location manager is null")
            return false
        }

        var gps_enabled: Boolean
        var network_enabled: Boolean

        gps_enabled = false

        // If the GPS check succeeds and the network check throws, gps_enabled may already be true,
        // but network_enabled is forced false, so the result is still false.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (ex: Exception) {
            errorLogger.logMessage("Fail to check location services availability: $ex")
            Timber.e(ex)
            network_enabled = false
        }

        return gps_enabled && network_enabled
    }

    /**
     * The cast throws ClassCastException if the application object is not a CMApplication.
     */
    private val appStartCount: Int
        get() = (context.applicationContext as CMApplication).trackingState



    /**
     * Tries the store app through a market URI first; with no handler it opens the web store page
     * instead, which ends in a toast if no browser exists.
     */
    fun openPlayStore(packageName: String) {
        val uri = Uri.parse("market://details?id=$packageName")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        }
        try {
            context.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
            openInBrowser("http://play.google.com/store/apps/details?id=$packageName")
        }

    }

    fun openLink(url: String) {
        val uri = Uri.parse(url)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        }
        try {
            context.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
            openInBrowser(url)
        }

    }

    /**
     * ACTION_DIAL only prefills the dialer and does not place the call, so no call permission is
     * needed.
     */
    fun dialPhone(phoneNumber: String) {
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = Uri.parse("tel:" + phoneNumber)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
            context.shortToast(R.string.alert_no_activity_for_call)
        }

    }

    fun cancelNotification(notification: Int) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

        if (notificationManager != null) {
            notificationManager.cancel(notification)
        }
    }

    /**
     * Any exception from the provider update is recorded through errorLogger and swallowed.
     */
    fun installSecurityProvider() {
        try {
            com.google.android.gms.security.ProviderInstaller.installIfNeeded(context)
        } catch (e: Exception) {
            errorLogger.recordThrowable(e)
        }

    }

    val isPlayServicesAvailable: Boolean
        get() = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    /**
     * Set to the clipboard
     * @return true if success
     */
    // The copied text is also used as the clip label.
    fun copyToClipboard(text: String): Boolean = context.copyToClipboard(text, text)

    fun randomUuid(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Finishes the activity, first opening MainActivity when the app start count is 1.
     */
    fun finishAndOpenMain(activity: Activity?) {
        if (activity != null) {
            if (appStartCount == 1) {
                activity.startActivity(Intent(activity, MainActivity::class.java))
            }
            activity.finish()
        }
    }

    /**
     * The stored android ID when present; otherwise a fresh random value below 2^130 written in
     * base 32 (at most 26 characters), which differs on every read.
     */
    val random: String
        get() = randomId ?: BigInteger(130, SecureRandom()).toString(32)

    fun newUuid(): String {
        return UUID.randomUUID().toString()
    }

    val androidId: String?
        get() = randomId

    /**
     * Uses the network-synchronised TrueTime clock once it is initialised; before that it falls
     * back to the device clock, which the user can change.
     */
    val currentTimeMillis: Long
        get() = if (TrueTimeRx.isInitialized()) TrueTimeRx.now().time else System.currentTimeMillis()

    /**
     * Yields for example {"system":"Android 13"}; if put throws, the empty object "{}" is
     * returned.
     */
    fun getDeviceInfoJson(): String {
        val jsonObject = JSONObject()

        try {
            val sysVersion = "Android " + Build.VERSION.RELEASE
            jsonObject.put("system", sysVersion)
        } catch (e: JSONException) {
            Timber.e(e)
        }

        return jsonObject.toString()
    }



    val storedList: List<String>
        get() = deviceStorage.providers

    val minVersionCode: Int
        get() = 955

    /**
     * A null version code counts as 0 and is therefore always below the minimum; 954 gives true,
     * 955 gives false.
     */
    fun isBelowMinimum(versionCode: Int?): Boolean {
        return (versionCode ?: 0) < minVersionCode
    }

    fun getSettings(): NetworkType {
        return deviceStorage.networkType
    }



    fun hasPermission(permission: String): Boolean {
        return hasPermissions(context, permission)
    }

    fun hasAppStarted(): Boolean = appStartCount > 0

    /**
     * Unlike isHighPerformanceDevice, a missing memoryInfo is treated as the cautious case and
     * reports low memory.
     */
    fun isLowMemory(): Boolean {
        val mi = deviceStorage.memoryInfo
        // Less than 140 MiB of available memory
        return mi == null || mi.availMem < 146800640L
    }

    fun isStorageWritable(): Boolean {
        return deviceStorage.isConnected()
    }

    fun isStorageReady(): Boolean {
        return deviceStorage.areNotificationsEnabled
    }

    val isSpeechRecognitionAvailable: Boolean
        get() = SpeechRecognizer.isRecognitionAvailable(context)

    /**
     * Opens this app's system details page; no ActivityNotFoundException is caught here, so it
     * reaches the caller.
     */
    fun openAppSettings() {
        val applicationSettingsIntent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        )
        applicationSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT)
        applicationSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        applicationSettingsIntent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(applicationSettingsIntent)
    }


}
