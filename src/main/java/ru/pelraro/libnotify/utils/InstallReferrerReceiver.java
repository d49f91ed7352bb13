/*
 * Receives the install referrer broadcast and relays a non-empty referrer string into the
 * library's own intent dispatch. A null context, a null intent, or an empty or missing referrer
 * extra is ignored silently.
 */
package ru.pelraro.libnotify.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ru.pelraro.notify.core.utils.ApiEvents.ApiEvent;
import ru.pelraro.notify.core.utils.IntentDispatcher;
import ru.pelraro.notify.core.utils.Logger;

public class InstallReferrerReceiver extends BroadcastReceiver {
    /**
     * Package-visible extra key under which the referrer is forwarded.
     */
    static final String INSTALL_REFERRER = "install_referrer";
    private static final String TAG = "InstallReferrerReceiver";
    private static final String REFERRER = "referrer";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        final String referrer = intent.getStringExtra(REFERRER);
        if (TextUtils.isEmpty(referrer)) {
            return;
        }
        Logger.infoFormatted(TAG, "install referrer received: %s", referrer);
        // The action is the event constant's name, so listeners match on
        // INSTALL_REFERRER_RECEIVED.
        final Intent messageIntent = new Intent(ApiEvent.INSTALL_REFERRER_RECEIVED.name());
        messageIntent.putExtra(INSTALL_REFERRER, referrer);
        IntentDispatcher.dispatchIntent(context, messageIntent);
    }
}
