package com.zennomex.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import com.zennomex.isDevBuild

fun isNightMode(context: Context): Boolean =
    context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/**
 * Opens the system share sheet for plain text. The subject also titles the chooser.
 */
fun Activity.shareText(text: String, subject: String?) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
        subject?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
    }
    startActivity(Intent.createChooser(intent, subject))
}

/**
 * The driver's heading as sent by the server, in degrees clockwise from north.
 */
fun directionToAngle(direction: Int): Float = direction.toFloat()

fun directionToFloat(direction: Int): Float = directionToAngle(direction)

/**
 * Sent as the raw zoom value.
 */
fun zoomRadius(zoom: Int): Int = zoom

/**
 * Fails only in development builds; release builds go on.
 */
fun assertTrue(condition: Boolean) {
    if (isDevBuild()) {
        check(condition)
    }
}

/**
 * Puts the text on the clipboard under the given label. Returns false only when the clipboard
 * service is unavailable.
 */
fun Context.copyToClipboard(text: String, label: String): Boolean {
    val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return false
    manager.setPrimaryClip(ClipData.newPlainText(label, text))
    return true
}
