/*
 * Turns system time, date and time-zone change broadcasts into internal ApiEvents intents and
 * hands them to IntentDispatcher. Broadcasts with a missing context, intent or action, or that
 * arrive while NotifyFacade.isGcmAvailable is false, are ignored, and any other action produces no
 * intent.
 */
package ru.pelraro.notify.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import notify.component.NotifyFacade;

public class TimeChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null || intent.getAction() == null || !NotifyFacade.isGcmAvailable(context)) {
            return;
        }

        String action = intent.getAction();

        Intent intentToDispatch = null;
        switch (action) {
            case Intent.ACTION_TIME_CHANGED:
            case Intent.ACTION_DATE_CHANGED:
                intentToDispatch = new Intent(ApiEvents.ApiEvent.API_DATE_TIME_CHANGED.toString());
                break;
            case Intent.ACTION_TIMEZONE_CHANGED:
                intentToDispatch = new Intent(ApiEvents.ApiEvent.API_TIME_ZONE_CHANGED.toString());
                // Copies the new zone id from the incoming time-zone extra; getStringExtra yields
                // null if the sender omitted it.
                intentToDispatch.putExtra("time-zone", intent.getStringExtra("time-zone"));
                break;
        }

        new StringBuilder("received action: ").append(intent.getAction());

        if (intentToDispatch != null) {
            IntentDispatcher.dispatchIntent(context, intentToDispatch);
        }
    }
}
