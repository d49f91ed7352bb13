/*
 * Reads device, network, location, memory, notification and locale details from Android system
 * services and settings. Most properties are getters, so each read queries the service again. The
 * telephony and location managers, the release version and the Android ID are fetched once, when
 * the object is built. The operator and last-location reads catch any exception and return null
 * instead.
 */
package com.zennomex.device

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.ConfigurationCompat
import java.util.Locale

internal class DeviceInfo(private val context: Context) {

    /**
     * Is null when the connectivity service is unavailable or no network is active.
     */
    private val activeNetwork: NetworkInfo?
        @SuppressLint("MissingPermission")
        get() = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo

    private val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    val releaseVersion: String = Build.VERSION.RELEASE

    @SuppressLint("HardwareIds")
    val androidId: String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * Is null when there is no telephony service or the query throws.
     */
    val networkOperator: String?
        get() = try {
            telephonyManager?.networkOperator
        } catch (e: Exception) {
            null
        }

    /**
     * Is null when there is no telephony service or the query throws.
     */
    val networkOperatorName: String?
        get() = try {
            telephonyManager?.networkOperatorName
        } catch (e: Exception) {
            null
        }

    /**
     * Lists only providers that are currently enabled. It is empty when there is no location
     * service.
     */
    val providers: List<String>
        get() = locationManager?.getProviders(true) ?: emptyList()

    /**
     * Reads the passive provider's cached fix without requesting a new one. It is null when there
     * is no fix, no service, or the call throws.
     */
    val lastKnownLocation: Location?
        @SuppressLint("MissingPermission")
        get() = try {
            locationManager?.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
        } catch (e: Exception) {
            null
        }

    /**
     * From Android P the location manager answers directly. On older versions the location mode
     * setting is compared with off, so an absent setting counts as disabled.
     */
    val isLocationEnabled: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            locationManager?.isLocationEnabled ?: false
        } else {
            Settings.Secure.getInt(
                    context.contentResolver,
                    Settings.Secure.LOCATION_MODE,
                    Settings.Secure.LOCATION_MODE_OFF
            ) != Settings.Secure.LOCATION_MODE_OFF
        }

    /**
     * Fills a fresh snapshot on each read. It is null only if the activity service is unavailable.
     */
    val memoryInfo: ActivityManager.MemoryInfo?
        get() = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)?.run {
            ActivityManager.MemoryInfo().also { getMemoryInfo(it) }
        }

    // A type of -1 with subtype 0 stands for "no connected network"
    val networkType: NetworkType
        get() = activeNetwork
            ?.takeIf { it.isConnected }
            ?.let { NetworkType(it) }
            ?: NetworkType(-1, 0)

    val areNotificationsEnabled: Boolean
        get() = NotificationManagerCompat.from(context).areNotificationsEnabled()

    val language: String
        get() = Locale.getDefault().language

    /**
     * Uses the first locale of the system configuration rather than the process default, so it can
     * differ from language. It is null when that list is empty.
     */
    val systemLanguage: String?
        get() = if (!ConfigurationCompat.getLocales(Resources.getSystem().configuration).isEmpty) {
            ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]!!.language
        } else {
            null
        }

    /**
     * Returns false both when no network is active and when the active one is not connected.
     */
    fun isConnected(): Boolean =
            activeNetwork?.isConnected ?: false
}
