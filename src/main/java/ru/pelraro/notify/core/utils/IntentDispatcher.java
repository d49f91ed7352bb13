/*
 * Chooses how to process an intent by platform level: on Android O (API 26) and later it is
 * enqueued on IntentProcessJobService, and earlier versions start IntentProcessService.
 */
package ru.pelraro.notify.core.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class IntentDispatcher {

    public static void dispatchIntent(Context context, Intent intent) {
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion >= Build.VERSION_CODES.O){
           IntentProcessJobService.enqueue(context, intent);
        } else{
           IntentProcessService.start(context, intent);
        }
    }
}
