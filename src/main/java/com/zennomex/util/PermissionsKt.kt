/*
 * Holds permission helpers and the request codes used for screen permission requests. Codes 5, 6
 * and 7 belong to screen requests and 4 to geo streaming. screenByCode turns a code from a
 * permission result back into the screen that asked for it, and returns null for any other code.
 * Checks go through EasyPermissions. Requests go through ActivityCompat for activities, or through
 * the fragment's own requestPermissions so that the result is delivered to that fragment.
 */
@file:JvmName("PermissionsKt")

package com.zennomex.util

import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import pub.devrel.easypermissions.EasyPermissions

@JvmField
val screenRequestCodes = intArrayOf(5, 6, 7)

@JvmField
val geoRequestCodes = intArrayOf(4)

fun screenByCode(code: Int): ScreenType? {
    return when(code) {
        5 -> ScreenType.APPLICATION_OPEN
        6 -> ScreenType.MAIN_SCREEN
        7 -> ScreenType.GET_CLOSER
        4 -> ScreenType.GEO_STREAMING
        else -> null
    }
}

fun hasPermissions(context: Context, vararg perms: String) = EasyPermissions.hasPermissions(context, *perms)

fun requestActivityPermissions(activity: Activity, requestCode: Int, vararg perms: String) =
    ActivityCompat.requestPermissions(activity, perms, requestCode)

fun requestFragmentPermissions(fragment: Fragment, requestCode: Int, vararg perms: String) {
    fragment.requestPermissions(perms, requestCode)
}

enum class ScreenType {
    APPLICATION_OPEN,
    MAIN_SCREEN,
    GET_CLOSER,
    GEO_STREAMING,
    LOCATION_CATALOG,
    PROFILE,
    VOICE_SEARCH,
    SUPPORT_CHAT
}

enum class PermissionType {
    GEO_PERMISSION,
    VOICE_PERMISSION,
    CAMERA_PERMISSION,
    FILE_PERMISSION
}
