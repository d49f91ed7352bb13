/*
 * Opens a URL in a Custom Tab styled for a light or dark toolbar, handing CustomTabsHelper a
 * TabOpenCallback with the same URL and title. The Fragment overload forwards to the Activity one.
 */
@file:JvmName("ChromeTabLauncherKt")

package com.zennomex.util

import android.app.Activity
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zennomex.util.customtabs.CustomTabsHelper
import pro.taxi777.Taxi777.R

fun openCustomTab(activity: Activity, url: String, title: String, lightTheme: Boolean) {
    // Light theme uses the toolbar color resource with the untinted back icon; otherwise the
    // toolbar is white and the icon is tinted dark grey.
    val color = if (lightTheme) {
        ContextCompat.getColor(activity, R.color.chrome_tab_toolbar_color)
    } else {
        ContextCompat.getColor(activity, R.color.white)
    }
    val drawable = ContextCompat.getDrawable(activity, R.drawable.ic_back_light)!!
    val drawableTintedRes = if (lightTheme) drawable else drawable.tintDrawable(activity, R.color.dark_grey)
    CustomTabsIntent.Builder().apply {
        setToolbarColor(color)
        addDefaultShareMenuItem()
        setCloseButtonIcon(BitmapUtils.drawableToBitmap(drawableTintedRes))
        setShowTitle(true)
    }.build().also {
        CustomTabsHelper.openCustomTab(activity, it, Uri.parse(url), TabOpenCallback(url, title))
    }
}

fun openCustomTab(fragment: Fragment, url: String, title: String, lightTheme: Boolean = false) {
    fragment.activity?.let {
        openCustomTab(it, url, title, lightTheme)
    }
}
