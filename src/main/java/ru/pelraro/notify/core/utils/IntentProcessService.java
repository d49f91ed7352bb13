/*
 * Runs intents from IntentDispatcher one at a time on IntentService's worker thread and turns each
 * into a message-bus Message for NotifyFacade. IntentProcessJobService uses the same process
 * method.
 */
package ru.pelraro.notify.core.utils;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import notify.component.NotifyFacade;

/**
 * Before Android O: hands an intent from IntentDispatcher (action = event name) to the SDK's message bus.
 */
public class IntentProcessService extends IntentService {

    public IntentProcessService() {
        super("IntentProcessService");
    }

    public static void start(Context context, Intent intent) {
        // Copies the intent and retargets it at this service, keeping its action and extras.
        context.startService(new Intent(intent).setClass(context, IntentProcessService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        process(this, intent);
    }

    static void process(Context context, Intent intent) {
        // An intent whose action names no ApiEvent is logged and dropped.
        Message message = intent == null ? null : ApiEvents.MessageBusUtils.createMessage(intent);
        if (message == null) {
            Logger.debug("IntentProcessService", "no event in " + intent);
            return;
        }
        NotifyFacade.receiveMessage(context, message);
    }
}
