/*
 * Receives broadcasts and ignores them: onReceive uses neither context nor intent.
 */
package com.zennomex.logger

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class CommonInstallReferrerReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) = Unit
}
