/*
 * Turns push callbacks into intents whose action is an ApiEvent name and starts itself with them.
 * onStartCommand then converts each intent into a message-bus Message for NotifyFacade. Each start
 * is stopped once handed over, and a killed service is not restarted.
 */
package ru.pelraro.notify.core.gcm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;

import java.util.Map;

import notify.component.NotifyFacade;
import ru.pelraro.notify.core.utils.ApiEvents.ApiEvent;
import ru.pelraro.notify.core.utils.ApiEvents.MessageBusUtils;
import ru.pelraro.notify.core.utils.Logger;

/**
 * Takes the push events (a notify push, a new push token) into the SDK's message bus. It is started from the
 * push handlers, while the push service lets the app start services.
 */
public class GcmProcessService extends Service {

    public static void processMessage(Context context, String from, Map<String, String> data) {
        Bundle push = new Bundle();
        // Copies the push's string map into a Bundle so it can travel as the "data" extra;
        // NotifyManager reads the message JSON from its "data" key.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            push.putString(entry.getKey(), entry.getValue());
        }
        context.startService(new Intent(context, GcmProcessService.class)
                .setAction(ApiEvent.GCM_MESSAGE_RECEIVED.name())
                .putExtra("from", from)
                .putExtra("data", push));
    }

    public static void start(Context context) {
        context.startService(new Intent(context, GcmProcessService.class).setAction(ApiEvent.GCM_REFRESH_TOKEN.name()));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The action must name an ApiEvent; any other action, or a null intent, is only logged.
        Message message = intent == null ? null : MessageBusUtils.createMessage(intent);
        if (message != null) {
            NotifyFacade.receiveMessage(this, message);
        } else {
            Logger.debug("GcmProcessService", "no event in " + intent);
        }
        // stopSelf(startId) stops the service only when this is the latest start, so overlapping
        // starts are each handed over first.
        stopSelf(startId);
        // NOT_STICKY means a killed service is not restarted with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
