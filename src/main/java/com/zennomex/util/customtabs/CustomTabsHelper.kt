package com.zennomex.util.customtabs

import android.app.Activity
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent

object CustomTabsHelper {

    /**
     * Opens the page some other way when no browser on the device offers Custom Tabs.
     */
    interface CustomTabFallback {
        fun launch(activity: Activity, uri: Uri)
    }

    /**
     * Picks the first browser that supports Custom Tabs; without one the fallback gets the uri.
     */
    @JvmStatic
    fun openCustomTab(activity: Activity, customTabsIntent: CustomTabsIntent, uri: Uri, fallback: CustomTabFallback?) {
        val packageName = CustomTabsClient.getPackageName(activity, null)
        if (packageName == null) {
            fallback?.launch(activity, uri)
        } else {
            customTabsIntent.intent.setPackage(packageName)
            customTabsIntent.launchUrl(activity, uri)
        }
    }
}
